package com.solrera.jelly;

import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Box2D body drawn as a Spine skeleton. The contact callbacks never inspect which fixtures touch,
 * so every contact they receive counts as landing or leaving ground.
 */
public class Player extends Actor implements ContactListener,UiStage.UIListener{

    private enum State{RUN,STAND,FALL,JUMP,DOUBLE_JUMP}
    private State curState;

    private Fixture fixture;
    /**
     * PPM converts metres to pixels: actor position = body position × PPM. With PPM 100,
     * setPosition(200,235) puts the body at (2, 2.35).
     */
    private float jumpStrength=4.5f,PPM;
    /**
     * The color index cycles from 0 to maxColor, and changeColor maps each index to one collision
     * bit.
     */
    private int currentColorIndex=0,maxColor=2;
    private boolean onGround,doubleJump,filter;
    private Filter currentFilter,notCollisionFilter;

    SkeletonRenderer renderer;
    AnimationState state;
    Skeleton skeleton;
    TextureAtlas atlas;

    public Player(float PPM, World world){
        this.PPM=PPM;

        createFixture(world);
        new SpeedController();
        SpeedController.initOrReset(2f,5f,0.02f,1.0f);

        currentFilter=new Filter();
        notCollisionFilter=new Filter();
        // Category and mask 8 match none of the color bits 1, 2 and 4, so while this filter is set
        // the player passes through every colored platform.
        notCollisionFilter.categoryBits=8;
        notCollisionFilter.maskBits=8;

        renderer=new SkeletonRenderer();

        atlas=Assets.getManager().get("cat/cat.atlas",TextureAtlas.class);
        SkeletonJson json=new SkeletonJson(atlas);
        json.setScale(1 / 4f);
        SkeletonData data=json.readSkeletonData(Gdx.files.internal("cat/cat.json"));

        skeleton=new Skeleton(data);

        AnimationStateData stateData = new AnimationStateData(data);
        stateData.setMix("stand", "run", 0.15f);
        stateData.setMix("run", "stand", 0.15f);
        stateData.setMix("run", "fall", 0.55f);
        stateData.setMix("fall", "run", 0.15f);
        stateData.setMix("run", "jump", 0.15f);
        stateData.setMix("jump", "run", 0.25f);
        stateData.setMix("jump", "ground", 0.15f);
        stateData.setMix("fall", "ground", 0.15f);
        stateData.setMix("ground", "run", 0.15f);
        stateData.setMix("ground", "fall", 0.55f);
        stateData.setMix("jump", "fall", 0.55f);
        stateData.setMix("fall", "jump", 0f);
        stateData.setMix("jump", "jump", 0.1f);

        state = new AnimationState(stateData);
        state.setTimeScale(2);

        skeleton.setSkin("1");
    }

    @Override
    public void act(float delta) {
        super.setPosition(fixture.getBody().getPosition().x*PPM,fixture.getBody().getPosition().y*PPM);
        // Fixed pixel offset of the skeleton from the body center.
        skeleton.setPosition(getX()-10,getY()-8);

        state.update(delta);
        state.apply(skeleton);
        skeleton.updateWorldTransform();

        // Except in STAND, SpeedController overwrites the horizontal velocity every frame.
        // Vertical velocity is kept, so gravity and jumps still apply.
        if(curState!=State.STAND){
            SpeedController.update(delta);
            fixture.getBody().setLinearVelocity(SpeedController.getCurrentSpeed(),fixture.getBody().getLinearVelocity().y);
        }

        // while moving up, pass through platforms; restore the color filter afterwards
        if(fixture.getBody().getLinearVelocity().y>0.01f ){
            // The flag makes setFilterData run only on transitions, since Box2D refilters the
            // fixture's contacts on every such call.
            if(!filter){
                fixture.setFilterData(notCollisionFilter);
                filter=true;
            }
        }else if (filter){
            fixture.setFilterData(currentFilter);
            filter=false;
        }

        // Below y = -1 m the player has dropped off the level, so forward speed is stopped.
        if(fixture.getBody().getPosition().y<-1f){
            SpeedController.stop();
        }




        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        renderer.draw(batch,skeleton);
    }

    /**
     * Indices 0, 1 and 2 map to bits 1, 2 and 4, with mask equal to category, so the player
     * collides only with fixtures of its own color. Any other index is stored but changes neither
     * color nor filter.
     */
    public void changeColor(int index){
        currentColorIndex=index;

        switch (index){
            case 0:
                setColor(Constants.cl0);
                currentFilter.categoryBits=1;
                currentFilter.maskBits=1;
                break;
            case 1:
                setColor(Constants.cl1);
                currentFilter.categoryBits=2;
                currentFilter.maskBits=2;
                break;
            case 2:
                setColor(Constants.cl2);
                currentFilter.categoryBits=4;
                currentFilter.maskBits=4;
                break;
        }
        setPlayerColor(getColor());

        // While rising, the pass-through filter stays active, and act installs currentFilter once
        // upward motion ends.
        if(fixture.getBody().getLinearVelocity().y<0.01f)fixture.setFilterData(currentFilter);
    }

