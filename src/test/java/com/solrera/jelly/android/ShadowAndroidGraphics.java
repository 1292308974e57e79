package com.solrera.jelly.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * libGDX's Android graphics under Robolectric: EGL has no native side here, so GL 2.0 counts as
 * there, and no GL thread ever starts to answer destroy's wait for a frame.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @RealObject
    private Object realGraphics;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void destroy() {
        if (!(Boolean) ReflectionHelpers.getField(realGraphics, "created")) return;
        throw new IllegalStateException("a GL thread started under Robolectric");
    }
}
