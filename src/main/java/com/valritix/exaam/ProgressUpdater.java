/*
 * Runnable that refreshes playback progress and prefixes the title with the whole seconds left.
 */
package com.valritix.exaam;

class ProgressUpdater implements Runnable {

    final MainActivity activity;

    ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
        if (activity.mediaPlayer.getCurrentPosition() < activity.mediaPlayer.getDuration()) {
            // The countdown updates only while more than 999 ms remain; for example, 4500 ms left
            // shows "(4s) ". Under one second, the last text stays.
            if (activity.mediaPlayer.getDuration() - activity.mediaPlayer.getCurrentPosition() > 999) {
                int remaining = activity.mediaPlayer.getDuration() - activity.mediaPlayer.getCurrentPosition();
                activity.titleView.setText("(" + remaining / 1000 + "s) " + activity.currentRingtone.getTitle());
            }
        }
    }

}
