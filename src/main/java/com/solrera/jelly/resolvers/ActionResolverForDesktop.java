/*
 * Desktop implementation of ActionResolver. Analytics events, the exit dialog and score sharing
 * are printed to standard output, while the promo dialog and image sharing do nothing. ADS,
 * CrossPromotion and GPGServices each return a new do-nothing object on every call. Their
 * availability and sign-in checks report false, so game code can call them without any platform
 * services.
 */
package com.solrera.jelly.resolvers;

import java.util.Map;

public class ActionResolverForDesktop implements ActionResolver {

    @Override
    public void logFlurryEvent(String pElement, Map<String, String> parameters) {
        System.out.print("LogFlurry: " + pElement + "\n");
    }

    @Override
    public void logSimpleFlurryEvent(String pElement) {
        System.out.print("LogFlurry: " + pElement + "\n");
    }

    @Override
    public void showExitDialog() {
        System.out.print("ExitDialog\n");
    }

    @Override
    public void showPromoDialog() {
    }

    @Override
    public void shareScore(String pShareText) {
        System.out.print("ShareText: " + pShareText + "\n");
    }

    @Override
    public void shareScoreWithImage(String pShareText, String pImageUriString) {
    }

    @Override
    public AdsListener ADS() {
        // A new anonymous instance is built on each call, so callers share no state;
        // setCallbackListener discards the listener, so no callback ever fires.
        return new AdsListener() {

            @Override
            public void showRewardedAds() {

            }

            @Override
            public void showCrossPromotionAd() {

            }

            @Override
            public boolean hasRewardedAds() {
                return false;
            }

            @Override
            public boolean hasCrossPromotionAd() {
                return false;
            }

            @Override
            public void cacheRewardedAds() {

            }

            @Override
            public void cacheCrossPromotionAd() {

            }

            @Override
            public void setCallbackListener(CallbackListener pCallbackListener) {

            }
        };
    }

    @Override
    public AdsListener CrossPromotion() {
        // Behaves like ADS: a fresh object on each call, with every show and cache doing nothing
        // and both checks false.
        return new AdsListener() {

            @Override
            public void showRewardedAds() {

            }

            @Override
            public void showCrossPromotionAd() {

            }

            @Override
            public boolean hasRewardedAds() {
                return false;
            }

            @Override
            public boolean hasCrossPromotionAd() {
                return false;
            }

            @Override
            public void cacheRewardedAds() {

            }

            @Override
            public void cacheCrossPromotionAd() {

            }

            @Override
            public void setCallbackListener(CallbackListener pCallbackListener) {

            }
        };
    }

    @Override
    public GPGServicesListener GPGServices() {
        // Every Play Games call is ignored, and isSignedInGPGS reports false.
        return new GPGServicesListener() {
            @Override
            public void loginGPGS() {
            }

            @Override
            public void unlockAchievementGPGS(String achievementId) {
            }

            @Override
            public void unlockIncrementalAchievementGPGS(String achievementId, int pSteps) {
            }

            @Override
            public void getAchievementsGPGS() {
            }

            @Override
            public void submitScoreGPGS(int score) {
            }

            @Override
            public void getLeaderboardGPGS() {
            }

            @Override
            public boolean isSignedInGPGS() {
                return false;
            }
        };
    }
}
