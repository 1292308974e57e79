/*
 * Wraps an IabHelper billing helper and reports billing results to the supplied handler. The
 * constructor builds four listeners, each of which forwards only non-failing results to the
 * handler. It then creates the helper and starts setup, and a successful setup triggers an
 * inventory query through the check-inventory listener. The other three listeners are exposed by
 * getters for use with calls on the helper returned by getIabHelper.
 */
package com.solrera.jelly.android;

import android.app.Activity;

import com.solrera.fall.util.IabHelper;
import com.solrera.fall.util.IabResult;
import com.solrera.fall.util.Inventory;
import com.solrera.fall.util.Purchase;

public class InAppBilling {

    private Activity activity;
    private String publicKey;

    private IabHelper.QueryInventoryFinishedListener onCheckInventoryListener;
    private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;
    private IabHelper.QueryInventoryFinishedListener receivedInventoryListener;
    private IabHelper.OnConsumeFinishedListener consumeFinishedListener;
    private InAppBillingHandler inAppBillingHandler;

    /**
     * Package-private and also returned by getIabHelper; it is the only helper instance this class
     * creates.
     */
    IabHelper labHelper;

    public InAppBilling(Activity pActivity, String pPublicKey, InAppBillingHandler pInAppBillingHandler) {
        this.activity = pActivity;
        this.publicKey = pPublicKey;
        this.inAppBillingHandler = pInAppBillingHandler;
        onCheckInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // Only a successful query reaches the handler; a failed one produces no callback
                // at all.
                if (result.isSuccess()) {
                    inAppBillingHandler.onCheckInventory(result, inventory);
                }
            }
        };

        purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                // A failed purchase is not reported to the handler, so the handler cannot tell a
                // failure from a purchase that never finished.
                if (!result.isFailure()) {
                    inAppBillingHandler.onPurchaseFinished(result, info);
                }
            }
        };

        receivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (!result.isFailure()) {
                    inAppBillingHandler.onReceivedInventory(result, inventory);
                }
            }
        };

        consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (!result.isFailure()) {
                    inAppBillingHandler.onPurchaseConsumed(purchase, result);
                }
            }
        };

        // The four listeners must be assigned before this point, because the setup callback below
        // uses onCheckInventoryListener.
        labHelper = new IabHelper(activity, publicKey);
        labHelper.enableDebugLogging(false);
        labHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // If setup fails, no inventory query is made and the handler is never told.
                if (result.isSuccess())
                    labHelper.queryInventoryAsync(onCheckInventoryListener);
            }
        });
    }

    public IabHelper.QueryInventoryFinishedListener getOnCheckInventoryListener() {
        return onCheckInventoryListener;
    }

    public IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener() {
        return purchaseFinishedListener;
    }

    public IabHelper.QueryInventoryFinishedListener getReceivedInventoryListener() {
        return receivedInventoryListener;
    }

    public IabHelper.OnConsumeFinishedListener getConsumeFinishedListener() {
        return consumeFinishedListener;
    }

    public IabHelper getIabHelper() {
        return labHelper;
    }

    /**
     * Callbacks receive only results for which the matching listener saw no failure.
     */
    public interface InAppBillingHandler {

        void onCheckInventory(IabResult result, Inventory inventory);

        void onPurchaseFinished(IabResult result, Purchase info);

        void onReceivedInventory(IabResult result, Inventory inventory);

        void onPurchaseConsumed(Purchase purchase, IabResult result);

    }

}
