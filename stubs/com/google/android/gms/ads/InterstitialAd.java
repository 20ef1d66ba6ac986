// Stand-in for the ads SDK's InterstitialAd, which no registry here serves: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. Each load completes as a blank test ad, reported to the listener on the main
 * thread after loadAd returns; showing it closes it at once.
 */
public final class InterstitialAd {

    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    /** Shows the blank ad, which closes at once. */
    public void show() {
        listener.onAdClosed();
    }
}
