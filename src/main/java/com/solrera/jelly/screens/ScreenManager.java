/*
 * Owns one instance of each screen and switches between them with a cover-then-reveal transition.
 * The constructor registers itself as the shared instance, shows the splash screen, then builds
 * the menu, game, shop and game-over screens. Each changeTo method hands its target to animation.
 */
package com.solrera.jelly.screens;

import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.Constants;
import com.solrera.jelly.MainGameActivity;

public class ScreenManager {
    private static ScreenManager instance;

    private MainGameActivity activity;

    Splash splashScreen;
    private BaseScreen currentScreen;

    BaseScreen menuScreen;
    BaseScreen gameScreen;
    BaseScreen shopScreen;
    BaseScreen overScreen;

    public ScreenManager(MainGameActivity pActivity) {
        this.activity = pActivity;
        instance = this;
        splashScreen = new Splash(Constants.width, Constants.height);
        activity.setScreen(splashScreen);
        currentScreen = splashScreen;

        menuScreen = new Menu(Constants.width, Constants.height);
        gameScreen = new Game(Constants.width, Constants.height);
        shopScreen = new Shop(Constants.width, Constants.height);
        overScreen = new Over(Constants.width, Constants.height);
    }

    public void changeToMenu(){
        animation(menuScreen);
    }

    public void changeToGame(){
        animation(gameScreen);
    }

    public void changeToShop(){
        animation(shopScreen);
    }

    public void changeToOver(){
        animation(overScreen);
    }



    public void animation(final BaseScreen pNextScreen){
        // The switch happens only when the current screen's hide animation calls back; until then,
        // currentScreen still names the old screen.
        currentScreen.hideAnimation(new Runnable() {
            @Override
            public void run() {
                activity.setScreen(pNextScreen);
                currentScreen = pNextScreen;
                currentScreen.showAnimation();
            }
        });
    }

    /**
     * The cast holds because gameScreen is always built as a Game.
     */
    public Game getGameScreen(){
        return (Game)gameScreen;
    }

    public static ScreenManager getInstance() {
        return instance;
    }
}
