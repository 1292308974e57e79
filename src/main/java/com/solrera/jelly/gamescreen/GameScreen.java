/*
 * Runs one endless-run session. The constructor builds the physics world, player, parallax
 * background, course generator and camera follower. Each frame steps the physics, moves the
 * camera, acts the game stage, then draws the game stage before the UI stage. Distance is the
 * player's x gain since the last reset. The static instance routes calls from actors and UI to the
 * most recently constructed GameScreen.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.CameraController;
import com.solrera.jelly.MainClass;
import com.solrera.jelly.ParallaxBackground;
import com.solrera.jelly.Player;
import com.solrera.jelly.SpeedController;
import com.solrera.jelly.UiStage;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class GameScreen extends BaseScreen {
	private Player player;
	private CameraController cameraController;
	private World world;
	private GameLogicController gameLogicController;
	private float distance;
	private float start;
	private ParallaxBackground parallaxBackground;
	/**
	 * Set in the constructor; every static helper at the end dereferences it.
	 */
	private static GameScreen instance;
	private UiStage ui;
	
	public GameScreen(MainClass main, Batch batch) {
		super(main, batch);
		
		instance = this;
		
		TextureAtlas parallaxAtlas = Assets.getManager().get("atlas/parallax.atlas", TextureAtlas.class);
		parallaxBackground = new ParallaxBackground(stage, parallaxAtlas.findRegion("background"),
															parallaxAtlas.findRegion("ground"),
															parallaxAtlas.findRegion("mountain0"),
															parallaxAtlas.findRegion("trees3"),
															parallaxAtlas.findRegion("trees2"),
															parallaxAtlas.findRegion("trees1"),
															parallaxAtlas.findRegion("trees0"),
															parallaxAtlas.findRegion("cloud0"),
															0, 0);
		stage.addActor(parallaxBackground);
		
		ui = new UiStage(batch);
		
		// Gravity is 9.8 downward, and the false argument disables body sleeping.
		world = new World(new Vector2(0, -9.8f), false);
		player = new Player(250, world);
		player.changeColor(MathUtils.random(0, 2));
		
		ui.setUiListener(player);
		
		gameLogicController = new GameLogicController(player, world);
		
		cameraController = new CameraController(player, 0.1f, (OrthographicCamera)stage.getCamera());
		
		world.setContactListener(player);
		cameraController.setBounds(stage.getCamera().viewportWidth / 2,
				  stage.getCamera().viewportHeight / 2,
				  0, 
				  stage.getCamera().viewportHeight * 1.5f);
		cameraController.setOffset(350, -100);
		
		stage.addActor(gameLogicController);
		stage.addActor(player);
		
		SpeedController.setSpeedListener(new SpeedController.SpeedListener() {
			
			@Override
			public void onGameStarted() {
				
			}
			
			@Override
			public void onGameEnded() {
				Assets.playSound("mfx/fall.ogg");
				// The leaderboard gets distance in hundreds, the same scale sent to ui.distanceUp.
				// For example, a distance of 12345 submits 123.
				MainClass.getActionResolver().GPGServices().submitScoreGPGS((int) distance / 100);
				// The best distance is stored as a whole number, and only a larger distance
				// overwrites it.
				if (Preferences.getMaxDistance() < distance) {
					Preferences.setMaxDistance((int)distance);
				}
				ui.showGameOver(distance);
			}
		});
	}
	
	@Override
	public void show() {
		reset();
		ui.hideGameOverScreen();
		
		
	}

	private void reset() {
		distance = 0;
		// player.reset runs before start is read, so distance counts from the player's reset x.
		// The course's first platform then takes the player's colour.
		player.reset();
		start = player.getX();
		cameraController.reset();
		parallaxBackground.reset();
		gameLogicController.reset(player.getCurrentColorIndex());
		
		ui.reset(player.getCurrentColorIndex());
		
		// Input goes only to the UI stage, which passes it to the player through setUiListener.
		Gdx.input.setInputProcessor(ui);
		
		if (Preferences.isNeedTutorial())
			ui.showTutorial();
	}
	
	@Override
	public void render(float delta) {
		// Distance is read before the physics step, so it is one step behind the position drawn
		// this frame.
		distance = player.getX() - start;
		
		// Physics advances a fixed 1/60 s per frame whatever delta is, with 6 velocity and 2
		// position iterations.
		world.step(1 / 60f, 6, 2);
		
		cameraController.update();
		stage.act(delta);
		
		
		ui.distanceUp(distance / 100);
		
		ui.act(delta);
		
		stage.draw();
		ui.draw();
	}
	
	public static void diamondUp() {
		instance.ui.diamondUp();
	}

	public static void resetGame() {
		instance.reset();
	}

	public static Player getPlayer() {
		return instance.player;
	}

	public static void showMe() {
		instance.showThisScreen();
	}
	
}
