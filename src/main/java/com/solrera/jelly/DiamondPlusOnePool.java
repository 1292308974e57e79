package com.solrera.jelly;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class DiamondPlusOnePool extends Pool<DiamondPlusOne> {
    protected DiamondPlusOne newObject() {
        return new DiamondPlusOne(AssetManager.getTextures().coin, this);
    }

    /**
     * Returns a pickup to its freshly built state: detached, unused, diamond opaque, label hidden
     * back at (10, 15).
     */
    @Override
    public void free(DiamondPlusOne object) {
        object.remove();

        object.used = false;
        // A pickup freed before its label animation ends drops that animation and the diamond's
        // fade, so neither frees nor hides it again once reused. The endless bob, the diamond's
        // first action, stays.
        object.plusOne.clearActions();
        while (object.diamond.getActions().size > 1) object.diamond.removeAction(object.diamond.getActions().peek());
        object.diamond.addAction(Actions.alpha(1));
        object.plusOne.addAction(Actions.alpha(0));
        object.plusOne.addAction(Actions.moveTo(10, 15));
        object.pack();

        super.free(object);
    }

}
