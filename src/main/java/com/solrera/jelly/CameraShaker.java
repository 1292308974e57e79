/*
 * Jitters a camera's position each frame while shake() is active, with a strength that falls
 * linearly to zero.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class CameraShaker {

    Camera camera;
    float strength;
    float step;
    boolean shaking = false;
    Vector2 cameraPosition;

    public CameraShaker(Camera pCamera) {
        camera = pCamera;
        cameraPosition = new Vector2();
    }

    public void update(float pDelta) {
        if (shaking) {
            // Each axis moves by -s/2 to +s/2 from the current position; strength 8 gives -4 to
            // +4. The caller must call camera.update().
            cameraPosition.set(camera.position.x - strength / 2f,
                    camera.position.y - strength / 2f);
            camera.position.set(cameraPosition.x + (MathUtils.random(strength)),
                    cameraPosition.y + (MathUtils.random(strength)),
                    0);
        }
        // Strength 10 with step 20 stops shaking after 0.5 s.
        strength -= step * pDelta;
        if (strength <= 0) {
            shaking = false;
        }
    }

    public void shake(float pStrength, float pStep) {
        strength = pStrength;
        step = pStep;
        shaking = true;
    }

}
