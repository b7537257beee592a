// Stand-in for the AdMob SDK: an interstitial that loads at once, with no network; shown, it opens
// and closes at once, telling its listener of each step on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        adListener = listener;
    }

    public a_2 getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    /** Loads the given request. */
    public void a(c_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.d();
                }
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        loaded = false;
        if (adListener != null) {
            adListener.c();
            adListener.a();
        }
    }
}
