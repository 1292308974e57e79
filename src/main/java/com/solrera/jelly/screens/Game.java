/*
 * The in-game screen uses two stages: stage holds the scrolling world of lines, player and
 * diamonds, and hud holds the score circle, palette, tutorial and a full-screen fade overlay, and
 * it also takes input. A touch on the right half makes the player jump, and a touch on the left
 * half cycles its colour. The player lands on a line only when their colours match and it is
 * falling. render fades the music in, draws both stages, steers the camera, lands the player,
 * spawns pairs of lines ahead of the camera from pools, and raises the score from horizontal
 * speed. show resets the round and lays two starting lines; hide reports the round to analytics
 * and game services and saves nodes.
 */
package com.solrera.jelly.screens;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.BackCircle;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.CameraShaker;
import com.solrera.jelly.Constants;
import com.solrera.jelly.DiamondPlusOne;
import com.solrera.jelly.DiamondPlusOnePool;
import com.solrera.jelly.DiamondPlusThree;
import com.solrera.jelly.DiamondPlusThreePool;
import com.solrera.jelly.DiamondPlusTwo;
import com.solrera.jelly.DiamondPlusTwoPool;
import com.solrera.jelly.Line;
import com.solrera.jelly.LinePool;
import com.solrera.jelly.Localisation;
import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.Palette;
import com.solrera.jelly.Player;
import com.solrera.jelly.Tutorial;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

public class Game extends BaseScreen {

    Stage hud;

    Vector3 playerPosition;

    /**
     * Reset in show and reported in hide; nothing in this class increases it.
     */
    public int diamondsValueOfGame;

    /**
     * Seconds that hideAnimation waits before fading the overlay in; set to 0.75 in show and
     * zeroed when the player leaves with Back or Space, so that exit fades at once.
     */
    float delayTime;

    Group lineGroup;
    LinePool linePool;
    DiamondPlusOnePool diamondPool;
    DiamondPlusTwoPool diamondPlusTwoPool;
    DiamondPlusThreePool diamondPlusThreePool;

    /**
     * Music fade-in progress, from 0 at show up toward 100.
     */
    float percent;

    CameraShaker cameraShaker;

    Player player;

    BackCircle backCircle;
    Image foreground;

    Tutorial tutorial;
    Palette palette;

    Label backCount;

    Label ready;

    boolean screenshotCreated = false;

    Line mainLine;

    InputMultiplexer inputMultiplexer;

