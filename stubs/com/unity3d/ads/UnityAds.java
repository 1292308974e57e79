package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK: it shows no video. A placement loads once the SDK is
 * initialised and is ready until shown; showing it reports a completed video to the listener.
 */
public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    private static final Set<String> readyPlacements = new HashSet<String>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener pListener) {
        listener = pListener;
        readyPlacements.clear();
    }

    public static void load(String placementId) {
        if (listener != null && readyPlacements.add(placementId)) listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        listener.onUnityAdsFinish(placementId, readyPlacements.remove(placementId) ? FinishState.COMPLETED : FinishState.ERROR);
    }
}
