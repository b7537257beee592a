package com.valritix.exaam;

import android.view.View;

/**
 * Any load error hides the promo section rather than showing it empty.
 */
class ItemsErrorListener implements b.a.a.s.a_2 {

    final MainActivity activity;

    ItemsErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.x error) {
        activity.appsContainer.setVisibility(View.GONE);
    }

}
