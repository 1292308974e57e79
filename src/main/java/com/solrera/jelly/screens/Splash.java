package com.solrera.jelly.screens;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.Localisation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * First screen: the title for a short while, then the menu.
 */
public class Splash extends BaseScreen {

    Image foreground;

    public Splash(float pWidth, float pHeight) {
        super(pWidth, pHeight);

        Label title = new Label(Localisation.getCurrentLanguage().TITLE, AssetManager.getStyles().labelTitleStyle);
        title.setAlignment(Align.center);
        title.setPosition(pWidth / 2, pHeight / 2);
        stage.addActor(title);

        // The same cover as the other screens, clear while the title shows.
        Pixmap pixmap = new Pixmap((int) pWidth, (int) pHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("f0bc58"));
        pixmap.fill();
        foreground = new Image(new Texture(pixmap));
        pixmap.dispose();
        foreground.getColor().a = 0;
        stage.addActor(foreground);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hideAnimation(Runnable pRunnable) {
        foreground.addAction(Actions.sequence(Actions.fadeIn(0.15f), Actions.run(pRunnable)));
    }

    @Override
    public void showAnimation() {
    }

    @Override
    public void show() {
        // ScreenManager builds the other screens right after setting this one, so the menu
        // exists by the time this runs.
        stage.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                ScreenManager.getInstance().changeToMenu();
            }
        })));
    }

    @Override
    public void hide() {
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
}
