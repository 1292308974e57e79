/*
 * Builds and runs the game-over screen: a solid-colour overlay, a circular mask, score and best
 * labels, a score box that shows a coin count or a medal, and buttons for retry, achievements,
 * leaderboard, rating, sharing, exit and a shop link. All actors are created once in the
 * constructor and reused on every visit. Each visit runs show, which restores stage input and
 * refreshes counts, and showAnimation, which updates the best score, picks a medal and fades the
 * overlay out. Buttons that leave the screen clear the input processor first and switch through
 * ScreenManager only after a short press pulse. Meanwhile, render eases the background music down
 * and advances the stage.
 */
package com.solrera.jelly.screens;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.Button;
import com.solrera.jelly.Constants;
import com.solrera.jelly.Localisation;
import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.ScreenShot;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.util.HashMap;
import java.util.Map;

public class Over extends BaseScreen{

    /**
     * Progress of the music dip, counted up from 0 in render and reset by showAnimation; it stops
     * growing once it reaches 100.
     */
    float percent;

    Image screenShotImage;
    Texture screenShotTexture;

    /**
     * Covers the full screen with 5 units of default cell padding; this class adds no cells to it.
     */
    Table table = new Table();

    /**
     * Opaque overlay used for transitions: it fades in for hideAnimation and fades out in
     * showAnimation.
     */
    Image foreground;

    NinePatch circleNinePatch;

    Image circleMask;

    Image smallButtonBackground;

    Image scoreBackground;
    Image diamond;
    Label diamondCount;


    Button retry;
    Image achievements;
    Image leaders;
    Image rate;
    Image share;
    Image exit;

    Label score;
    Label scoreCount;
    Label best;
    Label bestCount;

    Image kinoLink;

    Image gold;
    Image silver;
    Image bronze;

