// Stand-in for the ads SDK's AdListener, which no registry here serves: there is no ad network.
package com.google.android.gms.ads;

/**
 * Hears an ad's events. Each does nothing until overridden.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /** The stand-in never reports it. */
    public void onAdOpened() {
    }

    /** The stand-in never reports it. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The stand-in never reports it. */
    public void onAdClicked() {
    }
}
