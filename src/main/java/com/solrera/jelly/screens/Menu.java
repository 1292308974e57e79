/*
 * Builds the main menu on a scene2d stage: a player preview, ground, a stretched circular mask, a
 * score panel that alternates best score and diamond count, a row of small icon buttons, a play
 * button, a title, and exit and help icons. All layout and listeners are set up once in the
 * constructor. A full-screen colour overlay, added last, covers the menu: showAnimation refreshes
 * the counts and fades it out, and hideAnimation fades it back in before running the caller's
 * runnable. Buttons that leave the screen first clear the input processor, and show() hands input
 * back to the stage. The sound on/off state is read from and toggled in Constants.sound.
 */
package com.solrera.jelly.screens;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.Button;
import com.solrera.jelly.Constants;
import com.solrera.jelly.Localisation;
import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.PlayerPreview;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.util.HashMap;
import java.util.Map;

/**
 * Every actor is created in the constructor, so the screen is ready to draw as soon as it is
 * built; the lifecycle methods below only refresh text, run fades or switch input.
 */
public class Menu extends BaseScreen {
    Table table = new Table();

    PlayerPreview playerPreview;
    Label bestscore;
    Label bestscoreCount;
    Image foreground;
    Image ground;
    NinePatch circleNinePatch;
    Image circleMask;
    Image smallButtonBackground;
    Image scoreBackground;
    Image diamond;
    Label diamondCount;
    Button play;
    Image achievements;
    Image leaders;
    Image shop;
    Image sound;
    Image exit;
    Image help;

