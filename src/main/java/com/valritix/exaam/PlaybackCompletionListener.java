/*
 * Runs when a track finishes. It resets the progress bar, player bar, title and the finished
 * track's state. Then, in playlist mode with a next entry, it advances the stored position and
 * starts that track. Otherwise it cancels the playback notification. It shares state with
 * MainActivity: the current ringtone, the ringtones list, the preferences' current position and
 * the adapter.
 */
package com.valritix.exaam;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MainActivity activity;

    PlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.progressBar.setProgress(0);
        activity.playerContainer.setVisibility(View.GONE);
        activity.currentRingtone.setProgress(0);
        activity.currentRingtone.setPlaying(false);
        activity.ringtoneAdapter.notifyDataSetChanged();
        activity.titleView.setText(activity.getString(R.string.label_main));
        // Outside playlist mode the notification is cancelled right away; in playlist mode it
        // stays up while the next track may start.
        if (activity.notificationManager != null) {
            if (!activity.isPlaylistMode) {
                activity.notificationManager.cancel(830481303);
            }
        }
        activity.repeatButton.setVisibility(View.GONE);
        // Cleared before the playlist check, so when no next track follows, no ringtone stays
        // marked as current.
        activity.currentRingtone = null;
        // In playlist mode, continue with the next track
        if (activity.isPlaylistMode && activity.preferences.getCurrentPosition() + 1 < activity.ringtones.size()) {
            // The next index must stay below the list size; for example, at position 4 in a 5-item
            // list, playback stops instead of advancing.
            activity.currentRingtone = activity.ringtones.get(activity.preferences.getCurrentPosition() + 1);
            if (activity.currentRingtone != null) {
                activity.preferences.setCurrentPosition(activity.preferences.getCurrentPosition() + 1);
                // The old player is stopped before startPlayer, and the playing flag and title are
                // set between the two calls.
                activity.stopPlayer();
                activity.repeatButton.setVisibility(View.VISIBLE);
                activity.currentRingtone.setPlaying(true);
                activity.titleView.setText(activity.currentRingtone.getTitle());
                activity.startPlayer();
                if (activity.currentRingtone.isRepeat()) {
                    activity.repeatButton.setBackgroundResource(R.drawable.ic_repeat_black_24dp);
                } else {
                    activity.repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                }
                // In playlist mode the repeat button is hidden again and the playlist menu item
                // shows the stop icon.
                if (activity.isPlaylistMode) {
                    activity.repeatButton.setVisibility(View.GONE);
                    activity.playlistMenuItem.setIcon(R.drawable.ic_playlist_stop_black_32dp);
                } else {
                    activity.playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
                }
                // Every other row is reset, so only the new current position shows as playing.
                for (int i = 0; i < activity.ringtones.size(); i++) {
                    if (i != activity.preferences.getCurrentPosition()) {
                        activity.ringtones.get(i).setPlaying(false);
                        activity.ringtones.get(i).setProgress(0);
                    }
                }
                activity.ringtoneAdapter.notifyDataSetChanged();
                // Scrolls the list so the new track's row is on screen.
                activity.layoutManager.scrollToPosition(activity.preferences.getCurrentPosition());
            }
        } else {
            if (activity.notificationManager != null) {
                activity.notificationManager.cancel(830481303);
            }
        }
    }

}
