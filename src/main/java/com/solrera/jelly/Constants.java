package com.solrera.jelly;

import com.solrera.jelly.shop.SpecialItem;
import com.solrera.security.Node;
import com.badlogic.gdx.graphics.Color;

/**
 * Values shared by every screen. The Nodes are set by NodeManager.loadNodes and saved by
 * NodeManager.saveNodes; width and height are the virtual screen size set in
 * MainGameActivity.create.
 */
public class Constants {

    public static float width;
    public static float height;

    public static Node count;
    public static Node bestScore;
    public static Node diamonds;
    public static Node sound;
    public static Node currentSkinId;
    public static Node gamesPlayed;
    public static Node diamondsCollected;
    public static Node notNeedTutorial;
    public static Node adsDisabled;

    public static Screen currentScreen;

    /**
     * True from the first tap of a run until the game screen is shown again.
     */
    public static boolean GAMESTARTED = false;
    /**
     * True for the one act() call in Game.show that frees every line and diamond.
     */
    public static boolean REFRESHING = false;

    public static SpecialItem specialItem;

    /**
     * When the last reward was given, in milliseconds; Utils counts the three-hour wait from it.
     */
    public static double time;

    // The line colours, one per colour index.
    public static final Color cl0 = Color.valueOf("e8826b");
    public static final Color cl1 = Color.valueOf("9ad380");
    public static final Color cl2 = Color.valueOf("88bbdf");

    public enum Screen {
        MENU, GAME, SHOP, OVER
    }
}
