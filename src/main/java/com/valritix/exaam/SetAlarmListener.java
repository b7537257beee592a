/*
 * Makes the list item at the stored position the default alarm, only after both the storage and
 * write-settings permission checks pass.
 */
package com.valritix.exaam;

import android.view.View;

class SetAlarmListener implements View.OnClickListener {

    final MainActivity activity;
    final int position;

    SetAlarmListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkStoragePermission()) {
            if (activity.checkWriteSettingsPermission()) {
                // Of the three flags only the second is true; the ringtone and notification
                // listeners set the first and third instead.
                activity.exportRingtone(false, true, false, activity.ringtones.get(position));
                activity.showToast(activity.getResources().getString(R.string.default_alarm_set_successfully), null);
            }
        }
    }

}
