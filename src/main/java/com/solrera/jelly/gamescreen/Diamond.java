/*
 * A collectible diamond actor taken from a pool. On each act, a diamond that lies wholly left of
 * the camera's view goes back to the pool. A diamond within 75 units of a point beside the player
 * starts the shared particle burst, adds to the count through GameScreen.diamondUp and frees
 * itself.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Diamond extends Image {
	Player player;
	DiamondPool pool;
	ParticleEffect diamond;
	private int position;
	Sound up;
	
	public Diamond(Player player, TextureRegion textureRegion, DiamondPool pool) {
		super(textureRegion);
		this.pool = pool;
		this.player = player;
		
		diamond = Assets.getManager().get("particles/diamond.p", ParticleEffect.class);
		up = Assets.getManager().get("mfx/coin.ogg", Sound.class);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void act(float delta) {
		if (getX()+getWidth() < getStage().getCamera().position.x - getStage().getCamera().viewportWidth / 2)
			pool.free(this);
		
		// The pickup point is 50 left of and 50 above the player. For example, a player at (300,
		// 200) collects diamonds whose position is within 75 of (250, 250).
		float px = player.getX() - 50;
		float py = player.getY() + 50;
		
		if (Math.sqrt((getX() - px) * (getX() - px) + (getY() - py) * (getY() - py)) < 75) {
			diamond.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
			diamond.start();
			
			GameScreen.diamondUp();
			
			if (Preferences.getSound()) {
				// Only indices 0, 3, 6 and so on play the sound, so a line collected in a row does
				// not stack it.
				if (position % 3 == 0) {
					up.play();
				}
			}
			
			pool.free(this);
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
