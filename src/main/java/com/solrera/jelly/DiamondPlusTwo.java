/*
 * Each frame, act chooses one of three outcomes. It gives the pickup back to DiamondPlusTwoPool
 * when it is far behind the player or a refresh is running, counts it once when the player's coin
 * shape covers its centre, or just runs its actions. Counting happens in up, which sets used so
 * later overlapping frames skip it; the pool clears used again on free. The label and image
 * animations queued in up finish the pickup, and the label's last step returns it to the pool.
 */
package com.solrera.jelly;

import com.solrera.jelly.screens.ScreenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;

/**
 * Pooled pickup worth 2: a bobbing diamond with a "+2" label stacked on it. Collecting it adds 2 to
 * three diamond counters, then it frees itself back to its pool after the label animation.
 */
public class DiamondPlusTwo extends Stack {

    Image diamond;
    Label plusTwo;
    Label.LabelStyle labelCoinStyle;

    DiamondPlusTwoPool diamondPool;

    boolean used = false;


    public DiamondPlusTwo(TextureRegion pTextureRegion, DiamondPlusTwoPool pDiamondPool) {
        diamondPool = pDiamondPool;

        labelCoinStyle = new Label.LabelStyle(AssetManager.getFonts().font45, Color.valueOf("fa5870"));

        diamond = new Image(pTextureRegion);
        diamond.setScaling(Scaling.none);
        diamond.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 10, 1, Interpolation.fade), Actions.moveBy(0, -10, 1, Interpolation.fade))));
        add(diamond);

        plusTwo = new Label("+2", labelCoinStyle);
        // These instant actions take effect on the first act, placing the label at (10, 15) and
        // hiding it. The pool queues the same two actions when it resets the pickup.
        plusTwo.addAction(Actions.moveTo(10, 15));
        plusTwo.addAction(Actions.alpha(0));
        add(plusTwo);

        pack();
    }

    @Override
    public void act(float delta) {
        if (getX() + getWidth() < Player.getInstance().getX() - Constants.width || Constants.REFRESHING) {
            diamondPool.free(this);
            System.out.print("Diamond - Removed\n");
        } else {
            // The test uses only the pickup's centre point, not its whole box. Example: with a 60
            // by 60 size at (500, 200), only the point (530, 230) must lie in the coin shape.
            if (Player.getInstance().getCoinShape().contains(getX() + getWidth()/2, getY() + getHeight()/2)) {
                if (!used) {
                    System.out.print("Diamond - Collision\n");
                    up();
                }
            }
            super.act(delta);
        }
    }

    public void up() {

        if(Constants.sound.getBooleanValue()){
            AssetManager.getSounds().coin.play();
        }

        Constants.diamonds.increaseValue(2);
        ScreenManager.getInstance().getGameScreen().diamondsValueOfGame += 2;
        Constants.diamondsCollected.increaseValue(2);

        plusTwo.addAction(
            Actions.parallel(
                Actions.sequence(
                    Actions.fadeIn(0.1f),
                    Actions.fadeOut(1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            diamondPool.free(DiamondPlusTwo.this);
                        }
                    })
                ),
                Actions.moveBy(0, 60, 1.1f, Interpolation.fade)
            )
        );

        diamond.addAction(
            Actions.sequence(
                Actions.delay(0.15f),
                Actions.fadeOut(0.05f)
            )
        );

        used = true;
    }
}
