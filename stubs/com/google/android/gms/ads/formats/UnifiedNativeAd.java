// Stand-in for the ads SDK's native ad, which no registry here serves: there is no ad network.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad. The stand-in's is a blank test ad: it has no assets, so each asset is null.
 */
public class UnifiedNativeAd {

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    /** A blank ad holds nothing to free. */
    public void destroy() {
    }

    /** An image asset. */
    public interface Image {
        Drawable getDrawable();
    }

    /** Hears a native ad that has loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
