/*
 * setDelegate stores the delegate, but no method here ever calls it. This differs from the real
 * SDK, which reports ad events to its delegate.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ads SDK: it shows no ad. Interstitials are cached, held and shown by
 * location; an interstitial on show takes the back key once.
 */
public final class Chartboost {

    private static final Set<String> cachedInterstitials = new HashSet<String>();
    private static boolean showing;
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        cachedInterstitials.clear();
        showing = false;
    }

    public static void setDelegate(ChartboostDelegate pDelegate) {
        delegate = pDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        showing = false;
    }

    public static boolean onBackPressed() {
        boolean wasShowing = showing;
        showing = false;
        return wasShowing;
    }

    public static void cacheInterstitial(String location) {
        cachedInterstitials.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cachedInterstitials.remove(location)) showing = true;
    }
}
