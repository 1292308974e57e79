/*
 * A scrolling ledge actor: a line texture stretched to a random width, with an end cap drawn at
 * each edge and, on some lines, a decoration resting above it. LinePool creates and recycles
 * Lines, and setNextLine gives each one a random width between 250 and 400 and one of three
 * colours. A rectangle covering the upper half of the actor's area follows the line in act and is
 * exposed through getShape. act also returns the line to its pool once it falls a screen width
 * behind the player or a refresh is on.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Line extends Actor {

    float widthRangeMin = 250f;
    float widthRangeMax = 400f;

    Rectangle lineShape;

    TextureRegion lineEndTextureRegion;
    TextureRegion lineTextureRegion;
    TextureRegion smallObjectTextureRegion;

    int colorIndex;

    LinePool linePool;

    boolean drawSmallObjects;
    float smallObjectX;

    public boolean used;

    public Line(float pX, float pY, TextureRegion pLineTextureRegion, TextureRegion pLineEndTextureRegion, TextureRegion pSmallObjectTextureRegion, LinePool pLinePool) {
        lineTextureRegion = pLineTextureRegion;
        linePool = pLinePool;

        lineEndTextureRegion = pLineEndTextureRegion;
        smallObjectTextureRegion = pSmallObjectTextureRegion;

        setBounds(0, 0, lineTextureRegion.getRegionWidth(), lineTextureRegion.getRegionHeight());
        setPosition(pX, pY);

        setWidth(lineTextureRegion.getRegionWidth());
        setHeight(lineTextureRegion.getRegionHeight());
        // The origin is set at the centre so the stretched line texture scales and rotates about
        // its middle when drawn.
        setOrigin(getWidth()/2, getHeight()/2);

        // The shape is half the actor's height; act moves it to y + height/2 each frame, so it
        // covers the top half.
        lineShape = new Rectangle(pX, pY, getWidth(), getHeight()/2);

        // 40% of new lines get a decoration, and the pool does not redraw this choice when a line
        // is reused.
        drawSmallObjects = MathUtils.randomBoolean(0.40f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);

        // Each cap is centred on one edge of the line, so half of it hangs past the end; the line
        // itself is drawn last, over the caps and the decoration.
        batch.draw(lineEndTextureRegion, getX() - lineEndTextureRegion.getRegionWidth()/2, getY());
        batch.draw(lineEndTextureRegion, getX() + getWidth() - lineEndTextureRegion.getRegionWidth()/2, getY());

        if(drawSmallObjects) {
            batch.draw(smallObjectTextureRegion, getX() + smallObjectX, getY() + 40);
        }

        batch.draw(lineTextureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        super.draw(batch, parentAlpha);
    }

    public void setNextLine() {
        setNextScale();
        setNextColor();
    }

    private void setNextScale() {
        float widthX = MathUtils.random(widthRangeMin, widthRangeMax);

        setWidth(widthX);
        lineShape.setWidth(widthX);

        // Keeps the decoration inside the line: a width of 300 gives an offset between 20 and 260.
        smallObjectX = MathUtils.random(20, widthX - 40);
    }

    @Override
    public void act(float delta) {
        if (getX() + getWidth() < Player.getInstance().getX() - Constants.width || Constants.REFRESHING) {
            linePool.free(this);
            System.out.print("Line - Removed\n");
        } else {
            lineShape.setPosition(getX(), getY() + getHeight() / 2);

            super.act(delta);
        }
    }

    public void setFullWidth(float pWidth) {
        setWidth(pWidth);
        lineShape.setWidth(pWidth);
    }

    private void setNextColor() {
        // random(2) returns 0, 1 or 2, so every case can be reached.
        colorIndex = MathUtils.random(2);

        switch (colorIndex) {
            case 0:
                setColor(Constants.cl0);
                break;

            case 1:
                setColor(Constants.cl1);
                break;

            case 2:
                setColor(Constants.cl2);
                break;
        }
    }

    public void setColorIndex(int pIndex) {
        colorIndex = pIndex;

        // Indices other than 0 to 2 are stored but leave the colour as it was.
        switch (pIndex) {
            case 0:
                setColor(Constants.cl0);
                break;

            case 1:
                setColor(Constants.cl1);
                break;

            case 2:
                setColor(Constants.cl2);
                break;
        }
    }

    public void setDrawSmallObjects(boolean drawSmallObjects) {
        this.drawSmallObjects = drawSmallObjects;
    }

    public Rectangle getShape() {
        return lineShape;
    }

    public int getColorIndex() {
        return colorIndex;
    }
}
