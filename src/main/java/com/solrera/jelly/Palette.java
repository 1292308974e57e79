/*
 * Draws a row of colored circles that shows which of three colors is selected and which comes
 * next. Four circle images rotate through fixed roles. firstImage sits hidden at the left, and
 * currentImage is the selected color, framed by selectedCircle and backImage. lastImage previews
 * the next color, and tempImage waits hidden on the right. setNextColor slides all four one slot
 * left and rotates the references, then act moves the circle that slid off the left edge back to
 * the right; setColorIndex jumps straight to an index and rebuilds the layout without animation.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Palette extends Group {

	/**
	 * Selected color, from 0 to 2. Index 0, 1 and 2 show f79883, afe397 and a1ceee in
	 * currentImage, and for these indices lastImage holds the next color in that cycle.
	 */
	int colorIndex = 2;
	Image firstImage;
	Image currentImage;
	Image lastImage;
	Image tempImage;
	Image backImage;
	Image selectedCircle;
	
	public Palette() {
		selectedCircle = new Image(AssetManager.getTextures().selectedCircle);
		backImage = new Image(AssetManager.getTextures().circle);
		backImage.setColor(Color.valueOf("f2e5c5"));
		
		firstImage = new Image(AssetManager.getTextures().circle);
		firstImage.setColor(Color.valueOf("f79883"));
		firstImage.addAction(Actions.alpha(0));

		currentImage = new Image(AssetManager.getTextures().circle);
		currentImage
				.setColor(Color.valueOf("afe397"));

		lastImage = new Image(AssetManager.getTextures().circle);
		lastImage.setColor(Color.valueOf("a1ceee"));	

		tempImage = new Image(AssetManager.getTextures().circle);
		tempImage.setColor(Color.valueOf("f79883"));
		tempImage.addAction(Actions.alpha(0));
	
		currentImage.setPosition(firstImage.getWidth() + 11, 0);
		lastImage.setPosition(currentImage.getWidth() * 2 + 21, 0);
		tempImage.setPosition(lastImage.getWidth() * 3 + 32, 0);
		selectedCircle.setPosition(currentImage.getWidth() - 1 + 10, -2);
		backImage.setPosition(currentImage.getWidth() + 2+ 10, 1);
		
		// The order of adding sets the draw order: backImage is drawn beneath the circles and
		// selectedCircle above them.
		addActor(backImage);
		backImage.setScale(0.95f);
		addActor(firstImage);
		addActor(currentImage);
		addActor(lastImage);
		addActor(tempImage);
		addActor(selectedCircle);
	}
	
	@Override
	public void act(float delta) {
		// After setNextColor, tempImage names the circle that was first and is now sliding off the
		// left. Once it passes x -15 it is parked at 336 with its slide cleared, and the new first
		// circle fades out.
		if (tempImage.getX() < -15){
			tempImage.setPosition(336, 0);
			firstImage.addAction(Actions.fadeOut(0.05f));
			tempImage.clearActions();
		}
		super.act(delta);
	}

	public void setColorIndex(int pColorIndex){
		colorIndex = pColorIndex;
		switch (colorIndex) {
		case 0:
			currentImage.setColor(Color.valueOf("f79883"));
			lastImage
					.setColor(Color.valueOf("afe397"));
			tempImage.setColor(Color.valueOf("a1ceee"));
			firstImage.setColor(Color.valueOf("f79883"));
			break;
		case 1:
			currentImage
					.setColor(Color.valueOf("afe397"));
			lastImage.setColor(Color.valueOf("a1ceee"));	
			tempImage.setColor(Color.valueOf("f79883"));
			firstImage.setColor(Color.valueOf("afe397"));
			break;
		case 2:
			currentImage.setColor(Color.valueOf("a1ceee"));
			lastImage.setColor(Color.valueOf("f79883"));	
			tempImage.setColor(Color.valueOf("afe397"));
			firstImage.setColor(Color.valueOf("a1ceee"));
			break;
		// An index outside 0 to 2 is still stored but leaves every color unchanged; the layout
		// below is reset either way.
		default:
			break;
		}
		
		// Clearing stops any slide or fade left from setNextColor, so nothing moves the circles
		// off the fixed positions set below.
		firstImage.clearActions();
		tempImage.clearActions();
		currentImage.clearActions();
		lastImage.clearActions();
		
		// Slots are spaced by the circle width w plus 12. With w of 100 they sit at 0, 112, 224
		// and 336, which matches the 112 step in setNextColor and the park position in act.
		firstImage.setPosition(0, 0);
		currentImage.setPosition(firstImage.getWidth() + 12, 0);
		lastImage.setPosition(currentImage.getWidth() * 2 + 24, 0);
		tempImage.setPosition(lastImage.getWidth() * 3 + 36, 0);
		
		firstImage.addAction(Actions.alpha(0));
		tempImage.addAction(Actions.alpha(0));
	}
	
	public void setNextColor() {
		// Wraps 2 back to 0, so repeated calls cycle 0, 1, 2, 0.
		if (colorIndex < 2)
			colorIndex += 1;
		else
			colorIndex = 0;
			
		firstImage.addAction(Actions.moveBy(-112, 0, 0.15f));
		currentImage.addAction(Actions.moveBy(-112, 0, 0.15f));
		lastImage.addAction(Actions.moveBy(-112, 0, 0.15f));
		tempImage.addAction(Actions.moveBy(-112, 0, 0.15f));
		// The references rotate after the moves are queued, so each slide stays on the image it
		// was added to while the roles shift one place.
		Image temp = firstImage;
		firstImage = currentImage;
		currentImage = lastImage;
		lastImage = tempImage;
		tempImage = temp;
		
		// lastImage is now the recycled circle and takes the color after the new index. For
		// example, index 1 gives a1ceee, the color that index 2 shows.
		switch (colorIndex) {
		case 0:
			lastImage
					.setColor(Color.valueOf("afe397"));
			break;
		case 1:
			lastImage.setColor(Color.valueOf("a1ceee"));	
			break;
		case 2:
			lastImage.setColor(Color.valueOf("f79883"));
			break;
		default:
			break;
		}
		// Alpha is forced to 0 first, so the preview fades in from invisible over the same 0.15
		// seconds as the slide.
		lastImage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.15f)));
	}
	
}
