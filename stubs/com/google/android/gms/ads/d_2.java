// Stand-in for the ads SDK's native ad request, which no registry here serves: there is no ad
// network.
package com.google.android.gms.ads;

/**
 * A request for a native ad. The stand-in sends it nowhere.
 */
public final class d_2 {

    public static final class a {

        public d_2 a() {
            return new d_2();
        }
    }
}
