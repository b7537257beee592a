package com.valritix.exaam;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.d;

/**
 * Shows the splash banner's container once the banner loads and hides it on an error.
 */
class FacebookBannerListener implements d {

    final SplashActivity activity;
    final RelativeLayout layout;

    FacebookBannerListener(SplashActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(a_2 ad) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(a_2 ad, b_2 adError) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void b(a_2 ad) {

    }

    @Override
    public void c(a_2 ad) {

    }

}
