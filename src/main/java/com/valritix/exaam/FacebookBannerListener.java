/*
 * Ad listener that switches the visibility of the layout it was handed: visible once the banner
 * loads, gone on any error.
 */
package com.valritix.exaam;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Shows the splash banner's container once the banner loads and hides it on an error.
 */
class FacebookBannerListener implements AdListener {

    final SplashActivity activity;
    final RelativeLayout layout;

    FacebookBannerListener(SplashActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // GONE rather than INVISIBLE, so an empty container takes no room in the splash layout.
        layout.setVisibility(View.GONE);
    }

    /**
     * Clicks and impressions need no reaction here, but the interface requires both methods.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
