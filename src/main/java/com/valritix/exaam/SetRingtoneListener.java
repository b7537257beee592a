/*
 * Makes the list item at the stored position the default ringtone, only when both the storage and
 * write-settings checks succeed.
 */
package com.valritix.exaam;

import android.view.View;

class SetRingtoneListener implements View.OnClickListener {

    final MainActivity activity;
    final int position;

    SetRingtoneListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkStoragePermission()) {
            if (activity.checkWriteSettingsPermission()) {
                // Only the first of the three flags is true; the alarm and notification listeners
                // set the second and third.
                activity.exportRingtone(true, false, false, activity.ringtones.get(position));
                activity.showToast(activity.getResources().getString(R.string.default_ringtone_set_successfully), null);
            }
        }
    }

}