    private void setPlayerColor(Color color){
        skeleton.findSlot("eyesB").getColor().set(color);
        skeleton.findSlot("bodyB").getColor().set(color);
        skeleton.findSlot("tailB").getColor().set(color);
        skeleton.findSlot("leftHandB").getColor().set(color);
        skeleton.findSlot("rightHandB").getColor().set(color);
        skeleton.findSlot("leftBootB").getColor().set(color);
        skeleton.findSlot("rightBootB").getColor().set(color);
        skeleton.findSlot("hairB").getColor().set(color);
        skeleton.findSlot("earB").getColor().set(color);
    }

    /**
     * Re-entering the current state does nothing, so repeated contacts do not restart animations.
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
                    // run is queued.
                    if(previousState!=State.STAND){
                        state.setAnimation(0,"ground",false);
                    }
                    state.addAnimation(0,"run",true,1.1f);
                }break;
                case FALL:{
                    state.setAnimation(0,"fall",true);
                }break;
                case JUMP:
                // DOUBLE_JUMP is a separate state so that the jump sound and animation play again
                // in mid-air, because setState ignores a second JUMP.
                case DOUBLE_JUMP:{
                    Assets.playSound("mfx/jump.ogg");
                    state.setAnimation(0,"jump",false);
                    state.addAnimation(0,"fall",true,0.75f);
                }break;
            }
        }
    }



    public void jump(){
        // Allows one jump from the ground and one more in the air, including after running off an
        // edge without jumping. Vertical velocity is set, not added, so every jump starts at 4.5
        // m/s upward whatever the fall speed.
        if(onGround || !doubleJump){
            if(onGround){
                onGround=false;
                doubleJump=false;
                fixture.getBody().setLinearVelocity(fixture.getBody().getLinearVelocity().x,jumpStrength);
            }else if (!doubleJump){
                doubleJump=true;
                fixture.getBody().setLinearVelocity(fixture.getBody().getLinearVelocity().x,jumpStrength);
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
    public void changeColor(){
        currentColorIndex++;
        if(currentColorIndex>maxColor){
            currentColorIndex=0;
        }
        changeColor(currentColorIndex);
    }

    public void reset(){

        // Skin names are the numeric id as a string, matching "1" in the constructor.
        skeleton.setSkin(""+Preferences.getInstance().currentSkin.getSkinId());

        SpeedController.initOrReset(2f, 5f, 0.025f, 1.0f);

        setPosition(200,235);
        fixture.getBody().setLinearVelocity(0f,0f);
        // Advances the color, so each reset starts on the next color rather than color 0.
        changeColor();
        setState(State.STAND);

    }

    private void createFixture(World world){
        BodyDef bodyDef=new BodyDef();
        bodyDef.type=BodyDef.BodyType.DynamicBody;
        Body body=world.createBody(bodyDef);
        body.setFixedRotation(true);

        CircleShape shape=new CircleShape();
        // 5 pixels expressed in metres.
        shape.setRadius(5f/PPM);
        FixtureDef fixtureDef=new FixtureDef();
        fixtureDef.shape=shape;
        fixtureDef.density=0.5f;
        fixtureDef.friction=0f;
        fixtureDef.restitution=0f;

        fixture=body.createFixture(fixtureDef);
        // User data holds the index at creation time (0), and changeColor does not update it.
        fixture.setUserData(currentColorIndex);

        // Box2D copies the shape into the fixture, so the shape can be freed right away.
        shape.dispose();
    }

    public int getCurrentColorIndex(){
        return currentColorIndex;
    }

    /**
     * Moves the physics body as well as the actor, so reset teleports the body and not only the
     * drawing.
     */
    @Override
    public void setPosition(float x, float y) {
        fixture.getBody().setTransform(x/PPM,y/PPM,fixture.getBody().getAngle());
        super.setPosition(x, y);
        skeleton.setPosition(x,y);
    }


    @Override
    public void beginContact(Contact contact) {
        onGround=true;
        doubleJump=false;
        // In STAND the player rests on the ground without running, so a contact must not start the
        // run.
        if(curState!=State.STAND)setState(State.RUN);
    }

    @Override
    public void endContact(Contact contact) {
        onGround=false;
        // Switches to FALL only when not moving upward, so taking off in a jump keeps the jump
        // animation.
        if(fixture.getBody().getLinearVelocity().y<0.1f && curState!=State.STAND)setState(State.FALL);

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    /**
     * The first touch on either side starts the run. After that, the left side changes color and
     * the right side jumps.
     */
    @Override
    public void leftPartTouched() {
       if(curState==State.STAND){
           setState(State.RUN);
           SpeedController.start();
       }else{
           changeColor();
       }
    }

    @Override
    public void rightPartTouched() {
        if(curState==State.STAND){
            setState(State.RUN);
            SpeedController.start();
        }else{
            jump();
        }
    }
}
