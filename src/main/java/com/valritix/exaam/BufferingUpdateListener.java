/*
 * Turns the player's buffering percentage into the seek bar's secondary progress, reaching the bar
 * through the MainActivity it was given.
 */
package com.valritix.exaam;

import android.media.MediaPlayer;

/**
 * Shows how much of the track is buffered as the seek bar's secondary progress, in the bar's
 * milliseconds.
 */
class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    final MainActivity activity;

    BufferingUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Multiplying before dividing keeps the integer result. With a max of 5000 and 40 percent,
        // 5000*40/100 gives 2000, while 40/100 first would give 0.
        activity.progressBar.setSecondaryProgress(activity.progressBar.getMax() * percent / 100);
    }

}
