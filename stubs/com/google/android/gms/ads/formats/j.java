// Stand-in for the ads SDK's native ad, which no registry here serves: there is no ad network.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad. The stand-in's is a blank test ad: it has no assets, so each asset is null.
 */
public class j {

    /** The headline. */
    public String a() {
        return null;
    }

    /** The body. */
    public String c() {
        return null;
    }

    /** The icon. */
    public Image d() {
        return null;
    }

    /** The call to action. */
    public String e() {
        return null;
    }

    /** The advertiser. */
    public String f() {
        return null;
    }

    /** The star rating. */
    public Double g() {
        return null;
    }

    /** The store. */
    public String h() {
        return null;
    }

    /** The price. */
    public String i() {
        return null;
    }

    /** Destroys the ad. A blank one holds nothing. */
    public void k() {
    }

    /** An image asset. */
    public interface Image {
        Drawable a();
    }

    /** Hears a native ad that has loaded. */
    public interface b {
        void a(j ad);
    }
}
