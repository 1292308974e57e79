/*
 * A full-size overlay that shows one, two or three stars over a dimmed background and a slowly
 * rotating spector image. The constructor builds every actor centred and hidden. Each show method
 * enables touch, fades the background and spector in, and pops the stars out from the centre with
 * staggered delays. It then schedules a group action that, after 1.5 seconds, reverses every
 * star's move, fades the rest out and disables touch again. refresh() hides everything at once
 * instead of through actions.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class Backgroup extends Group {
    /**
     * All five actors are centred on the overlay. The three stars share one texture and differ
     * only in scale, rotation and the offsets the show methods give them.
     */
    Image background, spector, star1, star2, star3;

    public Backgroup(float pWidth, float pHeight) {
        // A pixmap the size of the overlay is filled black and turned into a Texture. The pixmap
        // can be disposed straight after, because the Texture has already taken its pixels.
        Pixmap pixmap = new Pixmap((int) pWidth, (int) pHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        background = new Image(new Texture(pixmap));
        pixmap.dispose();
        addActor(background);
        background.getColor().a = 0.75f;

        spector = new Image(AssetManager.getTextures().spector);
        addActor(spector);
        spector.setPosition(
                pWidth / 2f - spector.getWidth() / 2f,
                pHeight / 2f - spector.getHeight() / 2f);

        spector.setOrigin(Align.center);
        // rotateBy(-360) over 15 seconds turns the spector once clockwise. rotateTo(0) then snaps
        // the angle back to 0, which looks the same, so the angle never grows past -360 across
        // repeats.
        spector.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateBy(-360f, 15f),
                        Actions.rotateTo(0f)
                )
        ));

        star1 = new Image(AssetManager.getTextures().star);
        star1.setOrigin(Align.center);
        star1.setPosition(
                pWidth / 2f - star1.getWidth() / 2f,
                pHeight / 2f - star1.getHeight() / 2f);

        star2 = new Image(AssetManager.getTextures().star);
        // star2 and star3 sit at 0.8 scale, below star1, and the show methods scale them back to
        // 0.8 rather than 1.
        star2.setScale(0.8f);
        star2.setOrigin(Align.center);
        star2.setPosition(
                pWidth / 2f - star2.getWidth() / 2f,
                pHeight / 2f - star2.getHeight() / 2f);

        // A rotateBy with no duration applies its full 20 degrees on the first act. This tilts
        // star2 one way, and star3's -20 tilts it the other.
        star2.addAction(Actions.rotateBy(20f));

        addActor(star2);

        star3 = new Image(AssetManager.getTextures().star);
        star3.setScale(0.8f);
        star3.setOrigin(Align.center);
        star3.setPosition(
                pWidth / 2f - star3.getWidth() / 2f,
                pHeight / 2f - star3.getHeight() / 2f);
        star3.addAction(Actions.rotateBy(-20f));

        addActor(star3);
        // star1 is added after star2 and star3, so it is drawn above them where they overlap.
        addActor(star1);

        // Everything starts invisible, with alpha 0 and scale 0, which overrides the 0.75 alpha
        // set above. Touch stays disabled until a show method runs.
        background.getColor().a = 0f;
        spector.getColor().a = 0f;
        star1.setScale(0f);
        star2.setScale(0f);
        star3.setScale(0f);
        setTouchable(Touchable.disabled);
    }

    public void showOne() {
        // While touch is enabled the full-size background can be hit, so touches land on the
        // overlay rather than on actors beneath it.
        setTouchable(Touchable.enabled);

        // Only star1 appears here, so the other two stars are forced to scale 0 in case an earlier
        // show left them visible.
        star2.addAction(Actions.scaleTo(0, 0));
        star3.addAction(Actions.scaleTo(0, 0));

        // alpha(0) resets the background at once. After 0.25 s it fades to 0.25 over another 0.25
        // s, so it is fully in at 0.5 s.
        background.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.delay(0.25f),
                        Actions.alpha(0.25f, 0.25f, Interpolation.fade)
                )
        );

        spector.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.delay(0.25f),
                        Actions.alpha(0.25f, 0.25f, Interpolation.fade)
                )
        );

        // The two sequences run in parallel, so star1 rises 75 units while it grows from 0 to full
        // size. Both start after 0.25 s and last 0.25 s.
        star1.addAction(Actions.parallel(
                        Actions.sequence(Actions.delay(0.25f),
                                Actions.moveBy(0f, 75f, 0.25f, Interpolation.fade)
                        ),
                        Actions.sequence(Actions.scaleTo(0f, 0f),
                                Actions.delay(0.25f),
                                Actions.scaleTo(1f, 1f, 0.25f, Interpolation.fade)
                        )
                )
        );


        // After 1.5 s star1 reverses its 75-unit rise while it shrinks, so it ends where it began.
        // The background and spector fade out 0.25 s later and are gone at about 1.9 s. Touch is
        // disabled at 1.5 s, before the fade ends.
        addAction(Actions.sequence(Actions.delay(1.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                star1.addAction(
                                        Actions.parallel(
                                                Actions.moveBy(0f, -75f, 0.25f, Interpolation.fade),
                                                Actions.scaleTo(0f, 0f, 0.25f, Interpolation.fade)
                                        )
                                );
                                background.addAction(Actions.sequence(
                                                Actions.delay(0.25f),
                                                Actions.fadeOut(0.15f))
                                );
                                spector.addAction(Actions.sequence(
                                                Actions.delay(0.25f),
                                                Actions.fadeOut(0.15f))
                                );
                                setTouchable(Touchable.disabled);
                            }
                        })
                )
        );
    }

    public void showTwo() {
        setTouchable(Touchable.enabled);

        background.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.delay(0.25f),
                        Actions.alpha(0.25f, 0.25f, Interpolation.fade)
                )
        );

        spector.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.delay(0.25f),
                        Actions.alpha(0.25f, 0.25f, Interpolation.fade)
                )
        );

        star1.addAction(Actions.parallel(
                        Actions.sequence(Actions.delay(0.35f),
                                Actions.moveBy(0f, 75f, 0.25f, Interpolation.fade)
                        ),
                        Actions.sequence(Actions.scaleTo(0f, 0f),
                                Actions.delay(0.35f),
                                Actions.scaleTo(1f, 1f, 0.25f, Interpolation.fade)
                        )
                )
        );

        // star2 appears first, at 0.25 s, moving 250 left and 25 up while it grows to 0.8. star1
        // follows at 0.35 s, which staggers the pop.
        star2.addAction(Actions.parallel(
                        Actions.sequence(Actions.delay(0.25f),
                                Actions.moveBy(-250f, 25f, 0.25f, Interpolation.fade)
                        ),
                        Actions.sequence(Actions.scaleTo(0f, 0f),
                                Actions.delay(0.25f),
                                Actions.scaleTo(0.8f, 0.8f, 0.25f, Interpolation.fade)
                        )
                )
        );

        // Only two stars show here, so star3 is forced hidden.
        star3.addAction(Actions.scaleTo(0,0));

        addAction(Actions.sequence(Actions.delay(1.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                star1.addAction(
                                        Actions.parallel(
                                                Actions.moveBy(0f, -75f, 0.25f, Interpolation.fade),
                                                Actions.scaleTo(0f, 0f, 0.25f, Interpolation.fade)
                                        )
                                );
                                // This undoes star2's earlier (-250, 25) move, returning it to the
                                // centre for the next show.
                                star2.addAction(
                                        Actions.parallel(
                                                Actions.moveBy(250f, -25f, 0.25f, Interpolation.fade),
                                                Actions.scaleTo(0f, 0f, 0.25f, Interpolation.fade)
                                        )
                                );
                                background.addAction(Actions.sequence(
                                                Actions.delay(0.25f),
                                                Actions.fadeOut(0.15f))
                                );
                                spector.addAction(Actions.sequence(
                                                Actions.delay(0.25f),
                                                Actions.fadeOut(0.15f))
                                );
                                setTouchable(Touchable.disabled);
                            }
                        })
                )
        );
    }

    public void showThree() {
        setTouchable(Touchable.enabled);

        background.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.delay(0.25f),
                        Actions.alpha(0.25f, 0.25f, Interpolation.fade)
                )
        );

        spector.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.delay(0.25f),
                        Actions.alpha(0.25f, 0.25f, Interpolation.fade)
                )
        );

        star1.addAction(Actions.parallel(
                        Actions.sequence(Actions.delay(0.35f),
                                Actions.moveBy(0f, 75f, 0.25f, Interpolation.fade)
                        ),
                        Actions.sequence(Actions.scaleTo(0f, 0f),
                                Actions.delay(0.35f),
                                Actions.scaleTo(1f, 1f, 0.25f, Interpolation.fade)
                        )
                )
        );

        star2.addAction(Actions.parallel(
                        Actions.sequence(Actions.delay(0.25f),
                                Actions.moveBy(-250f, 25f, 0.25f, Interpolation.fade)
                        ),
                        Actions.sequence(Actions.scaleTo(0f, 0f),
                                Actions.delay(0.25f),
                                Actions.scaleTo(0.8f, 0.8f, 0.25f, Interpolation.fade)
                        )
                )
        );

        // star3 comes last, at 0.45 s, mirroring star2 with a move of 250 right and 25 up. By 0.7
        // s the stars sit left, centre and right.
        star3.addAction(Actions.parallel(
                        Actions.sequence(Actions.delay(0.45f),
                                Actions.moveBy(250f, 25f, 0.25f, Interpolation.fade)
                        ),
                        Actions.sequence(Actions.scaleTo(0f, 0f),
                                Actions.delay(0.45f),
                                Actions.scaleTo(0.8f, 0.8f, 0.25f, Interpolation.fade)
                        )
                )
        );

        // Showing three stars also unlocks an achievement through the game-services interface
        // reached from MainGameActivity. The unlock runs immediately, not when the animation ends.
        MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER");

        addAction(Actions.sequence(Actions.delay(1.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                star1.addAction(
                                        Actions.parallel(
                                                Actions.moveBy(0f, -75f, 0.25f, Interpolation.fade),
                                                Actions.scaleTo(0f, 0f, 0.25f, Interpolation.fade)
                                        )
                                );
                                star2.addAction(
                                        Actions.parallel(
                                                Actions.moveBy(250f, -25f, 0.25f, Interpolation.fade),
                                                Actions.scaleTo(0f, 0f, 0.25f, Interpolation.fade)
                                        )
                                );
                                // star3's (-250, -25) move undoes its earlier (250, 25).
                                star3.addAction(
                                        Actions.parallel(
                                                Actions.moveBy(-250f, -25f, 0.25f, Interpolation.fade),
                                                Actions.scaleTo(0f, 0f, 0.25f, Interpolation.fade)
                                        )
                                );
                                background.addAction(Actions.sequence(
                                                Actions.delay(0.25f),
                                                Actions.fadeOut(0.15f))
                                );
                                spector.addAction(Actions.sequence(
                                                Actions.delay(0.25f),
                                                Actions.fadeOut(0.15f))
                                );
                                setTouchable(Touchable.disabled);
                            }
                        })
                )
        );
    }

    public void showGift() {
        // Only the spector is hidden, on the next act. The background, stars and touch state are
        // left as they are.
        spector.addAction(
                Actions.alpha(0)
        );
    }

    public void refresh() {
        // Alpha and scale are set directly, so the overlay hides at once. Pending actions and star
        // positions are left untouched, and a running action can still change these values
        // afterwards.
        background.getColor().a = 0f;
        spector.getColor().a = 0f;
        star1.setScale(0f);
        star2.setScale(0f);
        star3.setScale(0f);
    }


}
