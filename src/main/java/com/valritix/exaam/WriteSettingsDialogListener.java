/*
 * Dialog button handler that sends the user to the system screen for granting permission to modify
 * system settings, whichever button was pressed.
 */
package com.valritix.exaam;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WriteSettingsDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    WriteSettingsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        activity.startActivity(intent);
        // The second intent carries this app's package URI so the screen targets this app; both
        // intents are started, in order.
        Intent intent2 = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent2.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent2);
    }

}
