package com.solrera.jelly.screens;

import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.resolvers.ActionResolverForDesktop;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;

import java.nio.IntBuffer;

/**
 * Starts the game as MainGameActivity.create does, on libGDX's headless backend with a GL that
 * compiles every shader, a 1280x720 screen and frames of 1/60 s. Each test starts from no saved
 * values, with a spy of the desktop resolver.
 */
public abstract class GameTestSupport {

    protected MainGameActivity game;
    protected ActionResolverForDesktop resolver;
    protected ScreenManager screens;

    @Before
    public void startGame() {
        startBackend();
        Gdx.files.local("bin").deleteDirectory();
        Gdx.app.getPreferences("TIME").clear();
        Gdx.app.getPreferences("TIME").flush();
        start();
    }

    /**
     * A new start of the game on what is saved now.
     */
    protected void start() {
        resolver = spy(new ActionResolverForDesktop());
        game = new MainGameActivity(resolver);
        game.create();
        screens = ScreenManager.getInstance();
    }

    private static void startBackend() {
        if (Gdx.app != null) return;
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
        Graphics graphics = spy(Gdx.graphics);
        when(graphics.getWidth()).thenReturn(1280);
        when(graphics.getHeight()).thenReturn(720);
        when(graphics.getBackBufferWidth()).thenReturn(1280);
        when(graphics.getBackBufferHeight()).thenReturn(720);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
    }

    /**
     * Renders the game for the given seconds.
     */
    protected void run(float pSeconds) {
        for (int i = 0; i < pSeconds * 60; i++) {
            game.render();
        }
    }

    /**
     * Touches the middle of the actor on its stage's screen, and lets go.
     */
    protected void tap(Actor pActor) {
        Stage stage = pActor.getStage();
        Vector2 point = stage.stageToScreenCoordinates(
                pActor.localToStageCoordinates(new Vector2(pActor.getWidth() / 2, pActor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    protected void press(Stage pStage, int pKeycode) {
        pStage.keyDown(pKeycode);
        pStage.keyUp(pKeycode);
    }

    /**
     * From the shown pScreen, its exit button opens the menu; shown again, so does Space.
     */
    protected void assertExitAndSpaceOpenTheMenu(BaseScreen pScreen, Actor pExit) {
        tap(pExit);
        runUntil(screens.menuScreen);
        assertSame(screens.menuScreen, game.getScreen());

        screens.animation(pScreen);
        runUntil(pScreen);
        press(pExit.getStage(), Input.Keys.SPACE);
        runUntil(screens.menuScreen);
        assertSame(screens.menuScreen, game.getScreen());
    }

    /**
     * Renders until the screen is shown, at most five seconds.
     */
    protected void runUntil(Object pScreen) {
        for (int i = 0; i < 300 && game.getScreen() != pScreen; i++) {
            game.render();
        }
    }
}
