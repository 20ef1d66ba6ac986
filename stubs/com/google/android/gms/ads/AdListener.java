// Stand-in for the ads SDK's AdListener, which no registry here serves: there is no ad network.
package com.google.android.gms.ads;

/**
 * Hears an interstitial's events. Each does nothing until overridden.
 */
public class AdListener {

    /** The ad has loaded. */
    public void a() {
    }

    /** The ad has closed. */
    public void c() {
    }

    /** The ad has opened. The stand-in never reports it. */
    public void d() {
    }

    /** The load failed. The stand-in never reports it. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
