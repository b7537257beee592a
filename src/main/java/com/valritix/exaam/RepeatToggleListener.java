/*
 * Toggles looping of the current ringtone, keeping its repeat flag, the button icon, the player's
 * looping and the list rows in step, with a toast for each state.
 */
package com.valritix.exaam;

import android.view.View;

class RepeatToggleListener implements View.OnClickListener {

    final MainActivity activity;

    RepeatToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the static current ringtone, so one must be set while this button can be clicked.
        if (MainActivity.currentRingtone.isRepeat()) {
            MainActivity.currentRingtone.setRepeat(false);
            activity.repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
            activity.mediaPlayer.setLooping(false);
            activity.showToast(activity.getResources().getString(R.string.not_repeat_ringtone), null);
        } else {
            MainActivity.currentRingtone.setRepeat(true);
            activity.showToast(activity.getResources().getString(R.string.repeat_ringtone), null);
            MainActivity.currentRingtone.setRepeat(true);
            activity.repeatButton.setBackgroundResource(R.drawable.ic_repeat_black_24dp);
            activity.mediaPlayer.setLooping(true);
        }
        // Refreshes the rows so the adapter redraws the changed repeat state.
        activity.ringtoneAdapter.notifyDataSetChanged();
    }

}
