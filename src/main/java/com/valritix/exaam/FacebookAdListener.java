/*
 * Listens to a Facebook interstitial so that, once the user dismisses it, the activity's
 * interstitial is loaded again for the next showing.
 */
package com.valritix.exaam;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

class FacebookAdListener implements com.facebook.ads.InterstitialAdListener {

    final MainActivity activity;

    FacebookAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Only this callback acts: it loads the activity's next interstitial. The other callbacks are
     * empty.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Calls loadAd on the same object the activity holds, so the activity keeps a single
        // interstitial instance.
        activity.facebookInterstitialAd.loadAd();
    }

}
