/*
 * Gathers every platform call the game makes into one interface: Flurry event logging, the exit
 * and promo dialogs, score sharing with or without an image, and access to the ad and Play Games
 * objects.
 */
package com.solrera.jelly.resolvers;

import java.util.Map;

/**
 * Platform services that the game calls through MainGameActivity.getActionResolver().
 */
public interface ActionResolver {

    public void logFlurryEvent(String pElement, Map<String, String> parameters);
    public void logSimpleFlurryEvent(String pElement);
    public void showExitDialog();
    public void showPromoDialog();
    public void shareScore(String pShareText);
    public void shareScoreWithImage(String pShareText, String pImageUriString);
    public AdsListener ADS();
    public AdsListener CrossPromotion();
    public GPGServicesListener GPGServices();

}
