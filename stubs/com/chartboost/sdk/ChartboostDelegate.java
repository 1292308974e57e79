package com.chartboost.sdk;

/**
 * Stand-in for Chartboost's callbacks; only the rewarded-video one is used.
 */
public abstract class ChartboostDelegate {
    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
