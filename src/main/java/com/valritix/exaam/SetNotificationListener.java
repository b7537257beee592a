/*
 * Makes the list item at the stored position the default notification sound, only once both the
 * storage and write-settings checks pass.
 */
package com.valritix.exaam;

import android.view.View;

class SetNotificationListener implements View.OnClickListener {

    final MainActivity activity;
    final int position;

    SetNotificationListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkStoragePermission()) {
            if (activity.checkWriteSettingsPermission()) {
                // Only the third flag is true here; the ringtone and alarm listeners set the first
                // and second instead.
                activity.exportRingtone(false, false, true, activity.ringtones.get(position));
                activity.showToast(activity.getResources().getString(R.string.default_notification_set_successfully), null);
            }
        }
    }

}
