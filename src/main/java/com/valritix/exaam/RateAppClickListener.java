/*
 * Rating button handler in the vote dialog. It opens this app's store page when some activity can
 * handle the view intent, otherwise shows an error toast, and closes the dialog in both cases.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateAppClickListener implements View.OnClickListener {

    final VoteDialogListener voteDialogListener;
    final Dialog dialog;

    RateAppClickListener(VoteDialogListener listener, Dialog dialog) {
        this.voteDialogListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String marketUrl = "https://play.google.com/store/apps/details?id=com.valritix.exaam";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        // Checking for a handler first avoids starting an intent that no activity handles, which
        // would throw ActivityNotFoundException.
        if (voteDialogListener.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            voteDialogListener.activity.startActivity(intent);
        } else {
            String error = voteDialogListener.activity.getResources().getString(R.string.error);
            Toast.makeText(voteDialogListener.activity, error, Toast.LENGTH_SHORT).show();
        }
        // Dismissed after either branch, since the vote dialog is non-cancelable.
        dialog.dismiss();
    }

}
