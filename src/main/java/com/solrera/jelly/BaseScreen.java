package com.solrera.jelly;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Screen with a stage of the given virtual size. ScreenManager calls hideAnimation on the old
 * screen, and showAnimation on the new one once it is set.
 */
public abstract class BaseScreen implements Screen {

    protected Stage stage;

    public BaseScreen(float pWidth, float pHeight) {
        stage = new Stage(new StretchViewport(pWidth, pHeight));
    }

    /**
     * Runs pRunnable once the screen is covered.
     */
    public abstract void hideAnimation(Runnable pRunnable);

    public abstract void showAnimation();

    @Override
    public void dispose() {
        stage.dispose();
    }
}