    public Over(float pWidth, float pHeight){
        super(pWidth, pHeight);

        table.setBounds(0, 0, pWidth, pHeight);
        table.defaults().pad(5);
        stage.addActor(table);

        Pixmap pixmap = new Pixmap((int) pWidth, (int) pHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("f0bc58"));
        pixmap.fill();
        foreground = new Image(new Texture(pixmap));
        pixmap.dispose();
        // With touch disabled, taps pass through to the buttons beneath, even though the overlay
        // sits on top of them.
        foreground.setTouchable(Touchable.disabled);

        // Stretch the nine patch borders so the circular cut-out stays centred on screen
        circleNinePatch = AssetManager.getTextures().circleNinePatch;
        // Each border gets half the space left around the texture, plus 10. For example, a width
        // of 1280 and a texture 400 wide give (1280 - 400) / 2 + 10 = 450 for both left and right.
        circleNinePatch.setLeftWidth((pWidth - circleNinePatch.getTexture().getWidth()) / 2 + 10);
        circleNinePatch.setRightWidth((pWidth - circleNinePatch.getTexture().getWidth()) / 2 + 10);
        circleNinePatch.setTopHeight((pHeight - circleNinePatch.getTexture().getHeight()) / 2 + 10);
        circleNinePatch.setBottomHeight((pHeight - circleNinePatch.getTexture().getHeight()) / 2 + 10);

        circleMask = new Image(AssetManager.getTextures().circleNinePatch);
        circleMask.setPosition(-5, -5);
        stage.addActor(circleMask);

        smallButtonBackground = new Image(AssetManager.getTextures().smallButtonBackground);
        smallButtonBackground.setPosition(403, pHeight / 2 - 287);
        stage.addActor(smallButtonBackground);

        // Holds the score box, coin, coin count and the three medals so they move together;
        // positions inside it are relative to the box.
        Group stack = new Group();

        scoreBackground = new Image(AssetManager.getTextures().bigScoreBackground);
        stack.addActor(scoreBackground);

        diamond = new Image(AssetManager.getTextures().coin);
        diamond.setScaling(Scaling.none);
        stack.addActor(diamond);

        diamondCount = new Label("", AssetManager.getStyles().labelMenuCountStyle);
        diamondCount.setAlignment(Align.center);
        stack.addActor(diamondCount);

        // show and showAnimation both replace this text with the stored diamond count.
        diamondCount.setText("196");

        stack.setPosition(281, pHeight / 2 - 106);
        stage.addActor(stack);


        retry = new Button(AssetManager.getTextures().retry, AssetManager.getTextures().bigButtonBackground);
        retry.setPosition(790, pHeight / 2 - 106);
        // Nudges only the icon 2 units down inside the button; having no duration, the move
        // finishes on the first stage act.
        retry.getIcon().addAction(Actions.moveBy(0, -2));
        retry.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clearing the input processor blocks further taps and keys during the pulse and
                // the transition; show makes the stage the processor again.
                Gdx.input.setInputProcessor(null);
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                // Pulse grows by 0.05 over 0.1s, shrinks back over 0.15s, then switches to the
                // game, so the change starts about 0.25s after the tap.
                retry.getIcon().addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ScreenManager.getInstance().changeToGame();
                    }
                })));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(retry);

        achievements = new Image(AssetManager.getTextures().achievements);
        achievements.setPosition(415, pHeight / 2 - 279);
        // A centred origin makes the click pulse scale the icon about its middle rather than its
        // lower-left corner; the other small buttons do the same.
        achievements.setOrigin(achievements.getWidth() / 2, achievements.getHeight() / 2);
        achievements.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Logs an analytics event tagged with the screen it came from, then opens the
                // achievements view.
                Map<String, String> map = new HashMap<String, String>();
                map.put("ACHIEVEMENTS", "OVER");
                MainGameActivity.getActionResolver().logFlurryEvent("GPGS", map);
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                // Unlike retry, input stays enabled and the screen stays active, so this can be
                // tapped again right away.
                MainGameActivity.getActionResolver().GPGServices().getAchievementsGPGS();
                achievements.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(achievements);

        leaders = new Image(AssetManager.getTextures().leaders);
        leaders.setPosition(531, pHeight / 2 - 279);
        leaders.setOrigin(leaders.getWidth() / 2, leaders.getHeight() / 2);
        leaders.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("LEADERBOARD", "OVER");
                MainGameActivity.getActionResolver().logFlurryEvent("GPGS", map);
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                // Same pattern as achievements: log the source screen, play the click, open the
                // leaderboard view.
                MainGameActivity.getActionResolver().GPGServices().getLeaderboardGPGS();
                leaders.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(leaders);

        rate = new Image(AssetManager.getTextures().rate);
        rate.setPosition(646, pHeight / 2 - 279);
        rate.setOrigin(rate.getWidth() / 2, rate.getHeight() / 2);
        rate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                MainGameActivity.getActionResolver().logSimpleFlurryEvent("OVER_RATE_OPENED");
                // Opens the app's store page through the platform while this screen stays active.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.solrera.jelly.android");
                rate.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(rate);

        share = new Image(AssetManager.getTextures().share);
        share.setPosition(762, pHeight / 2 - 279);
        share.setOrigin(share.getWidth() / 2, share.getHeight() / 2);
        share.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                // MathUtils.random(2) returns 0, 1 or 2 inclusive, so one of three localised
                // endings is picked at random. The score is cast to int, so 37.0 becomes "37".
                switch (MathUtils.random(2)) {
                    case 0:
                        MainGameActivity.getActionResolver().shareScore("I've scored " + (int)Constants.count.getValue() + Localisation.getCurrentLanguage().SHARE_1);
                        break;
                    case 1:
                        MainGameActivity.getActionResolver().shareScore("I've scored " + (int)Constants.count.getValue() + Localisation.getCurrentLanguage().SHARE_2);
                        break;
                    case 2:
                        MainGameActivity.getActionResolver().shareScore("I've scored " + (int)Constants.count.getValue() + Localisation.getCurrentLanguage().SHARE_3);
                        break;
                    default:
                        break;
                }
                MainGameActivity.getActionResolver().logSimpleFlurryEvent("OVER_SCORE_SHARED");
                share.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(share);

        Label gameover = new Label("", AssetManager.getStyles().labelTitleStyle);
        gameover.setAlignment(Align.center);
        gameover.setText(Localisation.getCurrentLanguage().GAMEOVER);
        gameover.setPosition(pWidth / 2, (pHeight / 2) + 150);
        stage.addActor(gameover);

        exit = new Image(AssetManager.getTextures().exit);
        exit.setPosition(1195, pHeight - 86);
        exit.setOrigin(exit.getWidth() / 2, exit.getHeight() / 2);
        exit.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same lock-then-pulse pattern as retry, ending on the menu screen.
                Gdx.input.setInputProcessor(null);
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                exit.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ScreenManager.getInstance().changeToMenu();
                    }
                })));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(exit);

        score = new Label("", AssetManager.getStyles().labelOverTextStyle);
        score.setAlignment(Align.center);
        score.setPosition(pWidth / 2, (pHeight / 2) + 70);
        score.setText(Localisation.getCurrentLanguage().SCORE);
        stage.addActor(score);

        scoreCount = new Label("", AssetManager.getStyles().labelOverCountStyle);
        scoreCount.setAlignment(Align.center);
        scoreCount.setPosition(pWidth / 2, (pHeight / 2) + 15);
        stage.addActor(scoreCount);

        best = new Label("", AssetManager.getStyles().labelOverTextStyle);
        best.setAlignment(Align.center);
        best.setPosition(pWidth / 2, (pHeight / 2) - 60);
        best.setText(Localisation.getCurrentLanguage().BEST);
        stage.addActor(best);

        bestCount = new Label("", AssetManager.getStyles().labelOverCountStyle);
        bestCount.setAlignment(Align.center);
        bestCount.setPosition(pWidth / 2, (pHeight / 2) - 115);
        bestCount.setText("0");
        stage.addActor(bestCount);

        kinoLink = new Image(AssetManager.getTextures().kinoLink);
        // Pivot at the left edge, at height / 1.2 (about 83% up), so the wiggle swings from that
        // point.
        kinoLink.setOrigin(0, kinoLink.getHeight() / 1.2f);
        // The rotations -5, +10, -10, +10, -10, +10, -5 sum to zero, so each 0.7s wiggle ends at
        // the starting angle before a 3s pause; the loop never ends.
        kinoLink.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-5, 0.1f, Interpolation.fade), Actions.rotateBy(10, 0.1f, Interpolation.fade),Actions.rotateBy(-10, 0.1f, Interpolation.fade), Actions.rotateBy(10, 0.1f, Interpolation.fade), Actions.rotateBy(-10, 0.1f, Interpolation.fade), Actions.rotateBy(10, 0.1f, Interpolation.fade), Actions.rotateBy(-5, 0.1f, Interpolation.fade), Actions.delay(3))));
        kinoLink.setPosition(10, pHeight - 120);
        kinoLink.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.setInputProcessor(null);
                if(Constants.sound.getBooleanValue()) AssetManager.getSounds().click.play();
                // Both the analytics event and the shop switch wait until the press pulse has
                // finished.
                kinoLink.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MainGameActivity.getActionResolver().logSimpleFlurryEvent("OVER_KINOLINK_OPENED");
                        ScreenManager.getInstance().changeToShop();
                    }
                })));
                super.clicked(event, x, y);
            }
        });
        stage.addActor(kinoLink);

        gold = new Image(AssetManager.getTextures().gold);
        silver = new Image(AssetManager.getTextures().silver);
        bronze = new Image(AssetManager.getTextures().bronze);

        // Medals are added after the coin and its count, so they draw above them inside the group.
        stack.addActor(gold);
        stack.addActor(silver);
        stack.addActor(bronze);

        gold.setOrigin(Align.center);
        silver.setOrigin(Align.center);
        bronze.setOrigin(Align.center);

        // All three medals share one spot, centred horizontally in the score box and 5 below its
        // centre, measured with gold's size.
        gold.setPosition(scoreBackground.getWidth() / 2 - gold.getWidth() / 2, (scoreBackground.getHeight() / 2 - gold.getHeight() / 2) - 5);
        silver.setPosition(scoreBackground.getWidth() / 2 - gold.getWidth() / 2, (scoreBackground.getHeight() / 2 - gold.getHeight() / 2) - 5);
        bronze.setPosition(scoreBackground.getWidth() / 2 - gold.getWidth() / 2, (scoreBackground.getHeight() / 2 - gold.getHeight() / 2) - 5);

        // Added after every visible actor, so while opaque it covers the buttons, labels and the
        // stack.
        stage.addActor(foreground);

        diamond.setPosition(scoreBackground.getWidth() / 2 - diamond.getWidth() / 2, 35 + (scoreBackground.getHeight() / 2 - diamond.getHeight() / 2));
        diamondCount.setPosition(scoreBackground.getWidth() / 2, -30 + (scoreBackground.getHeight() / 2));

        // Back or Space goes straight to the menu transition with no press pulse, and returns the
        // default InputListener result.
        stage.addListener(new InputListener(){
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if(keycode == Input.Keys.BACK || keycode == Input.Keys.SPACE){
                    ScreenManager.getInstance().changeToMenu();
                }
                return super.keyDown(event, keycode);
            }
        });
    }

    @Override
    public void render(float delta) {
        // percent rises by 125 per second, reaching 100 in 0.8s; at 60 fps each frame adds about
        // 2.08, so the last step can pass 100 slightly.
        if(percent < 100) percent += 125 * delta;
        // The music eases from full volume down to half as percent goes from 0 to 100.
        AssetManager.getSounds().background.setVolume(Interpolation.fade.apply(1f, 0.5f, percent / 100));
        // Acting before drawing means this frame's actions are applied before anything is drawn.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hideAnimation(Runnable pRunnable) {
        // Fades the overlay to opaque over 0.15s, then runs pRunnable, so the next screen is
        // swapped in while this one is fully covered.
        foreground.addAction(Actions.sequence(Actions.fadeIn(0.15f), Actions.run(pRunnable)));
    }

    @Override
    public void showAnimation() {
        // Resetting percent makes the music dip again every time this screen appears.
        percent = 0;
        // Advanced by zero time before its unlocked state is read below.
        Constants.specialItem.act(0);
        // The link collapses to scale 0 on every visit. Only when the item is unlocked does it
        // fade in and grow by 0.85 with a swing, ending at scale 0.85; otherwise it stays at scale
        // 0.
        kinoLink.addAction(Actions.scaleTo(0, 0));
        if(Constants.specialItem.isUnlocked()) {
            kinoLink.addAction(Actions.parallel(
                    Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.15f)),
                    Actions.scaleBy(0.85f, 0.85f, 0.25f, Interpolation.swing)));
        }

        // Only a strictly higher score replaces the best and is saved. A tie leaves both the
        // stored value and the label as show set them.
        if(Constants.count.getValue() > Constants.bestScore.getValue()){
            Constants.bestScore.setValue(Constants.count.getValue());
            bestCount.setText("" + (int) Constants.bestScore.getValue());
            NodeManager.saveNodes();
        }

        diamondCount.setText("" + (int) Constants.diamonds.getValue());
        scoreCount.setText("" + (int) Constants.count.getValue());

        // Alpha is forced to 1 first, so the fade always starts fully covered and reveals the
        // screen over 0.15s.
        foreground.addAction(Actions.sequence(Actions.alpha(1f), Actions.fadeOut(0.15f)));
        // Medal tiers are 45 and up for gold, 30 to below 45 for silver, and 15 to below 30 for
        // bronze. For example, a score of 32 fails the first test and picks silver. Only gold also
        // unlocks an achievement here, and the unused medals are hidden with alpha 0.
        if(Constants.count.getValue() >= 45) {
            MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_GOLD");
            anim(gold);
            silver.getColor().a = 0;
            bronze.getColor().a = 0;
        }else if(Constants.count.getValue() >= 30){
            anim(silver);
            gold.getColor().a = 0;
            bronze.getColor().a = 0;
        }else if(Constants.count.getValue() >= 15){
            anim(bronze);
            gold.getColor().a = 0;
            silver.getColor().a = 0;
        }else{
           // With no medal, every loop left from an earlier visit is cleared, and the coin and its
           // count are shown steadily.
           diamond.clearActions();
           diamondCount.clearActions();
           silver.clearActions();
           gold.clearActions();
           bronze.clearActions();

            diamond.getColor().a = 1;
            diamondCount.getColor().a = 1;
            gold.getColor().a = 0;
            silver.getColor().a = 0;
            bronze.getColor().a = 0;
        }
    }

    @Override
    public void show() {
        // Runs on every visit: marks this as the current screen, reports the first-game
        // achievement, and restores stage input.
        Constants.currentScreen = Constants.Screen.OVER;
        MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_FIRST_GAME");
        Gdx.input.setInputProcessor(stage);
        bestCount.setText("" + (int) Constants.bestScore.getValue());
        diamondCount.setText("" + (int)Constants.diamonds.getValue());
    }

    @Override
    public void hide() {
        // Detaching input while hidden means this stage receives no events.
        Gdx.input.setInputProcessor(null);

        // Releases any screenshot actor and texture and deletes the screenshot file; the fields
        // are nulled so a later hide skips them.
        if(screenShotImage != null) {
            screenShotImage.clear();
            screenShotImage.remove();
            screenShotImage = null;
        }
        if(screenShotTexture != null){
            screenShotTexture.dispose();
            screenShotTexture = null;
        }
        if(ScreenShot.getFile().exists()) ScreenShot.getFile().delete();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    // Alternates the given medal with the coin counter in the score box
    public void anim(Image pImage){
        // Clearing first stops loops from an earlier visit from stacking with the new ones.
        diamond.clearActions();
        diamondCount.clearActions();
        silver.clearActions();
        gold.clearActions();
        bronze.clearActions();

        // Both loops last 7s (3.5 + 0.5 + 2.5 + 0.5). The coin and its count start hidden, fade in
        // at 3.5s and are gone by 7s. The medal shows from 0s and fades out by 3.5s, so the two
        // take turns.
        diamond.addAction(Actions.sequence(Actions.alpha(0), Actions.forever(Actions.sequence(Actions.delay(3.5f),Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f)))));
        diamondCount.addAction(Actions.sequence(Actions.alpha(0), Actions.sequence(Actions.forever(Actions.sequence(Actions.delay(3.5f),Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f))))));
        pImage.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f), Actions.delay(3.5f))));
    }
}
