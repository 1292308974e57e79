/*
 * Tracks the game speed through one shared instance: start() sets it to the minimum and each
 * update raises it linearly to the maximum, while stop() records the current speed and later
 * updates ease it to zero over timeToStop seconds. The listener is told once when the speed
 * reaches zero. The static methods act on the most recently constructed object, so one must exist
 * before any of them is called.
 */
package com.solrera.jelly;

import com.badlogic.gdx.math.Interpolation;

public class SpeedController {
    private static SpeedController instance;
    private float minSpeed;
    private float maxSpeed;
    private float speedGain;
    private float timeToStop;
    private float curSpeed;
    private float curTime;
    private boolean start;
    private boolean speedZero = false;
    private float speedBeforeStopping;
    private SpeedListener speedListener;

    public SpeedController(){
        instance = this;
    }

    public static void update(float delta){
        instance.updateStep(delta);
    }

    public void updateStep(float delta){
        if(start){
            if(curSpeed < maxSpeed){
                // The step can overshoot maxSpeed by up to one frame's gain, e.g. max 10, speed
                // 9.9, gain 5, delta 0.1 gives 10.4, which the next frame clamps to 10.
                curSpeed+=speedGain*delta;
            }
            else{
                curSpeed = maxSpeed;
            }
        }else{

            curTime+=delta;

            // Clamping lets the final frame land exactly on timeToStop, so the eased speed ends at
            // exactly 0 and the equality test below can fire.
            if(curTime>timeToStop){
                curTime = timeToStop;
            }

            curSpeed = Interpolation.sineOut.apply(speedBeforeStopping, 0, curTime/timeToStop);

            if(!speedZero && curTime==timeToStop){
                speedZero = true;
                if(speedListener!=null){
                    speedListener.onGameEnded();
                }
            }
        }
    }

    public static void start(){
        instance.start=true;
        instance.curSpeed = instance.minSpeed;

        if(instance.speedListener!=null){
            instance.speedListener.onGameStarted();
        }

    }

    public static void stop(){
        // Only a running controller is stopped, so a second stop() does not restart the slow-down
        // from the already reduced speed.
        if(instance.start){
            instance.start = false;
            instance.speedZero = false;
            instance.speedBeforeStopping = instance.curSpeed;
            instance.curTime = 0;
        }
    }

    public static float getCurrentSpeed(){
        return instance.curSpeed;
    }

    public static void initOrReset(float minSpeed, float maxSpeed, float speedGain, float timeToStop){
        instance.minSpeed = minSpeed;
        instance.maxSpeed = maxSpeed;
        instance.speedGain = speedGain;
        instance.curSpeed = minSpeed;

        instance.timeToStop = timeToStop;

        instance.start = false;
    }

    public static void setSpeedListener(SpeedListener speedListener){
         instance.speedListener=speedListener;
    }

    public interface SpeedListener{
        void onGameStarted();
        void onGameEnded();
    }

}
