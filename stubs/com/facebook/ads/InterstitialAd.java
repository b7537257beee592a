// Stand-in for Facebook's Audience Network SDK: an interstitial that loads at once, with no
// network; shown, it is displayed and dismissed at once, telling its listener of each step.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements a_2 {

    private o adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(o listener) {
        adListener = listener;
    }

    /** Destroys the ad. */
    public void a() {
        loaded = false;
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Loads an ad. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.a(InterstitialAd.this);
                }
            }
        });
    }

    /** Shows the loaded ad. */
    public void d() {
        loaded = false;
        if (adListener != null) {
            adListener.d(this);
            adListener.e(this);
        }
    }
}