    public Game(float pWidth, float pHeight) {
        super(pWidth, pHeight);

        // A solid colour pixmap the size of the screen becomes the overlay texture; libGDX copies
        // the pixels into the Texture, so the pixmap can be disposed right away.
        Pixmap pixmap = new Pixmap((int) pWidth,(int)pHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("f0bc58"));
        pixmap.fill();
        foreground = new Image( new Texture(pixmap));
        pixmap.dispose();
        // Touch is disabled so that the overlay, which is added last and covers the hud, does not
        // swallow touches meant for the hud listener.
        foreground.setTouchable(Touchable.disabled);
        backCircle = new BackCircle(AssetManager.getTextures().backCircle);
        backCircle.setPosition(pWidth /2 - backCircle.getWidth()/2, pHeight/2 - backCircle.getHeight()/2);
        backCount = new Label("", AssetManager.getStyles().labelGameCountStyle);
        backCount.setAlignment(Align.center);
        // The hud camera is sized and centred on the screen, so hud coordinates match screen
        // units.
        hud = new Stage();
        hud.getViewport().getCamera().viewportWidth = pWidth;
        hud.getViewport().getCamera().viewportHeight = pHeight;
        hud.getViewport().getCamera().position.set(pWidth /2, pHeight /2, 0);
        hud.addActor(backCircle);
        hud.addActor(backCount);

        // Shakes only the world camera; the hud stays still.
        cameraShaker = new CameraShaker(stage.getCamera());

        backCount.setPosition(pWidth/2, pHeight/2 - 15);
        backCount.setText("" + (int) Constants.count.getValue());

        playerPosition = new Vector3();
        lineGroup = new Group();
        player = new Player(AssetManager.getTextures().playerAtlas);

        stage.addActor(lineGroup);
        stage.addActor(player);

        linePool = new LinePool();
        diamondPool = new DiamondPlusOnePool();
        diamondPlusTwoPool = new DiamondPlusTwoPool();
        diamondPlusThreePool = new DiamondPlusThreePool();

        // show makes hud the input processor, so every key press and touch arrives here.
        hud.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.SPACE) {
                    delayTime = 0f;
                    ScreenManager.getInstance().changeToMenu();
                }
                return super.keyDown(event, keycode);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.GAMESTARTED) {
                    // Only the horizontal position decides the action: the right half jumps and
                    // the left half changes colour.
                    if (x > Constants.width / 2f) {
                        player.jump();
                    }else {
                        // The palette advances only while the player is alive, but the player and
                        // back circle change colour in either case.
                        if (!player.isDied())
                            palette.setNextColor();
                        player.nextColor();
                        backCircle.nextColor(player.getColorIndex() + 1);
                    }
                }else
                if (!tutorial.isVisible()){
                    Constants.GAMESTARTED = true;

                    player.setSpeed(375);
                    player.getAnimationState().setAnimation(0,"walk", true);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        ready = new Label("", AssetManager.getStyles().labelTitleStyle);
        ready.setAlignment(Align.center);
        ready.setPosition(pWidth/2, pHeight/2);
        ready.setText(Localisation.getCurrentLanguage().READY);

        tutorial = new Tutorial(pWidth,pHeight);
        palette = new Palette();
        palette.setPosition(-92,pHeight - 20 - 100);
        hud.addActor(palette);
        hud.addActor(tutorial);

        // Added last, so it draws over the other hud actors during fades.
        hud.addActor(foreground);
    }

    public Label getBackCount() {
        return backCount;
    }

    /**
     * Pattern (0 or 1) used for the previous spawned pair; it decides the gap before the next
     * pair.
     */
    private int lastLineIndex = 0;

    @Override
    public void render(float delta) {


        // Progress grows 125 per second, so with a delta of 0.016 it gains 2 per frame and passes
        // 100 after about 0.8 s; the volume fades from 0.5 to 1 along the way.
        if (percent < 100) {
            percent += 125f * delta;
        }
        AssetManager.getSounds().background.setVolume(Interpolation.fade.apply(0.5f,1f, percent / 100));

        // The hud is drawn before the world, so the tutorial, palette and overlay are drawn again
        // over the world in the batch pass below.
        hud.act(delta);
        hud.draw();

        stage.act(delta);

        if (!player.isDied()) {
            // The camera target leads the player by a third of the screen width and sits a tenth
            // of the height below it; after death it aims at the recorded death position.
            playerPosition.set(player.getX() + Constants.width / 3f, player.getY() - Constants.height / 10f, 0);
        }else{
            playerPosition.set(player.getPlayerDiedPosition());
        }
        // Moves 7.5% of the remaining distance each frame, which gives a smooth follow that
        // depends on frame rate.
        stage.getCamera().position.lerp(playerPosition, 0.075f);

        // The centre is clamped at half a screen, so the view never shows left of x 0 or below y
        // 0.
        if (stage.getCamera().position.x < Constants.width / 2f)
            stage.getCamera().position.x = Constants.width / 2f;

        if (stage.getCamera().position.y < Constants.height / 2f)
            stage.getCamera().position.y = Constants.height / 2f;

        for (Actor block : lineGroup.getChildren()) {
            // Landing needs overlap, the same colour and downward motion, so upward jumps pass
            // through lines and a line of the wrong colour lets the player fall.
            if (player.hits(((Line) block).getShape()) && player.getColorIndex() == ((Line) block).getColorIndex() && player.getVelocity().y < 0) {
                player.ground(block.getY() + block.getHeight());
            }
        }


        stage.draw();

        cameraShaker.update(delta);

        // A new pair is spawned when the end of the last pair is less than one screen width ahead
        // of the camera centre, and at most one pair is spawned per frame.
        if (linePool.getLastLinePosition().x < stage.getCamera().position.x + Constants.width) {

            float distance = 0f;
            float lineWidth;

            // Returns 0 or 1; 0 places lines at heights 100 and 400, and 1 places them at 250 and
            // 550.
            int lineIndex = MathUtils.random(1);



            // A switch of pattern starts the new pair 25–75 units before the previous end, which
            // overlaps it, while a repeat leaves a gap of 125–185. For example, with the last end
            // at 1000 the start is 925–975 after a switch, or 1125–1185 after a repeat.
            if (lastLineIndex != lineIndex) {
                distance = -MathUtils.random(25, 75) + linePool.getLastLinePosition().x;
            } else {
                distance = MathUtils.random(125, 185) + linePool.getLastLinePosition().x;
            }

            switch (lineIndex){
                case 0:

                    Line l1 = linePool.obtain();
                    lineGroup.addActor(l1);
                    l1.setNextLine();
                    l1.setPosition(distance, 100);

                    Line l2 = linePool.obtain();
                    lineGroup.addActor(l2);
                    l2.setNextLine();
                    l2.setPosition(distance, 400);

                    // The wider line sets the pair width, and the narrower one is shifted right by
                    // a random amount up to the width difference and moved up to 25 up or down.
                    // For example, widths 300 and 200 put l2 at distance+0..100 and y 375–425.
                    if (l1.getWidth() > l2.getWidth()) {
                        lineWidth = l1.getWidth();
                        l2.setPosition(MathUtils.random(Math.abs(l2.getWidth() - l1.getWidth())) + distance, MathUtils.random(-25, 25) + 400);
                    }else{
                        lineWidth = l2.getWidth();
                        l1.setPosition(MathUtils.random(Math.abs(l2.getWidth() - l1.getWidth())) + distance, MathUtils.random(-25, 25) + 100 );
                    }

                    // The next spawn is measured from 50 units past the end of the wider line.
                    linePool.setLastLinePosition(distance + lineWidth + 50,20);

                    // With a 75% chance a diamond is centred 25 units above the upper line; its
                    // tier depends on player x: over 7500 gives +3, over 5000 gives +2, otherwise
                    // +1.
                    if (MathUtils.randomBoolean(0.75f)) {
                        if (player.getX() > 7500) {
                            DiamondPlusThree d3 = diamondPlusThreePool.obtain();
                            d3.setPosition(l2.getX() + l2.getWidth() / 2 - d3.getWidth() / 2, l2.getY() + l2.getHeight() + 25);
                            stage.addActor(d3);
                        }else
                        if (player.getX() > 5000) {
                            DiamondPlusTwo d2 = diamondPlusTwoPool.obtain();
                            d2.setPosition(l2.getX() + l2.getWidth() / 2 - d2.getWidth() / 2, l2.getY() + l2.getHeight() + 25);
                            stage.addActor(d2);
                        }else {
                            DiamondPlusOne d = diamondPool.obtain();
                            d.setPosition(l2.getX() + l2.getWidth() / 2 - d.getWidth() / 2, l2.getY() + l2.getHeight() + 25);
                            stage.addActor(d);
                        }
                    }
                    break;

                // Same layout as case 0 at heights 250 and 550, but this pattern never places
                // diamonds.
                case 1:
                    Line l3 = linePool.obtain();
                    lineGroup.addActor(l3);
                    l3.setPosition(distance, 250);
                    l3.setNextLine();

                    Line l4 = linePool.obtain();
                    lineGroup.addActor(l4);
                    l4.setNextLine();
                    l4.setPosition(distance, 550);

                    if (l3.getWidth() > l4.getWidth()) {
                        lineWidth = l3.getWidth();
                        l4.setPosition(MathUtils.random(Math.abs(l3.getWidth() - l4.getWidth())) + distance, MathUtils.random(-25, 25) + 550);
                    }else{
                        lineWidth = l4.getWidth();
                        l3.setPosition(MathUtils.random(Math.abs(l3.getWidth() - l4.getWidth())) + distance, MathUtils.random(-25, 25) + 250 );
                    }

                    linePool.setLastLinePosition(distance + lineWidth + 50,20);

                    break;

            }

            lastLineIndex = lineIndex;
        }

        // These draws repeat hud actors on top of the world stage drawn above, and the overlay
        // comes last so fades cover everything.
        hud.getBatch().begin();

        tutorial.draw(hud.getBatch(), tutorial.getColor().a);
        if (Constants.GAMESTARTED) {
            palette.draw(hud.getBatch(), palette.getColor().a);
        }

        foreground.draw(hud.getBatch(), foreground.getColor().a);

        hud.getBatch().end();

        // The score grows only after the start and while the player is above y -15. For example,
        // at speed 375 and a delta of 1/60 it gains 375/60·(1/60)·0.15 ≈ 0.0156 per frame, or
        // about 0.94 per second, and the label shows the truncated integer.
        if (Constants.GAMESTARTED && player.getY() > -15) {
            Constants.count.increaseValue((player.getVelocity().x / 60f * delta) * 0.15f );
            backCount.setText("" + (int)Constants.count.getValue());
        }
    }

    @Override
    public void hideAnimation(Runnable pRunnable) {

        // Waits delayTime, fades the overlay in over 0.15 s, and only then runs the given
        // callback.
        foreground.addAction(Actions.sequence(
                Actions.delay(delayTime),
                Actions.fadeIn(0.15f),
                Actions.run(pRunnable)
        ));

    }

    @Override
    public void showAnimation() {
        // The overlay is first made fully opaque and then fades out over 0.15 s to reveal the
        // screen.
        foreground.addAction(Actions.sequence(Actions.alpha(1),Actions.fadeOut(0.15f)));
    }

    @Override
    public void show() {

        screenshotCreated = false;

        percent = 0;

        diamondsValueOfGame = 0;

        delayTime = 0.75f;

        Constants.currentScreen = Constants.Screen.GAME;

        Gdx.input.setInputProcessor(hud);

        player.reset();
        // All per-round counters restart at zero each time the screen is shown.
        Constants.count.setValue(0);
        Constants.gamesPlayed.setValue(0);
        Constants.diamondsCollected.setValue(0);
        player.countPlatform = 0;

        Constants.count.refreshKey();

        backCount.setText("" + (int) Constants.count.getValue());

        stage.getCamera().position.set(Constants.width / 2f, Constants.height / 2f, 0);
        Constants.GAMESTARTED = false;

        lastLineIndex = 0;

        // Spawning starts at x 930, past the second starting line, which ends at 550 + 250 = 800.
        linePool.setLastLinePosition(930,0);
        // The flag is true only for this one act() pass and is false again before the starting
        // lines are added.
        Constants.REFRESHING = true;
        stage.act();
        Constants.REFRESHING = false;

        mainLine = linePool.obtain();
        lineGroup.addActor(mainLine);
        // The starting platform runs from x 0 at height 77 and is coloured to match the player, so
        // the landing check in render lets the player stand on it.
        mainLine.setFullWidth(Constants.width / 2.5f);
        mainLine.setPosition(0,77);

        Line l = linePool.obtain();
        lineGroup.addActor(l);
        l.setFullWidth(250f);
        l.setDrawSmallObjects(false);
        l.setPosition(550,250);

        mainLine.setColorIndex(player.getColorIndex());
        palette.setColorIndex(player.getColorIndex());

        // The tutorial shows only while the flag is unset, and the flag is set at once so later
        // rounds skip it.
        if (!Constants.notNeedTutorial.getBooleanValue()) {
            tutorial.show();
            Constants.notNeedTutorial.setBooleanValue(true);
        }
    }

    @Override
    public void hide() {

        // The same map is reused, so the first GAME event carries only DIAMONDS and the second
        // carries both DIAMONDS and SCORE.
        Map<String, String> map = new HashMap<String, String>();
        map.put("DIAMONDS", "VALUE: " + diamondsValueOfGame);
        MainGameActivity.getActionResolver().logFlurryEvent("GAME", map);
        map.put("SCORE", "VALUE: " + (int) Constants.count.getValue());
        MainGameActivity.getActionResolver().logFlurryEvent("GAME", map);

        // The score is submitted as its truncated integer.
        MainGameActivity.getActionResolver()
                .GPGServices()
                .submitScoreGPGS((int) Constants.count.getValue());

        // This achievement is advanced by one step for every round that ends.
        MainGameActivity
                .getActionResolver()
                .GPGServices()
                .unlockIncrementalAchievementGPGS("YOUR_ONE_GAME_PLAYED_ACHIEVEMENT_ID", 1);

        // These incremental achievements are sent the counter's full value, and only when that
        // value is at least 1.
        if (Constants.gamesPlayed.getValue() >= 1)
            MainGameActivity
                    .getActionResolver()
                    .GPGServices()
                    .unlockIncrementalAchievementGPGS("YOUR_TEN_GAMES_PLAYED_ACHIEVEMENT_ID", (int) Constants.gamesPlayed.getValue());

        if (Constants.diamondsCollected.getValue() >= 1)
            MainGameActivity
                    .getActionResolver()
                    .GPGServices()
                    .unlockIncrementalAchievementGPGS("YOUR_TEN_DIAMONDS_COLLECTED_ACHIEVEMENT_ID", (int) Constants.diamondsCollected.getValue());

        // Input is detached so the hud listener receives nothing after the screen is left.
        Gdx.input.setInputProcessor(null);

        // Runs last, after every counter above has been read.
        NodeManager.saveNodes();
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

    public CameraShaker getCameraShaker() {
        return cameraShaker;
    }

    public Player getPlayer() {
        return player;
    }

    public Vector3 getPlayerPosition() {
        return playerPosition;
    }

}
