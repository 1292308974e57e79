/*
 * Contract for an ad provider: show, check and cache rewarded and cross-promotion ads, plus a
 * completion callback.
 */
package com.solrera.jelly.resolvers;

public interface AdsListener {

    public void showRewardedAds();
    public void showCrossPromotionAd();
    public boolean hasRewardedAds();
    public boolean hasCrossPromotionAd();
    public void cacheRewardedAds();
    public void cacheCrossPromotionAd();
    public void setCallbackListener(CallbackListener pCallbackListener);

}
