/*
 * Click handler that closes the dialog given at construction, no matter which view sent the click.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    DismissDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
