/*
 * Builds an LWJGL3 configuration with a fixed window size and passes it, with a MainGameActivity
 * on the desktop resolver, to Lwjgl3Application.
 */
package com.solrera.jelly.desktop;

import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.resolvers.ActionResolverForDesktop;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a 1280x720 window with the desktop resolver.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        // The Lwjgl3Application constructor runs the game loop, so main returns only after the
        // window closes.
        new Lwjgl3Application(new MainGameActivity(new ActionResolverForDesktop()), config);
    }
}
