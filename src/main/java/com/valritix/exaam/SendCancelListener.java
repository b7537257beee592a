/*
 * Click handler for the cancel button of the send dialog: it holds the dialog it closes and
 * dismisses it, with no other effect.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.view.View;

/**
 * Left button of the send dialog: closes it without sending.
 */
class SendCancelListener implements View.OnClickListener {

    final SplashActivity activity;
    final Dialog dialog;

    SendCancelListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
