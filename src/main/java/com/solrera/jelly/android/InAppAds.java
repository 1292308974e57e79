package com.solrera.jelly.android;

import android.app.Activity;

import com.solrera.jelly.resolvers.AdsListener;
import com.solrera.jelly.resolvers.CallbackListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads AdsListener for rewarded video. A finished video calls the callback listener. The
 * cross-promotion methods do nothing, as InAppChartboostAds serves those.
 */
public class InAppAds implements AdsListener {

    private static final String REWARDED_PLACEMENT = "rewardedVideo";

    private Activity activity;
    private String GAME_ID;

    private CallbackListener callbackListener;

    public InAppAds(Activity pActivity, String pGameId) {
        this.activity = pActivity;
        this.GAME_ID = pGameId;

        // The listener is read when a video finishes, so one set later through
        // setCallbackListener still gets the reward.
        UnityAds.initialize(activity, GAME_ID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                if (result == UnityAds.FinishState.COMPLETED && callbackListener != null)
                    callbackListener.onCallBack();
            }
        });
    }

    /**
     * Called from the activity's onResume: a video is loaded again if none is ready.
     */
    public void onResume() {
        if (!hasRewardedAds())
            cacheRewardedAds();
    }

    public void show() {
        showRewardedAds();
    }

    @Override
    public void showRewardedAds() {
        UnityAds.show(activity, REWARDED_PLACEMENT);
    }

    @Override
    public void showCrossPromotionAd() {
    }

    @Override
    public boolean hasRewardedAds() {
        return UnityAds.isReady(REWARDED_PLACEMENT);
    }

    @Override
    public boolean hasCrossPromotionAd() {
        return false;
    }

    @Override
    public void cacheRewardedAds() {
        UnityAds.load(REWARDED_PLACEMENT);
    }

    @Override
    public void cacheCrossPromotionAd() {
    }

    @Override
    public void setCallbackListener(CallbackListener pCallbackListener) {
        this.callbackListener = pCallbackListener;
    }
}
