/*
 * Keeps the ad container's visibility in step with the banner's load results, so a failed load
 * leaves no empty strip in the layout.
 */
package com.valritix.exaam;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Toggles the ad container: onAdFailedToLoad with an error code hides it, and onAdLoaded and
 * onAdClicked show it again.
 */
class BannerAdListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;
    final RelativeLayout layout;

    BannerAdListener(MainActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // GONE rather than INVISIBLE, so the container gives up its space until a later onAdLoaded
        // or onAdClicked shows it again.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        layout.setVisibility(View.VISIBLE);
    }

}
