/*
 * Opens the promoted app's store page from a dialog, falls back to a long error toast when no
 * activity handles the view intent, and always dismisses the dialog.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valritix.exaam.c.PromoItem;

class StoreLinkListener implements View.OnClickListener {

    final MainActivity activity;
    final PromoItem promo;
    final Dialog dialog;

    StoreLinkListener(MainActivity activity, PromoItem promo, Dialog dialog) {
        this.activity = activity;
        this.promo = promo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The package string is appended unchanged; for example, package x.y yields the details
        // page for id x.y.
        String marketUrl = "https://play.google.com/store/apps/details?id=" + promo.getPackage();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            activity.startActivity(intent);
        } else {
            String error = activity.getResources().getString(R.string.error);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }
        // Dismissed on both paths, so one click always closes the promo dialog.
        dialog.dismiss();
    }

}
