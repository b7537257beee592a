/*
 * Click handler that dismisses its stored dialog, regardless of which view was clicked.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.view.View;

class HideDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    HideDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
