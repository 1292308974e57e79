/*
 * Adapts the Chartboost SDK to the AdsListener interface. The constructor starts the SDK with the
 * app id and signature, installs a delegate and forwards onCreate, and each lifecycle method
 * forwards to Chartboost's call of the same name with the stored activity. Cross-promotion maps to
 * interstitials at the "Default" location. The rewarded-ad methods do nothing, and hasRewardedAds
 * reports false. The delegate calls the registered CallbackListener when a rewarded video
 * completes.
 */
package com.solrera.jelly.android;

import android.app.Activity;

import com.solrera.jelly.resolvers.AdsListener;
import com.solrera.jelly.resolvers.CallbackListener;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

public class InAppChartboostAds implements AdsListener {

    private Activity activity;
    private ChartboostDelegate chartboostDelegate;

    private String APP_ID;
    private String APP_SIGNATURE;

    /**
     * Stays null until setCallbackListener is called; the delegate checks it before use.
     */
    private CallbackListener callbackListener;

    public InAppChartboostAds(Activity pActivity, String pAppId, String pAppSignature) {
        this.activity = pActivity;
        this.APP_ID = pAppId;
        this.APP_SIGNATURE = pAppSignature;

        chartboostDelegate = new ChartboostDelegate() {
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // A rewarded video that completes before any listener is set is not reported.
                if (callbackListener != null)
                    callbackListener.onCallBack();
                super.didCompleteRewardedVideo(location, reward);
            }
        };


        Chartboost.startWithAppId(activity, APP_ID, APP_SIGNATURE);
        Chartboost.setDelegate(chartboostDelegate);
        Chartboost.onCreate(activity);
    }

    public void onStart() {
        Chartboost.onStart(activity);
    }

    public void onResume() {
        Chartboost.onResume(activity);
    }

    public void onPause() {
        Chartboost.onPause(activity);
    }

    public void onStop() {
        Chartboost.onStop(activity);
    }

    public void onDestroy() {
        Chartboost.onDestroy(activity);
    }

    public boolean onBackPressed() {
        // Chartboost's own result is passed straight back to the caller.
        return Chartboost.onBackPressed();
    }

    @Override
    public void showRewardedAds() {
    }

    @Override
    public void showCrossPromotionAd() {
        // The same "Default" location string is used for show, cache and has, so all three must
        // stay in step.
        Chartboost.showInterstitial("Default");
    }

    @Override
    public void cacheRewardedAds() {
    }

    @Override
    public void cacheCrossPromotionAd() {
        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public boolean hasRewardedAds() {
        return false;
    }

    @Override
    public  boolean hasCrossPromotionAd() {
        return Chartboost.hasInterstitial("Default");
    }

    @Override
    public void setCallbackListener(CallbackListener pCallbackListener) {
        this.callbackListener = pCallbackListener;
    }
}
