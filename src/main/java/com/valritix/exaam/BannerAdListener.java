package com.valritix.exaam;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Toggles the ad container: a(int) with an error code hides it, and d() and e() show it again.
 */
class BannerAdListener extends com.google.android.gms.ads.a_2 {

    final MainActivity activity;
    final RelativeLayout layout;

    BannerAdListener(MainActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        super.e();
        layout.setVisibility(View.VISIBLE);
    }

}
