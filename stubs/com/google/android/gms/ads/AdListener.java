// Stand-in for the AdMob SDK: the ad listener. onAdLoaded() is called when an ad has loaded,
// onAdFailedToLoad(int) when it failed, onAdOpened() when an interstitial opened and onAdClosed()
// when it closed; onAdClicked() is for clicks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
