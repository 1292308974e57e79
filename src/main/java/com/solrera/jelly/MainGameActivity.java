/*
 * Game entry point. The ActionResolver passed in is stored statically for global access. create
 * sets the virtual size, loads saved state, and builds the localisation, assets and screen
 * manager; render then clears and draws every frame.
 */
package com.solrera.jelly;

import com.solrera.jelly.resolvers.ActionResolver;
import com.solrera.jelly.screens.ScreenManager;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

public class MainGameActivity extends Game {

    static ActionResolver actionResolver;

    Color bColor;

    public MainGameActivity(ActionResolver pActionResolver) {
        actionResolver = pActionResolver;
    }

    @Override
	public void create() {
        bColor = Color.valueOf("fff6e5");

        Constants.width = 1280f;
        // The height keeps the screen's aspect ratio: a 1920 by 1080 display gives 1280 × 1080 /
        // 1920 = 720.
        Constants.height = Constants.width * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

        NodeManager.loadNodes();
        NodeManager.saveNodes();
        // The special item's wait goes on from the last reward given before a restart.
        Constants.time = Utils.loadTime();

        new Localisation();
        new AssetManager();
        new ScreenManager(this);

        actionResolver.CrossPromotion().cacheCrossPromotionAd();

        Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render () {
        // Clears to the fixed background colour every frame before the current screen draws.
        Gdx.gl.glClearColor(bColor.r, bColor.g, bColor.b, bColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();
	}

    public static ActionResolver getActionResolver() {
        return actionResolver;
    }
}
