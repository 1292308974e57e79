package com.solrera.jelly;

import com.solrera.jelly.screens.ScreenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The runner, drawn as a Spine skeleton. It moves by its own velocity under gravity; Game lands
 * it on lines through hits and ground. The position is the middle of its feet. The static
 * instance is the player built last.
 */
public class Player extends Actor {

    public enum State{RUN,STAND,FALL,JUMP,DOUBLE_JUMP}
    private State curState;

    private static Player instance;

    /**
     * PPM converts the player's own units to pixels: a jump of 4.5 is 1125 px/s upward and gravity
     * of 9.8 is 2450 px/s².
     */
    private float jumpStrength=4.5f,gravity=9.8f,PPM=250;
    /**
     * The color index cycles from 0 to maxColor, one line colour each.
     */
    private int currentColorIndex=0,maxColor=2;
    private boolean onGround,doubleJump,died;

    private float speed;
    private Vector2 velocity;
    private Vector3 playerDiedPosition;
    private Rectangle feetShape;
    private Rectangle coinShape;

    /**
     * Lines landed on in this run.
     */
    public int countPlatform;

    SkeletonRenderer renderer;
    AnimationState state;
    Skeleton skeleton;
    TextureAtlas atlas;

    public Player(TextureAtlas pPlayerAtlas){
        instance = this;

        velocity = new Vector2();
        playerDiedPosition = new Vector3();
        feetShape = new Rectangle();
        coinShape = new Rectangle();

        renderer=new SkeletonRenderer();

        atlas=pPlayerAtlas;
        SkeletonJson json=new SkeletonJson(atlas);
        json.setScale(0.6f);
        SkeletonData data=json.readSkeletonData(Gdx.files.internal("jellySpine/jellySpine.json"));

        skeleton=new Skeleton(data);
        setSize(data.getWidth() * 0.6f, data.getHeight() * 0.6f);

        AnimationStateData stateData = new AnimationStateData(data);
        stateData.setMix("stand", "walk", 0.15f);
        stateData.setMix("walk", "stand", 0.15f);
        stateData.setMix("walk", "fall", 0.55f);
        stateData.setMix("fall", "walk", 0.15f);
        stateData.setMix("walk", "jump", 0.15f);
        stateData.setMix("jump", "walk", 0.25f);
        stateData.setMix("jump", "ground", 0.15f);
        stateData.setMix("fall", "ground", 0.15f);
        stateData.setMix("ground", "walk", 0.15f);
        stateData.setMix("ground", "fall", 0.55f);
        stateData.setMix("jump", "fall", 0.55f);
        stateData.setMix("fall", "jump", 0f);
        stateData.setMix("jump", "jump", 0.1f);

        state = new AnimationState(stateData);
        state.setTimeScale(2);

        skeleton.setSkin("skin" + (int) Constants.currentSkinId.getValue());
        changeColor(currentColorIndex);
    }

    @Override
    public void act(float delta) {
        velocity.x = speed;
        velocity.y -= gravity * PPM * delta;

        // onGround holds what the last landing check found: leaving a line without a jump turns
        // the run into a fall.
        if(!onGround && velocity.y<0 && curState==State.RUN){
            setState(State.FALL);
        }
        onGround=false;

        moveBy(velocity.x * delta, velocity.y * delta);
        // The feet reach up by this frame's fall, so a fast fall cannot pass through a line.
        feetShape.set(getX() - getWidth() / 4f, getY(), getWidth() / 2f, 10 + Math.max(0, -velocity.y * delta));
        coinShape.set(getX() - getWidth() / 2f, getY(), getWidth(), getHeight());

        // Below y = -1 the player has dropped out of the level.
        if(getY()<-1f*PPM && !died){
            die();
        }

        skeleton.setPosition(getX(),getY());
        state.update(delta);
        state.apply(skeleton);
        skeleton.updateWorldTransform();

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        renderer.draw(batch,skeleton);
    }

    private void die(){
        died=true;
        speed=0;
        playerDiedPosition.set(getX() + Constants.width / 3f, getY() - Constants.height / 10f, 0);
        if(Constants.sound.getBooleanValue()){
            AssetManager.getSounds().fall.play();
        }
        ScreenManager.getInstance().getGameScreen().getCameraShaker().shake(20f, 40f);
        Constants.gamesPlayed.increaseValue(1);
        ScreenManager.getInstance().changeToOver();
    }

