/*
 * Keeps the activity's Google interstitial refilled by reusing one ad request, captured at
 * construction, for every reload.
 */
package com.valritix.exaam;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;
    /**
     * Fixed when the listener is created; the same request is sent again after each close.
     */
    final com.google.android.gms.ads.AdRequest adRequest;

    InterstitialAdListener(MainActivity activity, com.google.android.gms.ads.AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    /**
     * Each time the interstitial closes, the stored request loads the next one.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

}
