package com.valritix.exaam;

class InterstitialAdListener extends com.google.android.gms.ads.a_2 {

    final MainActivity activity;
    final com.google.android.gms.ads.c_2 ad;

    InterstitialAdListener(MainActivity activity, com.google.android.gms.ads.c_2 ad) {
        this.activity = activity;
        this.ad = ad;
    }

    /**
     * Each a() callback hands the stored ad back to the activity's interstitial.
     */
    @Override
    public void a() {
        super.a();
        activity.interstitialAd.a(ad);
    }

    @Override
    public void e() {
        super.e();
    }

}
