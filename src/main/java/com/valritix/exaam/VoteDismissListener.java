/*
 * Left-button handler of the vote dialog; it only dismisses the dialog and starts nothing else.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.view.View;

class VoteDismissListener implements View.OnClickListener {

    final VoteDialogListener voteDialogListener;
    final Dialog dialog;

    VoteDismissListener(VoteDialogListener listener, Dialog dialog) {
        this.voteDialogListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
