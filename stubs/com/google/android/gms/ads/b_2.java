// Stand-in for the ads SDK's native ad loader listener, which no registry here serves: there is no
// ad network.
package com.google.android.gms.ads;

/**
 * Hears a native ad load's events. Each does nothing until overridden.
 */
public class b_2 {

    /** The ad has loaded. */
    public void a() {
    }

    /** The load failed. The stand-in never reports it. */
    public void a(int errorCode) {
    }

    /** The ad was clicked. The stand-in never reports it. */
    public void b() {
    }
}
