/*
 * Plays the game screen on the headless backend from GameTestSupport, driving it with taps on the
 * HUD and key presses, and checks the player's speeds and colours, the making and freeing of
 * lines, diamonds and how a run ends. Taps go to the HUD stage in screen coordinates at height
 * 360: x 1000 falls in the right half, which jumps, and x 200 in the left half, which changes
 * colour. Time passes only through run and runUntil at 60 frames a second, so each checked speed
 * or position comes after a whole number of frames.
 */
package com.solrera.jelly.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.solrera.jelly.Constants;
import com.solrera.jelly.DiamondPlusOne;
import com.solrera.jelly.Player;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class GameTest extends GameTestSupport {

    private Game gameScreen;
    private Player player;

    /**
     * Opens the game from the menu with the tutorial already seen.
     */
    private void openGame() {
        // Two seconds cover the splash's 1.5 s delay and fade so the menu is current, and the
        // tutorial flag is set first so the run opens without it.
        run(2);
        Constants.notNeedTutorial.setBooleanValue(true);
        screens.changeToGame();
        runUntil(screens.gameScreen);
        gameScreen = (Game) screens.gameScreen;
        player = gameScreen.getPlayer();
        // The extra half second lets the player come to rest on the first line, which
        // playerLandsOnlyOnLinesOfItsColour checks.
        run(0.5f);
    }

    private void touch(float pX) {
        // y 360 is half of the 720-pixel screen height; only x decides which half is touched.
        gameScreen.hud.touchDown((int) pX, 360, 0, Input.Buttons.LEFT);
        gameScreen.hud.touchUp((int) pX, 360, 0, Input.Buttons.LEFT);
    }

    private void touchRight() {
        touch(1000);
    }

    private void touchLeft() {
        touch(200);
    }

    /**
     * Puts a diamond from the game's pool on the stage at the given point, as the game does.
     */
    private DiamondPlusOne putDiamond(DiamondPlusOne pDiamond, float pX, float pY) {
        pDiamond.setPosition(pX, pY);
        player.getStage().addActor(pDiamond);
        return pDiamond;
    }

    @Test
    public void tapStartsTheRunAndTheScoreGrows() {
        openGame();
        // Before the first tap the player stands still; the tap starts the run, and half a second
        // later the horizontal speed is 375 and the score has grown.
        assertFalse(Constants.GAMESTARTED);
        assertEquals(0, player.getVelocity().x, 0);

        touchRight();
        assertTrue(Constants.GAMESTARTED);
        run(0.5f);
        assertEquals(375, player.getVelocity().x, 0);
        assertTrue(player.getX() > 300);
        assertTrue(Constants.count.getValue() > 0);
    }

    @Test
    public void rightHalfJumpsOnceFromTheGroundAndOnceInTheAir() {
        openGame();
        touchRight();
        run(0.1f);

        // The first tap only starts the run, so this is the ground jump to a vertical speed of
        // 1125; gravity then lowers it, the next tap is the single air jump back to 1125, and a
        // further tap in the air leaves the speed as it was.
        touchRight();
        assertEquals(1125, player.getVelocity().y, 0);
        run(0.2f);
        assertTrue(player.getVelocity().y < 1125);

        touchRight();
        assertEquals(1125, player.getVelocity().y, 0);
        run(0.2f);
        float velocity = player.getVelocity().y;

        touchRight();
        assertEquals(velocity, player.getVelocity().y, 0);
    }

    @Test
    public void leftHalfChangesTheColourOfPlayerPaletteAndBackCircle() {
        openGame();
        touchRight();
        int before = player.getColorIndex();

        touchLeft();
        run(0.3f);
        int after = player.getColorIndex();
        // Colour indices cycle through three values, so index 2 wraps to 0; the back circle takes
        // the light shade of the next colour, and the palette circle at x 112, y 0 shows the
        // current one, compared on the first six hex digits only so alpha is ignored.
        assertEquals((before + 1) % 3, after);
        assertEquals(Color.valueOf(new String[]{"e8826b", "9ad380", "88bbdf"}[after]), player.getColor());
        assertEquals(Color.valueOf(new String[]{"efafa0", "cdebc0", "c0d4eb"}[(after + 1) % 3]), gameScreen.backCircle.getColor());

        Color current = null;
        for (Actor circle : gameScreen.palette.getChildren()) {
            if (Math.round(circle.getX()) == 112 && circle.getY() == 0) current = circle.getColor();
        }
        assertEquals(Color.valueOf(new String[]{"f79883", "afe397", "a1ceee"}[after]).toString().substring(0, 6),
                current.toString().substring(0, 6));
    }

    @Test
    public void playerLandsOnlyOnLinesOfItsColour() {
        openGame();
        // The first line is coloured like the player, so it stands on its top.
        float top = gameScreen.mainLine.getY() + gameScreen.mainLine.getHeight();
        assertEquals(top, player.getY(), 0);

        touchRight();
        touchLeft();
        // Changing colour right after the start leaves the player a different colour from the
        // first line, so 0.2 s later it has fallen more than 20 units below that line's top.
        assertNotEquals(gameScreen.mainLine.getColorIndex(), player.getColorIndex());
        run(0.2f);
        assertTrue(player.getY() < top - 20);
    }

    @Test
    public void linesAreMadeAheadAndFreedBehind() {
        openGame();
        float farthest = 0;
        // Lines are already made beyond one screen width before the run begins.
        for (Actor line : gameScreen.lineGroup.getChildren()) farthest = Math.max(farthest, line.getX());
        assertTrue(farthest > Constants.width);

        touchRight();
        // Placing the player more than a screen width past the first line's right edge puts every
        // earlier line behind the freeing limit for the next frame.
        player.setPosition(gameScreen.mainLine.getRight() + Constants.width + 1, player.getY());
        run(1 / 60f);
        // A freed line may be taken from the pool again at once, so none is left behind.
        for (Actor line : gameScreen.lineGroup.getChildren()) {
            assertTrue(line.getRight() >= player.getX() - Constants.width);
        }
    }

    @Test
    public void linePairsKeepTheirHeights() {
        openGame();
        touchRight();
        // About one pair a frame; a high pair's upper line stays at 550 ± 25, whichever is wider.
        for (int i = 0; i < 60; i++) {
            player.setPosition(player.getX() + 500, 700);
            run(1 / 60f);
            for (Actor line : gameScreen.lineGroup.getChildren()) {
                assertTrue(line.getY() <= 575);
            }
        }
    }

    @Test
    public void diamondAddsItsWorth() {
        openGame();
        touchRight();
        // A diamond at the player's own position is met within 0.1 s and adds 1 to the saved
        // total, the lifetime count and this run's count.
        putDiamond(gameScreen.diamondPool.obtain(), player.getX(), player.getY());
        run(0.1f);

        assertEquals(1, Constants.diamonds.getValue(), 0.001f);
        assertEquals(1, Constants.diamondsCollected.getValue(), 0.001f);
        assertEquals(1, gameScreen.diamondsValueOfGame);
    }

    @Test
    public void aDiamondLeftWithItsLabelStillRisingStaysWhenReused() {
        openGame();
        touchRight();
        DiamondPlusOne diamond = putDiamond(gameScreen.diamondPool.obtain(), player.getX(), player.getY());
        // Space ends the run while the diamond is still in use.
        press(gameScreen.hud, Input.Keys.SPACE);
        runUntil(screens.menuScreen);
        // The new run frees the diamond at once, before its 1.1 s label animation ends.
        screens.changeToGame();
        runUntil(screens.gameScreen);

        boolean reused = false;
        // Freed diamonds come back from the pool, so up to 50 obtains are tried to get this one
        // again; 1.5 s after placing it is past the old 1.1 s animation, whose end must not take
        // the reused diamond off the stage.
        for (int i = 0; i < 50 && !reused; i++) reused = gameScreen.diamondPool.obtain() == diamond;
        assertTrue(reused);
        putDiamond(diamond, player.getX() + 400, 600);
        run(1.5f);
        assertSame(player.getStage(), diamond.getStage());
    }

    @Test
    public void fallingOutEndsTheRunAndOpensOver() {
        openGame();
        touchRight();
        touchLeft();
        run(1);
        // A colour change right after the first tap drops the player through the first line;
        // within a second it dies, the games-played count becomes 1 and the over screen follows.
        assertTrue(player.isDied());
        assertEquals(1, Constants.gamesPlayed.getValue(), 0);
        runUntil(screens.overScreen);
        assertSame(screens.overScreen, game.getScreen());
    }

    @Test
    public void spaceGoesBackToTheMenuAndLeavingSaves() {
        openGame();
        touchRight();
        // The diamond total is raised by hand so that the save on leaving can be read back as 3.
        Constants.diamonds.increaseValue(3);

        press(gameScreen.hud, Input.Keys.SPACE);
        runUntil(screens.menuScreen);
        assertSame(screens.menuScreen, game.getScreen());
        // Reading the node back through NodeManager gives 3, so leaving the run saved it, and the
        // run was reported to Flurry as a GAME event.
        assertEquals(3, NodeManager.load("diamonds", 0f).getValue(), 0.001f);
        verify(resolver, atLeastOnce()).logFlurryEvent(eq("GAME"), anyMap());
    }
}
