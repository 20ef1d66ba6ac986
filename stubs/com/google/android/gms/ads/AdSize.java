// Stand-in for the ads SDK's AdSize, which no registry here serves: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's size. The stand-in's banners fill their parent's width.
 */
public final class AdSize {

    /** In dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** An adaptive banner anchored to the screen's edge, the given width in dp: 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int width) {
        return new AdSize(50);
    }
}
