package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (the served versions have no init(Context, String)). It
 * sends nothing: a session opens and closes, and events logged while initialised go to the log.
 */
public final class FlurryAgent {

    private static String apiKey;
    private static int sessions;

    public static void init(Context context, String pApiKey) {
        apiKey = pApiKey;
    }

    public static void onStartSession(Context context) {
        sessions++;
    }

    public static void onEndSession(Context context) {
        if (sessions > 0) sessions--;
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        if (apiKey != null) Log.i("FlurryAgent", eventId + (parameters == null ? "" : " " + parameters));
    }
}
