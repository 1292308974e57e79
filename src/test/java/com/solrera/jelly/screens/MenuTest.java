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
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class MenuTest extends GameTestSupport {

    @Test
    public void startShowsTheSplashThenTheMenu() {
        assertSame(screens.splashScreen, game.getScreen());
        assertNotNull(screens.gameScreen);
        assertNotNull(screens.shopScreen);
        assertNotNull(screens.overScreen);
        run(1);
        assertSame(screens.splashScreen, game.getScreen());
        run(1);
        assertSame(screens.menuScreen, game.getScreen());
        assertEquals(Constants.Screen.MENU, Constants.currentScreen);
    }
}
