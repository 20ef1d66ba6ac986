// Stand-in for the ads SDK's AdSize, which no registry here serves: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's size in dp.
 */
public final class AdSize {

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner anchored to the screen's edge: the given width, 50 dp high. */
    public static AdSize a(Context context, int width) {
        return new AdSize(width, 50);
    }
}
