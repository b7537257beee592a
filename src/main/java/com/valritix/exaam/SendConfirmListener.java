/*
 * Builds a plain-text send intent with the app name as subject and the store link as text, wraps
 * it in a chooser titled from resources, starts it from the given activity and then dismisses the
 * dialog.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Right button of the send dialog: sends the store link of this app through a chooser, then
 * closes the dialog.
 */
class SendConfirmListener implements View.OnClickListener {

    final SplashActivity activity;
    final Dialog dialog;

    SendConfirmListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String marketUrl = "https://play.google.com/store/apps/details?id=com.valritix.exaam";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, marketUrl);
        // The chooser makes the user pick the receiving app each time instead of reusing a
        // default.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_chooser_title)));
        // The dialog is dismissed right after the start, whether or not the user completes the
        // share.
        dialog.dismiss();
    }

}
