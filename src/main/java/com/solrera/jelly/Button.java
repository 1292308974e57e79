package com.solrera.jelly;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;

public class Button extends Stack {
    Image icon, background;
    TextureRegion imageUnpressed, imagePressed, backgroundRegion;

    /**
     * The icon shows pImagePressed. The stack puts the icon above the background.
     */
    public Button(TextureRegion pImagePressed, TextureRegion pBackground) {
        imagePressed = pImagePressed;
        backgroundRegion = pBackground;
        icon = new Image(imagePressed);
        background = new Image(backgroundRegion);

        // The icon keeps its native size instead of stretching to the background. Its origin is
        // centred after pack, which sizes the icon to the stack, so that scaling pivots on the
        // middle, where the icon is drawn.
        icon.setScaling(Scaling.none);
        add(background);
        add(icon);
        pack();
        icon.setOrigin(icon.getWidth() / 2f, icon.getHeight() / 2f);
    }

    public Image getIcon() {
        return icon;
    }

    public Image getBackground() {
        return background;
    }
}