    public Menu(float pWidth, float pHeight) {
        super(pWidth, pHeight);
        table.setBounds(0, 0, pWidth, pHeight);
        table.defaults().pad(5);
        stage.addActor(table);

        playerPreview = new PlayerPreview(AssetManager.getTextures().playerAtlas);
        stage.addActor(playerPreview);
        // Subtracting 160 / 2 (integer 80) centres an actor 160 units wide; with pWidth 1280 the
        // preview's left edge is at x = 560.
        playerPreview.setPosition(pWidth / 2 - 160 / 2, pHeight / 2 - 109);

        //Labels
        bestscore = new Label("", AssetManager.getStyles().labelOverTextStyle);
        bestscore.setAlignment(Align.center);

        bestscoreCount = new Label("", AssetManager.getStyles().labelMenuCountStyle);
        bestscoreCount.setAlignment(Align.center);

        // The overlay is one solid colour the size of the screen. The Texture holds its own copy
        // of the pixels once built, so the Pixmap can be disposed straight away.
        Pixmap pixmap = new Pixmap((int) pWidth, (int) pHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("f0bc58"));
        pixmap.fill();
        foreground = new Image(new Texture(pixmap));
        pixmap.dispose();
        // The overlay sits above every other actor, so it must ignore touches or it would block
        // the buttons even while fully transparent.
        foreground.setTouchable(Touchable.disabled);

        ground = new Image(AssetManager.getTextures().ground);
        // Centred horizontally and placed 257 units (514 / 2) below the vertical centre.
        ground.setPosition(pWidth / 2 - ground.getWidth() / 2, pHeight / 2 - 514 / 2);
        stage.addActor(ground);
        circleNinePatch = AssetManager.getTextures().circleNinePatch;
        // The stretchable borders are sized so the patch's unchanged centre sits in the middle of
        // the screen and the borders fill the rest, plus 10 on each side. For example, pWidth 1280
        // and a texture 400 wide give (1280 - 400) / 2 + 10 = 450 per side. This changes the
        // NinePatch object held by AssetManager itself.
        float sideWidth = (pWidth - circleNinePatch.getTexture().getWidth()) / 2 + 10;
        circleNinePatch.setLeftWidth(sideWidth);
        circleNinePatch.setRightWidth(sideWidth);

        float sideHeight = (pHeight - circleNinePatch.getTexture().getHeight()) / 2 + 10;
        circleNinePatch.setTopHeight(sideHeight);
        circleNinePatch.setBottomHeight(sideHeight);

        circleMask = new Image(AssetManager.getTextures().circleNinePatch);
        // Shifting by -5 lets the extra 10 per side spill past the screen edges, so no seam shows
        // at the border.
        circleMask.setPosition(-5, -5);
        stage.addActor(circleMask);

        smallButtonBackground = new Image(AssetManager.getTextures().smallButtonBackground);
        smallButtonBackground.setPosition(403, pHeight / 2 - 287);
        stage.addActor(smallButtonBackground);

        //Score
        Group stack = new Group();
        scoreBackground = new Image(AssetManager.getTextures().bigScoreBackground);
        stack.addActor(scoreBackground);
        diamond = new Image(AssetManager.getTextures().coin);
        diamond.setScaling(Scaling.none);
        stack.addActor(diamond);
        diamondCount = new Label("", AssetManager.getStyles().labelMenuCountStyle);
        diamondCount.setAlignment(Align.center);
        stack.addActor(diamondCount);
        stack.addActor(bestscore);
        stack.addActor(bestscoreCount);
        bestscore.setText(Localisation.getCurrentLanguage().BESTSCORE);
        stack.setPosition(281, pHeight / 2 - 106);
        stage.addActor(stack);

        //Best score and diamond count take turns fading in and out
        diamond.addAction(Actions.alpha(0));
        diamondCount.addAction(Actions.alpha(0));
        // Each of the four loops lasts 0.5 + 2.5 + 0.5 + 3.5 = 7 seconds, so they stay in step.
        // The best score is fully faded out at 3.5 s, just as the diamond's 3.5 s delay ends and
        // it begins to fade in. The diamond is fully out again at 7 s, when the best score's next
        // cycle starts.
        bestscore.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f), Actions.delay(3.5f))));
        bestscoreCount.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f), Actions.delay(3.5f))));
        diamond.addAction(Actions.forever(Actions.sequence(Actions.delay(3.5f), Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f))));
        diamondCount.addAction(Actions.forever(Actions.sequence(Actions.delay(3.5f), Actions.fadeIn(0.5f), Actions.delay(2.5f), Actions.fadeOut(0.5f))));

        //Play
        play = new Button(AssetManager.getTextures().play, AssetManager.getTextures().bigButtonBackground);
        play.setPosition(790, pHeight / 2 - 106);
        stage.addActor(play);
        // moveBy with no duration applies on the first stage.act, lowering the icon by 2 units
        // inside its background.
        play.getIcon().addAction(Actions.moveBy(0, -2));
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clearing the input processor stops further taps while the press animation runs;
                // show() on the next visit hands input back to the stage.
                Gdx.input.setInputProcessor(null);
                if (Constants.sound.getBooleanValue())
                    AssetManager.getSounds().click.play();
                // The press effect grows the icon 5% over 0.1 s and shrinks it back over 0.15 s.
                // The screen change is queued in the same sequence, so it fires only after the
                // 0.25 s bounce.
                play.getIcon().addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ScreenManager.getInstance().changeToGame();
                    }
                })));

                super.clicked(event, x, y);
            }
        });

        //Achievements
        achievements = new Image(AssetManager.getTextures().achievements);
        achievements.setPosition(415, pHeight / 2 - 279);
        achievements.setOrigin(achievements.getWidth() / 2, achievements.getHeight() / 2);
        achievements.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (Constants.sound.getBooleanValue())
                            AssetManager.getSounds().click.play();
                        // Each icon logs a one-entry map naming the action and the screen it came
                        // from before opening the matching service view.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("ACHIEVEMENTS", "MENU");
                        MainGameActivity.getActionResolver().logFlurryEvent("GPGS", map);

                        MainGameActivity.getActionResolver().GPGServices().getAchievementsGPGS();
                        achievements.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));

                        super.clicked(event, x, y);
                    }
                });
        stage.addActor(achievements);

        //Leaderboard
        leaders = new Image(AssetManager.getTextures().leaders);
        leaders.setPosition(531, pHeight / 2 - 279);
        leaders.setOrigin(leaders.getWidth() / 2, leaders.getHeight() / 2);
        leaders.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("LEADERBOARD", "MENU");
                        MainGameActivity.getActionResolver().logFlurryEvent("GPGS", map);
                        MainGameActivity.getActionResolver().GPGServices().getLeaderboardGPGS();
                        if (Constants.sound.getBooleanValue())
                            AssetManager.getSounds().click.play();
                        leaders.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));

                        super.clicked(event, x, y);
                    }
                });
        stage.addActor(leaders);

        //Shop

        shop = new Image(AssetManager.getTextures().shop);
        shop.setPosition(646, pHeight / 2 - 279);
        shop.setOrigin(shop.getWidth() / 2, shop.getHeight() / 2);
        shop.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Input is cut here as for Play because this icon also leaves the screen
                        // after its animation; the achievements and leaderboard icons stay on this
                        // screen, so they leave input on.
                        Gdx.input.setInputProcessor(null);
                        if (Constants.sound.getBooleanValue())
                            AssetManager.getSounds().click.play();
                        shop.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ScreenManager.getInstance().changeToShop();
                            }
                        })));
                        super.clicked(event, x, y);
                    }
                });
        stage.addActor(shop);
        //Sound

        Skin skin = new Skin(AssetManager.getTextures().menuAtlas);
        // The starting icon matches the saved setting at construction time.
        if (Constants.sound.getBooleanValue()) {
            sound = new Image(AssetManager.getTextures().soundOn);
        } else {
            sound = new Image(AssetManager.getTextures().soundOff);
        }
        sound.setPosition(762, pHeight / 2 - 279);
        sound.setOrigin(sound.getWidth() / 2, sound.getHeight() / 2);
        sound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sound.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade)));
                // The setting is flipped first, so every read below sees the new value. Going from
                // on to off logs "VALUE: false", shows soundOff, stops the music and plays no
                // click.
                Constants.sound.setBooleanValue(!Constants.sound.getBooleanValue());
                Map<String, String> map = new HashMap<String, String>();
                map.put("SOUND", "VALUE: " + Constants.sound.getBooleanValue());
                MainGameActivity.getActionResolver().logFlurryEvent("MENU", map);

                if (Constants.sound.getBooleanValue()) {
                    sound.setDrawable(skin, "soundOn");
                    AssetManager.getSounds().background.play();
                } else {
                    sound.setDrawable(skin, "soundOff");
                    AssetManager.getSounds().background.stop();
                }

                if (Constants.sound.getBooleanValue())
                    AssetManager.getSounds().click.play();
                // NodeManager.saveNodes() is called right after the toggle, with the new sound
                // value already set.
                NodeManager.saveNodes();
                super.clicked(event, x, y);
            }
        });
        stage.addActor(sound);

        //Title
        Label title = new Label("", AssetManager.getStyles().labelTitleStyle);
        title.setAlignment(Align.center);
        title.setText(Localisation.getCurrentLanguage().TITLE);
        title.setPosition(pWidth / 2, pHeight / 2 + 150);
        stage.addActor(title);

        //Exit
        exit = new Image(AssetManager.getTextures().exit);
        exit.setOrigin(exit.getWidth() / 2, exit.getHeight() / 2);
        // Exit and help share the same height, 86 below the top edge; exit sits at the fixed x of
        // 1195 and help at x = 12.
        exit.setPosition(1195, pHeight - 86);
        stage.addActor(exit);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Constants.sound.getBooleanValue())
                    AssetManager.getSounds().click.play();
                // Exit has no press animation and does not clear input; it only asks the platform
                // layer to show its exit dialog.
                MainGameActivity.getActionResolver().showExitDialog();
                super.clicked(event, x, y);
            }
        });
        //Help
        help = new Image(AssetManager.getTextures().help);
        help.setOrigin(help.getWidth() / 2, help.getHeight() / 2);
        help.setPosition(12, pHeight - 86);
        stage.addActor(help);
        help.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Constants.sound.getBooleanValue())
                    AssetManager.getSounds().click.play();

                help.addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.1f, Interpolation.fade), Actions.scaleBy(-0.05f, -0.05f, 0.15f, Interpolation.fade), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Help takes the same path as Play, but first sets notNeedTutorial to
                        // false before the game screen is opened.
                        Constants.notNeedTutorial.setBooleanValue(false);
                        ScreenManager.getInstance().changeToGame();
                    }
                })));

                super.clicked(event, x, y);
            }
        });

        // Added last so it draws above every other actor. It starts fully opaque, hiding the menu
        // until showAnimation fades it out.
        stage.addActor(foreground);

        // These instant moves run after the sizes of the background and diamond are known. They
        // place the best-score text 25 above the panel centre and both counts 30 below it, and
        // centre the diamond image 35 above it using its own size.
        bestscore.addAction(Actions.moveBy(scoreBackground.getWidth() / 2, 25 + scoreBackground.getHeight() / 2));
        bestscoreCount.addAction(Actions.moveBy(scoreBackground.getWidth() / 2, -30 + scoreBackground.getHeight() / 2));
        diamond.addAction(Actions.moveBy(scoreBackground.getWidth() / 2 - diamond.getWidth() / 2, 35 + scoreBackground.getHeight() / 2 - diamond.getHeight() / 2));
        diamondCount.addAction(Actions.moveBy(scoreBackground.getWidth() / 2, -30 + scoreBackground.getHeight() / 2));
        // Background music starts on construction only if sound is on; after that the sound toggle
        // starts and stops it.
        if (Constants.sound.getBooleanValue()) {
            AssetManager.getSounds().background.play();
        }
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // BACK and SPACE both open the exit dialog. The listener returns the parent
                // result, so the key event is not marked as handled.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.SPACE) {
                    MainGameActivity.getActionResolver().showExitDialog();
                }
                return super.keyDown(event, keycode);
            }
        });
    }

    @Override
    public void render(float delta) {
        // Actions are advanced before drawing, so fades and one-shot moves show on the same frame
        // they take effect.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hideAnimation(Runnable pRunnable) {
        // The overlay fades to opaque over 0.15 s and only then runs the caller's runnable, so the
        // menu is fully hidden when it runs.
        foreground.addAction(Actions.sequence(Actions.fadeIn(0.15f),Actions.run(pRunnable)));
    }

    @Override
    public void showAnimation() {
        // The counts are re-read on every show, so scores and diamonds earned elsewhere appear.
        // The int cast truncates, so 12.9 shows as 12.
        bestscoreCount.setText(""+(int)Constants.bestScore.getValue());
        diamondCount.setText("" + (int)Constants.diamonds.getValue());
        // Alpha is forced to 1 first, so the fade-out always starts from fully covered even if a
        // previous fade was cut short.
        foreground.addAction(Actions.sequence(Actions.alpha(1),Actions.fadeOut(0.15f)));
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show(){
        // Background volume is set to half each time the menu is shown.
        AssetManager.getSounds().background.setVolume(0.5f);
        Constants.currentScreen = Constants.Screen.MENU;
        // This is where input returns to the stage after a button cleared it before leaving the
        // screen.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        // Input is detached so taps on the hidden menu do not trigger its buttons.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
