// Stand-in for the ads SDK's native ad loader, which no registry here serves: there is no ad
// network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.j;

/**
 * Loads native ads. Each load completes as a blank test ad on the main thread after the call
 * returns: a j with no assets goes to the j.b listener, then the b_2 listener hears it loaded.
 */
public final class c_2 {

    private final j.b adListener;
    private final b_2 listener;

    private c_2(j.b adListener, b_2 listener) {
        this.adListener = adListener;
        this.listener = listener;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.a(new j());
                listener.a();
            }
        });
    }

    public static final class a {

        private j.b adListener;
        private b_2 listener = new b_2();

        public a(Context context, String adUnitId) {
        }

        public a a(j.b adListener) {
            this.adListener = adListener;
            return this;
        }

        public a a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2(adListener, listener);
        }
    }
}
