/*
 * Creates and recycles Line actors. It keeps an array of lines, which free removes them from, and
 * remembers the last placed line's position for callers.
 */
package com.solrera.jelly;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class LinePool extends Pool<Line> {

    Array<Line> lineArray = new Array<Line>();

    private float lastLineX;
    private float lastLineY;

    protected Line newObject() {
        Line line = null;

        // New lines start at x 1290 and a random y from 0 to 720, with one of three decorations,
        // and then get a random width and colour. Freed lines come back from obtain with their old
        // width, colour and position.
        switch (MathUtils.random(2)) {
            case 0:
                line = new Line(1290, MathUtils.random(720), AssetManager.getTextures().line, AssetManager.getTextures().lineEnd, AssetManager.getTextures().mushrooms, this);
                break;
            case 1:
                line = new Line(1290, MathUtils.random(720), AssetManager.getTextures().line, AssetManager.getTextures().lineEnd, AssetManager.getTextures().grass, this);
                break;
            case 2:
                line = new Line(1290, MathUtils.random(720), AssetManager.getTextures().line, AssetManager.getTextures().lineEnd, AssetManager.getTextures().stones, this);
                break;
        }

        line.setNextLine();

        return line;
    }

    @Override
    public void free(Line pLine) {
        pLine.remove();

        lineArray.removeValue(pLine, false);

        super.free(pLine);
    }

    @Override
    public Line obtain() {
        return super.obtain();
    }

    public void setLastLinePosition(float pX, float pY) {
        lastLineX = pX;
        lastLineY = pY;
    }

    public Vector2 getLastLinePosition() {
        // Returns a new Vector2 on each call, so callers can change it without touching the stored
        // values.
        return new Vector2(lastLineX, lastLineY);
    }

}
