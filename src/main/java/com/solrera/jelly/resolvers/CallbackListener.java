/*
 * Single-method callback that an ad provider invokes, such as after a rewarded video.
 */
package com.solrera.jelly.resolvers;

public interface CallbackListener {

    public void onCallBack();

}
