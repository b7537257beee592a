/*
 * Click handler that dismisses the one dialog passed to its constructor, whichever view was
 * clicked.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    CloseDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
