/*
 * Volley error handler for the promo items request: any failure hides the apps container entirely.
 */
package com.valritix.exaam;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ItemsErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    ItemsErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.appsContainer.setVisibility(View.GONE);
    }

}
