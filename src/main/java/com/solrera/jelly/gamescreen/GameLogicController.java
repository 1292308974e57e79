/*
 * Keeps the course generated ahead of the scrolling camera. On each act, if the camera's reach has
 * passed the rightmost platform, it adds a randomly chosen top or bottom pair of pooled platforms.
 * That pair may carry a millstone at the running mills mark, and there is a 45% chance the new
 * rightmost platform gets a line of diamonds. Platforms and diamonds live in two child groups,
 * with diamonds added second so they draw over platforms.
 */
package com.solrera.jelly.gamescreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Spawns platform pairs and diamond lines ahead of the camera. lastPlatform is the rightmost
 * platform and anchors the next pair. reset() must run before the first act, because lastPlatform
 * starts null.
 */
public class GameLogicController extends Group {
	private PlatformPool platformPool;
	private DiamondPool diamondPool;
	private ParticleEffect diamondParticle;
	private Platform lastPlatform;
	private Group platformLayer;
	private Group diamondLayer;
	/**
	 * offsetX is the gap from the previous platform's centre to the new pair. mills is the x where
	 * the next millstone is wanted and advances by step. padding is the margin the millstone test
	 * keeps on each side.
	 */
	private float offsetX = 200;
	float mills = 200;
	float step = 2500;
	float padding = 50;
	
	public GameLogicController (Player player, World world) {
		platformPool = new PlatformPool(world);
		diamondPool = new DiamondPool(player);
		diamondParticle = Assets.getManager().get("particles/diamond.p", ParticleEffect.class);
		
		platformLayer = new Group();
		addActor(platformLayer);
		diamondLayer = new Group();
		addActor(diamondLayer);
	}

