/*
 * An image that tints itself with one of three fixed colours, chosen by index.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BackCircle extends Image {
    Color currentColor;
    int colorIndex;

    public BackCircle(TextureRegion pTextureRegion) {
        super(pTextureRegion);
    }

    public void nextColor(int pColorIndex) {
        colorIndex = pColorIndex;
        // Any index above 2 wraps to 0 rather than taking a modulo, so 3 and 7 both give colour 0.
        // A negative index matches no case, so the colour from the previous call is applied again.
        if (colorIndex > 2) {
            colorIndex = 0;
        }
        switch (colorIndex) {
            case 0:
                currentColor = Color.valueOf("efafa0");
                break;
            case 1:
                currentColor = Color.valueOf("cdebc0");
                break;
            case 2:
                currentColor = Color.valueOf("c0d4eb");
                break;
        }
        setColor(currentColor);
    }
}