    /**
     * Indices 0, 1 and 2 are the three line colours. Any other index is stored but changes no
     * color.
     */
    public void changeColor(int index){
        currentColorIndex=index;

        switch (index){
            case 0:
                setColor(Constants.cl0);
                break;
            case 1:
                setColor(Constants.cl1);
                break;
            case 2:
                setColor(Constants.cl2);
                break;
        }
        setPlayerColor(getColor());
    }

    private void setPlayerColor(Color color){
        skeleton.findSlot("body").getColor().set(color);
        skeleton.findSlot("hairPart").getColor().set(color);
        skeleton.findSlot("leftHand").getColor().set(color);
        skeleton.findSlot("rightHand").getColor().set(color);
        skeleton.findSlot("hotspotBig").getColor().set(color);
        skeleton.findSlot("hotspotSmall").getColor().set(color);
        skeleton.findSlot("eye").getColor().set(Color.WHITE);
        skeleton.findSlot("eyePart").getColor().set(Color.WHITE);
    }

    /**
     * Re-entering the current state does nothing, so repeated landings do not restart animations.
     * curState starts null, so the first call always applies.
     */
    public void setState(State pState){
        if(curState!=pState){
            State previousState=curState;
            curState=pState;
            switch (pState){
                case STAND:{
                    state.setAnimation(0,"stand",true);
                }break;
                case RUN:{
                    // Coming from the air, a one-shot "ground" landing plays before the looping
                    // walk is queued.
                    if(previousState!=State.STAND){
                        state.setAnimation(0,"ground",false);
                    }
                    state.addAnimation(0,"walk",true,0.2f);
                }break;
                case FALL:{
                    state.setAnimation(0,"fall",true);
                }break;
                case JUMP:
                // DOUBLE_JUMP is a separate state so that the jump sound and animation play again
                // in mid-air, because setState ignores a second JUMP.
                case DOUBLE_JUMP:{
                    if(Constants.sound.getBooleanValue()){
                        AssetManager.getSounds().jump.play();
                    }
                    state.setAnimation(0,"jump",false);
                    state.addAnimation(0,"fall",true,0.75f);
                }break;
            }
        }
    }

    public void jump(){
        // Allows one jump from the ground and one more in the air, including after running off an
        // edge without jumping. Vertical velocity is set, not added, so every jump starts at 4.5
        // upward whatever the fall speed. A dead player jumps no more.
        if(!died && (onGround || !doubleJump)){
            if(onGround){
                onGround=false;
                doubleJump=false;
                velocity.y=jumpStrength*PPM;
            }else if (!doubleJump){
                doubleJump=true;
                velocity.y=jumpStrength*PPM;
            }
            if(!doubleJump){
                setState(State.JUMP);
            }else{
                setState(State.DOUBLE_JUMP);
            }
        }
    }

    /**
     * Cycles 0 → 1 → 2 → 0.
     */
    public void nextColor(){
        currentColorIndex++;
        if(currentColorIndex>maxColor){
            currentColorIndex=0;
        }
        changeColor(currentColorIndex);
    }

    /**
     * Puts the feet on pY; Game calls it while the player falls onto a line of its colour.
     */
    public void ground(float pY){
        setY(pY);
        velocity.y=0;
        onGround=true;
        doubleJump=false;
        // In STAND the player rests on the first line without running, so a landing must not
        // start the run.
        if(curState!=State.STAND && curState!=State.RUN){
            countPlatform++;
            setState(State.RUN);
        }
    }

    public boolean hits(Rectangle pRectangle){
        return feetShape.overlaps(pRectangle);
    }

    public void reset(){

        skeleton.setSkin("skin" + (int) Constants.currentSkinId.getValue());

        died=false;
        speed=0;
        setPosition(200,235);
        velocity.set(0f,0f);
        // Advances the color, so each reset starts on the next color rather than color 0.
        nextColor();
        setState(State.STAND);

    }

    /**
     * The horizontal speed in px/s; a speed above 0 starts the run.
     */
    public void setSpeed(float pSpeed){
        speed=pSpeed;
        if(pSpeed>0)setState(State.RUN);
    }

    public int getColorIndex(){
        return currentColorIndex;
    }

    public Vector2 getVelocity(){
        return velocity;
    }

    public boolean isDied(){
        return died;
    }

    public Vector3 getPlayerDiedPosition(){
        return playerDiedPosition;
    }

    public Rectangle getCoinShape(){
        return coinShape;
    }

    public AnimationState getAnimationState(){
        return state;
    }

    public Skeleton getSkeleton(){
        return skeleton;
    }

    public static Player getInstance(){
        return instance;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        skeleton.setPosition(x,y);
    }
}
