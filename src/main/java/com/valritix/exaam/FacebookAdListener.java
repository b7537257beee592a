package com.valritix.exaam;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.o;

class FacebookAdListener implements o {

    final MainActivity activity;

    FacebookAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {

    }

    @Override
    public void a(a_2 ad, b_2 adError) {

    }

    @Override
    public void b(a_2 ad) {

    }

    @Override
    public void c(a_2 ad) {

    }

    @Override
    public void d(a_2 ad) {

    }

    /**
     * Only this callback acts: it calls c() on the activity's interstitial. The other callbacks
     * are empty.
     */
    @Override
    public void e(a_2 ad) {
        activity.facebookInterstitialAd.c();
    }

}
