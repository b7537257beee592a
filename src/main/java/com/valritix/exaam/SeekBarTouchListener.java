/*
 * Seeks the player to the seek bar's progress on each touch event, but only while it is playing.
 */
package com.valritix.exaam;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

class SeekBarTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    SeekBarTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.mediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            int progress = sb.getProgress();
            activity.mediaPlayer.seekTo(progress);
        }
        // Returning false leaves the event unconsumed, so the SeekBar still handles the drag
        // itself.
        return false;
    }

}
