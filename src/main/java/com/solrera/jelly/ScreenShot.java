/*
 * Captures part of the screen, frames it as a 450 by 550 photo and writes it as a PNG to external
 * storage. The calls must go in order: getScreenshot grabs the frame buffer region, createPhoto
 * builds the framed pixmap from it, and saveScreenShot writes the file and disposes both pixmaps.
 * State passes between them through static fields.
 */
package com.solrera.jelly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenShot {

	static FileHandle file = Gdx.files.external(".mrjelly/screenshot.png");
	static Pixmap pixmap;
	static Pixmap tempPixmap;
	/**
	 * The capture size scales with screen height relative to 720; a 1440 high screen captures 900
	 * by 1100 pixels. Both values are fixed once, when the class loads.
	 */
	static int width = Gdx.graphics.getHeight() * 450 / 720;
	static int height = Gdx.graphics.getHeight() * 550 / 720;
	static int x;
	static int y;

	
	public static FileHandle getFile() {
		return file;
	}
	
	public static void saveScreenShot() {
		file = Gdx.files.external(".mrjelly/screenshot.png");
		PixmapIO.writePNG(file, pixmap);
		// Both pixmaps are released here, so getPixmap is only usable between createPhoto and this
		// call.
		pixmap.dispose();
		tempPixmap.dispose();
	}


	public static void getScreenshot(int pX, int pY) {
		x = pX;
		y = pY;
		tempPixmap = ScreenUtils.getFrameBufferPixmap(x,y,width,height);
	}


	public static void createPhoto() {
		pixmap = new Pixmap(450, 550, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.valueOf("fff6e5"));
		pixmap.setFilter(Pixmap.Filter.BiLinear);
		pixmap.fill();
		// The capture is stretched from width by height to fill the whole 450 by 550 image before
		// the border is painted over it.
		pixmap.drawPixmap(tempPixmap,
				0, 0, width, height,
				0, 0, 450, 550
		);
		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(0,0,450, 75);
		pixmap.fillRectangle(0,535,450, 15);
		pixmap.fillRectangle(0,0,15, 550);
		pixmap.fillRectangle(435,0,15, 550);
		pixmap.setColor(Color.valueOf("a7a7a7"));
		pixmap.drawRectangle(0,0,450, 550);
		pixmap.drawRectangle(16,76,418, 458);
		pixmap.setColor(Color.LIGHT_GRAY);
		pixmap.drawRectangle(1,1,448, 548);
		pixmap.drawRectangle(15,75,420, 460);
		// The flip runs after the border is drawn, so the 75 row band painted at the top ends up
		// along the bottom of the saved image.
		flip(450, 550);
	}
	
	// Reverses the row order of the pixmap (frame buffer data is bottom-up)
	public static void flip (int w, int h) {
        // RGBA8888 uses 4 bytes per pixel, so a 450 wide row is 1800 bytes. Row i of the copy
        // takes source row h minus i minus 1, then the buffer is rewound and overwritten with the
        // copy.
        ByteBuffer pixels = pixmap.getPixels();
        int numBytes = w * h * 4;
        byte[] lines = new byte[numBytes];
        int numBytesPerLine = w * 4;
        for (int i = 0; i < h; i++) {
           ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
           pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
        }
        ((Buffer) pixels).clear();
        pixels.put(lines);
	}
	public static Pixmap getPixmap() {
		return pixmap;
	}
}
