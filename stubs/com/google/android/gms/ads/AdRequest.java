// Stand-in for the ads SDK's AdRequest, which no registry here serves: there is no ad network.
package com.google.android.gms.ads;

/**
 * A request for an ad. The stand-in sends it nowhere: every ad it loads is a blank test ad.
 */
public final class AdRequest {

    public static final class Builder {

        /** Every ad of the stand-in is a test ad already. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
