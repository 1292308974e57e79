/*
 * Checks the menu screen on the headless game from GameTestSupport: the order from splash to menu,
 * the buttons that open the game and the shop, the sound toggle with its saved value and icon, the
 * Play Games buttons, exit and help. openMenu renders two seconds, enough for the splash's 1.5 s
 * delay and fade, and buttons are then tapped at their centres in screen coordinates.
 */
package com.solrera.jelly.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.Constants;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.util.Collections;

public class MenuTest extends GameTestSupport {

    private Menu openMenu() {
        run(2);
        return (Menu) screens.menuScreen;
    }

    @Test
    public void startShowsTheSplashThenTheMenu() {
        assertSame(screens.splashScreen, game.getScreen());
        // Every other screen already exists while the splash shows, and the menu replaces it only
        // between one and two seconds in.
        assertNotNull(screens.gameScreen);
        assertNotNull(screens.shopScreen);
        assertNotNull(screens.overScreen);
        run(1);
        assertSame(screens.splashScreen, game.getScreen());
        run(1);
        assertSame(screens.menuScreen, game.getScreen());
        assertEquals(Constants.Screen.MENU, Constants.currentScreen);
    }

    @Test
    public void playOpensTheGame() {
        tap(openMenu().play);
        runUntil(screens.gameScreen);
        assertEquals(Constants.Screen.GAME, Constants.currentScreen);
    }

    @Test
    public void shopOpensTheShop() {
        tap(openMenu().shop);
        runUntil(screens.shopScreen);
        assertEquals(Constants.Screen.SHOP, Constants.currentScreen);
    }

    @Test
    public void soundButtonFlipsTheSavedSettingAndTheIcon() {
        Menu menu = openMenu();
        assertTrue(Constants.sound.getBooleanValue());

        // Each tap flips the node and saves it at once, as NodeManager.load reads the new value
        // back, and the icon switches to the matching texture region.
        tap(menu.sound);
        assertFalse(Constants.sound.getBooleanValue());
        assertFalse(NodeManager.load("sound", true).getBooleanValue());
        assertSame(AssetManager.getTextures().soundOff, ((TextureRegionDrawable) menu.sound.getDrawable()).getRegion());

        tap(menu.sound);
        assertTrue(NodeManager.load("sound", false).getBooleanValue());
        assertSame(AssetManager.getTextures().soundOn, ((TextureRegionDrawable) menu.sound.getDrawable()).getRegion());
    }

    @Test
    public void achievementsAndLeaderboardOpenPlayGames() {
        Menu menu = openMenu();
        tap(menu.achievements);
        tap(menu.leaders);
        verify(resolver).logFlurryEvent("GPGS", Collections.singletonMap("ACHIEVEMENTS", "MENU"));
        verify(resolver).logFlurryEvent("GPGS", Collections.singletonMap("LEADERBOARD", "MENU"));
        // Each button logs its own GPGS event with MENU as the source and fetches the Play Games
        // object once, two fetches in all.
        verify(resolver, times(2)).GPGServices();
    }

    @Test
    public void exitButtonAndSpaceAskToExit() {
        Menu menu = openMenu();
        tap(menu.exit);
        press(menu.exit.getStage(), Input.Keys.SPACE);
        // Both the button and Space only ask through the resolver, so the menu stays the current
        // screen.
        verify(resolver, times(2)).showExitDialog();
        assertSame(menu, game.getScreen());
    }

    @Test
    public void helpShowsTheTutorialAgain() {
        Menu menu = openMenu();
        // Help opens the game with the tutorial visible even though the flag says it is not
        // needed.
        Constants.notNeedTutorial.setBooleanValue(true);
        tap(menu.help);
        runUntil(screens.gameScreen);
        assertTrue(((Game) screens.gameScreen).tutorial.isVisible());
    }
}
