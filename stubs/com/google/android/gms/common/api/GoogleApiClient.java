package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client: connected or not, nothing more.
 */
public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