	@Override
	public void act(float delta) {
		// The shared diamond particle is updated and drawn here, so a burst started by a collected
		// diamond keeps playing after that diamond returns to the pool.
		diamondParticle.update(delta);
		
		Camera camera = getStage().getCamera();
		// A new pair is spawned once lastPlatform's getX()+getWidth() falls within camera.position.x +
		// viewportWidth.
		if ((camera.position.x + camera.viewportWidth) > (lastPlatform.getX() + lastPlatform.getWidth())) {
			// At most one pair is added per frame, even if the camera is further ahead.
			boolean topSide = MathUtils.randomBoolean();
			if (topSide) {
				topPlatforms();
			} else {
				bottomPlatforms();
			}
		}

		super.act(delta);
	}
	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		diamondParticle.draw(batch);
		super.draw(batch, parentAlpha);
	}



	public void bottomPlatforms() {
		// Both platforms start at lastPlatform's centre plus 200. For example, lastPlatform at x=1000
		// with width 400 gives x=1400. This pair sits at heights 500 and 150.
		Platform pm1 = platformPool.obtain(lastPlatform.getX() + lastPlatform.getWidth() / 2 + offsetX, 500);
		Platform pm2 = platformPool.obtain(lastPlatform.getX() + lastPlatform.getWidth() / 2 + offsetX, 150);
		
		// The narrower platform moves right by a random amount up to the width difference. For
		// example, widths 600 and 400 shift the 400 one by 0 to 200, which keeps its right edge
		// within the wider one's. Equal widths give no shift.
		float distance = MathUtils.random(0, Math.abs(pm1.getWidth() - pm2.getWidth()));
		if (pm1.getWidth() > pm2.getWidth()) {
			pm2.setPosition(pm2.getX() + distance, pm2.getY());
		} else {
			pm1.setPosition(pm1.getX() + distance, pm1.getY());
		}
		
		platformLayer.addActor(pm1);
		platformLayer.addActor(pm2);
		
		// The millstone goes on whichever platform spans mills with padding on both sides. If
		// neither does, mills is pushed past lastPlatform's right edge in 2500 steps, so a missed mark is
		// skipped. Here lastPlatform is still the previous platform; topPlatforms reassigns it first.
		if ((pm1.getX() - pm1.getWidth()/2 + padding < mills) && (pm1.getX() + pm1.getWidth()/2 - padding > mills)) {
			pm1.drawMillstone(mills);
			mills += step;
		} else if ((pm2.getX() - pm2.getWidth()/2 + padding < mills) && (pm2.getX() + pm2.getWidth()/2 - padding > mills)) {
			pm2.drawMillstone(mills);
			mills += step;
		} else {
			while (lastPlatform.getX() + lastPlatform.getWidth() > mills) {
				mills += step;
			}
		}
		
		// The member reaching further right becomes the new anchor; on a tie, pm2 wins.
		if ((pm1.getX() + pm1.getWidth()) > (pm2.getX() + pm2.getWidth())) {
			lastPlatform = pm1;
		} else {
			lastPlatform = pm2;
		}
		
		// Diamonds go only on the new lastPlatform.
		if (MathUtils.randomBoolean(0.45f)) {
			createDiamondLine(lastPlatform);
		}
	}



	public void topPlatforms() {
		// Same pattern as bottomPlatforms but at heights 700 and 350.
		Platform pm1 = platformPool.obtain(lastPlatform.getX() + lastPlatform.getWidth() / 2 + offsetX, 700);
		Platform pm2 = platformPool.obtain(lastPlatform.getX() + lastPlatform.getWidth() / 2 + offsetX, 350);
		
		float distance = MathUtils.random(0, Math.abs(pm1.getWidth() - pm2.getWidth()));
		if (pm1.getWidth() > pm2.getWidth()) {
			pm2.setPosition(pm2.getX() + distance, pm2.getY());
		} else {
			pm1.setPosition(pm1.getX() + distance, pm1.getY());
		}
		
		platformLayer.addActor(pm1);
		platformLayer.addActor(pm2);
		
		if ((pm1.getX() + pm1.getWidth()) > (pm2.getX() + pm2.getWidth())) {
			lastPlatform = pm1;
		} else {
			lastPlatform = pm2;
		}
		
		if ((pm1.getX() - pm1.getWidth()/2 + padding < mills) && (pm1.getX() + pm1.getWidth()/2 - padding > mills)) {
			pm1.drawMillstone(mills);
			mills += step;
		} else if ((pm2.getX() - pm2.getWidth()/2 + padding < mills) && (pm2.getX() + pm2.getWidth()/2 - padding > mills)) {
			pm2.drawMillstone(mills);
			mills += step;
		} else {
			while (lastPlatform.getX() + lastPlatform.getWidth() > mills) {
				mills += step;
			}
		}
		
		if (MathUtils.randomBoolean(0.45f)) {
			createDiamondLine(lastPlatform);
		}
	}

	public void testPlatforms() {
		// A single platform at height 200, starting at the anchor's centre with no gap, and with
		// no millstone or diamonds.
		Platform pm1 = platformPool.obtain(lastPlatform.getX() + lastPlatform.getWidth() / 2, 200);
		platformLayer.addActor(pm1);
		
		lastPlatform = pm1;
	}
	
	public void reset(int firstIndex) {
		Actor[] platformArray = platformLayer.getChildren().toArray();
		// Every platform and diamond still in the layers goes back to its pool before the course
		// is rebuilt.
		for (Actor platform : platformArray)
			platformPool.free((Platform) platform);
		
		Actor[] diamondArray = diamondLayer.getChildren().toArray();
		for (Actor diamond : diamondArray)
			diamondPool.free((Diamond) diamond);
		
		// The first platform is at (-10, 225) and takes the player's colour. It seeds lastPlatform.
		Platform firstPlatform = platformPool.obtain(-10, 225);
		platformLayer.addActor(firstPlatform);
		firstPlatform.updateColor(firstIndex);
		
		lastPlatform = firstPlatform;
	}

	public void createDiamondLine(Platform platform) {
		// count is both the index passed to each diamond for its sound rule and its bob delay in
		// tenths of a second, so the line ripples from left to right.
		float count = 0;
		float diamondX = platform.getX() - platform.getWidth() / 2;
		float diamondSpacing = 50;
		
		// Diamonds are placed 50 apart from getX() minus half the width while they stay more than
		// 45 short of the far end. For example, getX 150 and width 300 give x = 0, 50, ..., 250,
		// which is six diamonds.
		while (diamondX < platform.getX() + platform.getWidth()/2 - 45) {
			Diamond diamond = diamondPool.obtain(diamondX, platform.getY() + 35, (int) count);
			// Each diamond bobs 10 up and back down forever, taking 0.75 s of sine easing each
			// way.
			diamond.addAction(sequence( delay(count / 10), forever(sequence(
											moveBy(0, 10, 0.75f, Interpolation.sine),
											moveBy(0, -10, 0.75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond);
			
			diamondX += diamondSpacing;
			count++;
		}
	}
	
	/**
	 * Builds two rows, 35 and 80 above the platform's y, that share an index and delay per column.
	 * They bob by 20 instead of 10, and the end margin is 40.
	 */
	public void createDiamondDoubleLine(Platform platform) {
		float count = 0;
		float diamondX = platform.getX() - platform.getWidth() / 2;
		float diamondSpacing = 50;
		
		while (diamondX < platform.getWidth() + platform.getX() - platform.getWidth()/2 - 40) {
			Diamond diamond = diamondPool.obtain(diamondX, platform.getY() + 35, (int) count);
			diamond.addAction(sequence( delay(count / 10), forever(sequence(
											moveBy(0, 20, 0.75f, Interpolation.sine),
											moveBy(0, -20, 0.75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond);
			
			Diamond diamond2 = diamondPool.obtain(diamondX, platform.getY() + 80, (int) count);
			diamond2.addAction(sequence( delay(count / 10), forever(sequence(
	   											moveBy(0, 20, 0.75f, Interpolation.sine),
											moveBy(0, -20, 0.75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond2);
			
			diamondX += diamondSpacing;
			count++;
		}
	}
	
}
