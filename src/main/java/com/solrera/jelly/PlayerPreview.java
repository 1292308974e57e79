/*
 * Shows an animated Spine character whose body tint eases toward one of three preset colors. The
 * constructor loads the skeleton, starts two looping animation tracks, and picks color 0 and the
 * stored skin. Each frame, act advances the animation and copies the actor's gradually changing
 * color onto the body slots, then draw renders the posed skeleton. A static field keeps the most
 * recently built preview for getInstance.
 */
package com.solrera.jelly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

public class PlayerPreview extends Actor {
	
	protected AnimationState state;
	protected Skeleton skeleton;
	protected SkeletonRenderer renderer;
	protected SkeletonRendererDebug debugRenderer;
	protected Player.State playerState;
	/**
	 * Each constructor call overwrites this, so getInstance returns the latest preview, or null
	 * before any is built.
	 */
	protected static PlayerPreview instance;
	protected Color currentColor;
	protected int colorIndex;
	
	
    public Skeleton getSkeleton() {
        return skeleton;
    }
	
	public PlayerPreview(TextureAtlas pPlayerAtlas) {
		instance = this;
		renderer = new SkeletonRenderer();
		debugRenderer = new SkeletonRendererDebug();
		
		currentColor = new Color(Color.RED);
		
		SkeletonJson json = new SkeletonJson(pPlayerAtlas); // This loads skeleton JSON data, which is stateless.
		json.setScale(0.8f);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("jellySpine/jellySpine.json"));
		
		skeleton = new Skeleton(skeletonData);
		
		AnimationStateData stateData = new AnimationStateData(skeletonData); // Defines mixing (crossfading) between animations.
		// Both directions get a 0.1 second crossfade between menu1 and stand.
		stateData.setMix("menu1", "stand", 0.1f);
		stateData.setMix("stand", "menu1", 0.1f);
		
		state = new AnimationState(stateData); // Holds the animation state for a skeleton.
		state.setTimeScale(1f);
		
		// Track 1 is applied over track 0, so menu1 plays layered on top of the looping stand
		// pose.
		state.setAnimation(0, "stand", true);
		state.setAnimation(1, "menu1", true);
		
		nextColor(0);
		// The skin name is "skin" followed by the integer part of the stored id; for example, id 2
		// selects skin2.
		skeleton.setSkin("skin" + (int) Constants.currentSkinId.getValue());
	}
	
	@Override
	public void act(float delta) {
        state.update(delta); // Update the animation time.
        state.apply(skeleton); // Poses skeleton using current animations. This sets the bones' local SRT.
        skeleton.updateWorldTransform(); // Uses the bones' local SRT to compute their world SRT.
        
        // Each frame moves the actor color a quarter of the remaining way to the target. A channel
        // going from 1 to 0 reads 0.75, then 0.5625, then about 0.42, so the speed depends on
        // frame rate.
        getColor().lerp(currentColor, .25f);
        
        skeleton.findSlot("body").getColor().set(getColor());
        skeleton.findSlot("hairPart").getColor().set(getColor());
        skeleton.findSlot("leftHand").getColor().set(getColor());
        skeleton.findSlot("rightHand").getColor().set(getColor());
        skeleton.findSlot("hotspotBig").getColor().set(getColor());
        skeleton.findSlot("hotspotSmall").getColor().set(getColor());
        
        // The eyes are reset to white every frame so they never take the tint.
        skeleton.findSlot("eye").getColor().set(Color.WHITE);
        skeleton.findSlot("eyePart").getColor().set(Color.WHITE);
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
        renderer.draw(batch, skeleton); // Draw the skeleton images.
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Keeps the skeleton root at the actor position, since draw renders the skeleton rather
		// than the actor's bounds.
		skeleton.setPosition(x, y);
		super.setPosition(x, y);
	}
	
	public void nextColor(int pColorIndex){
		// Only replaces the target color; act blends toward it over the following frames. Indices
		// outside 0 to 2 keep the previous target.
		switch (pColorIndex) {
		case 0:
			currentColor = Constants.cl0;
			break;
		case 1:
			currentColor = Constants.cl1;
			break;
		case 2:
			currentColor = Constants.cl2;
			break;
		default:
			break;
		}
	}
	
	public static PlayerPreview getInstance() {
		return instance;
	}
}
