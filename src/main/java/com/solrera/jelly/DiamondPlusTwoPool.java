package com.solrera.jelly;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class DiamondPlusTwoPool extends Pool<DiamondPlusTwo> {
    protected DiamondPlusTwo newObject() {
        DiamondPlusTwo diamond = new DiamondPlusTwo(AssetManager.getTextures().coin2, this);
        return diamond;
    }

    /**
     * Returns a pickup to its freshly built state: detached, unused, diamond opaque, label hidden
     * back at (10, 15).
     */
    @Override
    public void free(DiamondPlusTwo object) {
        object.remove();

        object.used = false;
        object.diamond.addAction(Actions.alpha(1));
        object.plusOne.addAction(Actions.alpha(0));
        object.plusOne.addAction(Actions.moveTo(10, 15));
        object.pack();

        super.free(object);
    }

}
