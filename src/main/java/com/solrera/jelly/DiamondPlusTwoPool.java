package com.solrera.jelly;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class DiamondPlusTwoPool extends Pool<DiamondPlusTwo> {
    protected DiamondPlusTwo newObject() {
        return new DiamondPlusTwo(AssetManager.getTextures().coin2, this);
    }

    /**
     * Returns a pickup to its freshly built state: detached, unused, diamond opaque, label hidden
     * back at (10, 15).
     */
    @Override
    public void free(DiamondPlusTwo object) {
        object.remove();

        object.used = false;
        // A pickup freed before its label animation ends drops that animation and the diamond's
        // fade, so neither frees nor hides it again once reused. The endless bob, the diamond's
        // first action, stays.
        object.plusTwo.clearActions();
        while (object.diamond.getActions().size > 1) object.diamond.removeAction(object.diamond.getActions().peek());
        object.diamond.addAction(Actions.alpha(1));
        object.plusTwo.addAction(Actions.alpha(0));
        object.plusTwo.addAction(Actions.moveTo(10, 15));
        object.pack();

        super.free(object);
    }

}
