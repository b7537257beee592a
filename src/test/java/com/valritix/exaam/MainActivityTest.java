/*
 * Robolectric tests that drive MainActivity through its views. Each test starts the screen with an
 * empty promo feed and taps rows of the ringtone list, then checks the player, the Track objects,
 * stored favourites, copied files and media-store rows, sent intents, dialogs and notifications.
 * MainActivity keeps static state, so every start goes through startMain, which resets it. Helpers
 * let the main looper lay out the list before looking up a row's view.
 */
package com.valritix.exaam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valritix.exaam.b.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept from setUp for the tests that move the lifecycle, such as pause and resume.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Points the promo list at appsUrl, resets the app's static state, gives every track 5 s of media (the device's part) and starts the screen. */
    static ActivityController<MainActivity> startMain(String appsUrl) {
        // Set before the build, so onCreate already sees it.
        AdConfig.APPS_URL = appsUrl;
        // These statics outlive an activity; without clearing them, one test's playing track or
        // playlist flag would carry over into the next start.
        MainActivity.appItems.clear();
        MainActivity.isPlaylistMode = false;
        MainActivity.currentRingtone = null;
        // MediaInfo(5000, 0) gives every source a length of 5000 ms and no preparation delay,
        // which is why the tests idle 5200 ms to get past the end of a track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup() runs create, start, postCreate, resume and visible in order.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Before
    public void setUp() {
        controller = startMain("");
        activity = controller.get();
    }

    static View row(MainActivity activity, int position, int id) {
        // Idling first lets pending layout run, so the holder for that position exists;
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvRingtones);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    View row(int position, int id) {
        return row(activity, position, id);
    }

    static void idle(long millis) {
        // Moves the paused looper's clock forward, so timed updates and track completions run as
        // if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String title() {
        return activity.titleView.getText().toString();
    }

    static int imageRes(Dialog dialog, int id) {
        // getCreatedFromResId gives the drawable's resource id, so images are compared by id
        // rather than by pixels.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryTrackWithTitleFallback() {
        // Three tracks: Bell first; the second shows the fallback title Ringtone 2 and has no
        // image or comment; the third carries beep.png.
        assertEquals(3, activity.ringtones.size());
        assertEquals("Bell", ((TextView) row(0, R.id.tvTitle)).getText().toString());
        assertEquals("Ringtone 2", activity.ringtones.get(1).getTitle());
        assertNull(activity.ringtones.get(1).getImage());
        assertNull(activity.ringtones.get(1).getComment());
        assertEquals("beep.png", activity.ringtones.get(2).getImage());
        // A track without an image shows the logo in its row.
        assertEquals(R.drawable.logo,
                shadowOf(((ImageView) row(1, R.id.ivRingtone)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouriteTapTogglesAndIsKeptAcrossRestarts() {
        // A tap on the row container, not on the star, toggles the favourite.
        row(2, R.id.containerRingtone).performClick();
        assertTrue(activity.ringtones.get(2).isFavorite());
        // A second start checks that the favourite survives a restart and is drawn with the lit
        // star, while the others stay off.
        MainActivity again = startMain("").get();
        assertTrue(again.ringtones.get(2).isFavorite());
        assertEquals(android.R.drawable.btn_star_big_on,
                shadowOf(((ImageView) row(again, 2, R.id.ivFavorite)).getDrawable()).getCreatedFromResId());
        assertFalse(again.ringtones.get(0).isFavorite());
        // A second tap clears the favourite, and the next start sees it cleared.
        row(again, 2, R.id.containerRingtone).performClick();
        assertFalse(startMain("").get().ringtones.get(2).isFavorite());
    }

    @Test
    public void playTapPlaysShowsRemainingTimeAndSecondTapStops() {
        row(0, R.id.ibPlayer).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playerContainer.getVisibility());
        // The bar's max equals the 5000 ms length of the media.
        assertEquals(5000, activity.progressBar.getMax());
        idle(1200);
        // After 1200 ms of the 5000 ms track, 3800 ms remain, and the title shows 3 whole seconds
        // before the track name.
        assertEquals("(3s) Bell", title());
        row(0, R.id.ibPlayer).performClick();
        // Stopping releases the player, so the field is null rather than paused, and the title
        // goes back to the screen label.
        assertNull(activity.mediaPlayer);
        assertEquals(View.GONE, activity.playerContainer.getVisibility());
        assertEquals(activity.getString(R.string.label_main), title());
    }

    @Test
    public void tapOnAnotherTrackSwitches() {
        row(0, R.id.ibPlayer).performClick();
        // Tapping another track while one plays switches straight to it: the first track's playing
        // flag is cleared and the title shows the new name with no time yet.
        row(2, R.id.ibPlayer).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertSame(activity.ringtones.get(2), MainActivity.currentRingtone);
        assertFalse(activity.ringtones.get(0).isPlaying());
        assertEquals("Beep", title());
    }

    @Test
    public void repeatButtonFlipsLooping() {
        row(0, R.id.ibPlayer).performClick();
        // The repeat button keeps the player's looping and the current Track's repeat flag in
        // step, in both directions.
        activity.repeatButton.performClick();
        assertTrue(activity.mediaPlayer.isLooping());
        assertTrue(MainActivity.currentRingtone.isRepeat());
        activity.repeatButton.performClick();
        assertFalse(activity.mediaPlayer.isLooping());
        assertFalse(MainActivity.currentRingtone.isRepeat());
    }

    @Test
    public void touchOnSeekBarMovesThePlayer() {
        row(0, R.id.ibPlayer).performClick();
        SeekBar bar = activity.findViewById(R.id.sbTime);
        // The progress is set first, then a touch is dispatched to the bar and the looper idled;
        // the player must end up at the bar's 3000 ms, give or take 100 ms.
        bar.setProgress(3000);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, activity.mediaPlayer.getCurrentPosition(), 100);
    }

    @Test
    public void playlistModePlaysTheNextTrackAndStopsAfterTheLast() {
        // The menu item turns on playlist mode, which is held in a static field.
        shadowOf(activity).clickMenuItem(R.id.action_playlist);
        assertTrue(MainActivity.isPlaylistMode);
        row(1, R.id.ibPlayer).performClick();
        // 5200 ms passes the 5000 ms end of the second row, so completion moves on to the third,
        // which plays; another 5200 ms ends that last track and nothing follows it.
        idle(5200);
        assertSame(activity.ringtones.get(2), MainActivity.currentRingtone);
        assertTrue(activity.mediaPlayer.isPlaying());
        idle(5200);
        assertNull(MainActivity.currentRingtone);
        assertEquals(activity.getString(R.string.label_main), title());
    }

    void grantStorage() {
        // Storage needs both a mounted state and the runtime grant.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void setWriteSettings(int mode) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // The OP_WRITE_SETTINGS mode for this uid and package decides whether system tones may be
        // changed: MODE_ALLOWED lets them be, MODE_ERRORED refuses.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    Dialog settingsDialog(int position) {
        row(position, R.id.ibSettings).performClick();
        // The settings dialog is read back as the latest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    /** The device's media store: keeps the rows inserted into it. */
    public static class MediaProvider extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids count from 1 in insert order, so the third insert returns id 3; the test
            // compares these ids with the default tone URIs.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        /**
         * The remaining operations have no effect.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void settingsDialogSetsRingtoneNotificationAndAlarm() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        grantStorage();
        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Each case holds the button id, the folder suffix after the package name, the media-store
        // flag that must be true, and the RingtoneManager type whose default must point at the new
        // row.
        Object[][] cases = {
                {R.id.ibRingtone, "_ringtones", MediaStore.Audio.Media.IS_RINGTONE, RingtoneManager.TYPE_RINGTONE},
                {R.id.ibNotification, "_notifications", MediaStore.Audio.Media.IS_NOTIFICATION, RingtoneManager.TYPE_NOTIFICATION},
                {R.id.ibAlarm, "_alarms", MediaStore.Audio.Media.IS_ALARM, RingtoneManager.TYPE_ALARM}};
        for (Object[] c : cases) {
            Dialog dialog = settingsDialog(0);
            assertEquals("Bell", text(dialog, R.id.tvDialogTitle));
            dialog.findViewById((Integer) c[0]).performClick();
            // The expected copy sits in external storage under the package name joined to the
            // suffix, for example com.valritix.exaam_ringtones/ring_bell.
            File file = new File(Environment.getExternalStorageDirectory(), "com.valritix.exaam" + c[1] + "/ring_bell");
            // The copy must match the raw resource byte for byte.
            assertArrayEquals(rawBytes(R.raw.ring_bell), Files.readAllBytes(file.toPath()));
            ContentValues row = media.rows.get(media.rows.size() - 1);
            assertEquals(Boolean.TRUE, row.getAsBoolean((String) c[2]));
            assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
            // Each insert becomes the default for its type: id 1 for the ringtone, id 2 for the
            // notification, id 3 for the alarm.
            assertEquals(media.rows.size(), ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(activity, (Integer) c[3])));
        }
        // One row per button and no extra inserts.
        assertEquals(3, media.rows.size());
    }

    @Test
    public void settingsNeedStorageAndWriteSettingsGrants() {
        // Without storage granted, a tap writes no file and requests the storage permission
        // instead.
        settingsDialog(0).findViewById(R.id.ibRingtone).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.valritix.exaam_ringtones/ring_bell").exists());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        grantStorage();
        // With storage granted but settings writing refused, a dialog shows the last_permission
        // text and still no file is written.
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        settingsDialog(0).findViewById(R.id.ibAlarm).performClick();
        assertEquals(activity.getString(R.string.last_permission), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.valritix.exaam_alarms/ring_bell").exists());
    }

    byte[] rawBytes(int id) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(id)) {
            // The loop stops once 20000 bytes are read, so the raw files compared must not be
            // larger than that.
            byte[] all = new byte[20000];
            int n = 0, read;
            // read returns -1 at the end of the stream and 0 once the buffer is full; both end the
            // loop.
            while ((read = in.read(all, n, all.length - n)) > 0) {
                n += read;
            }
            return Arrays.copyOf(all, n);
        }
    }

    @Test
    public void shareCopiesTheTrackAndOpensAChooser() throws Exception {
        grantStorage();
        // Sharing needs only the storage grant, not the settings grant.
        settingsDialog(2).findViewById(R.id.bShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is a file URI whose path is the copy, named after the raw file with
        // .mp3 added.
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("ring_beep.mp3", file.getName());
        assertArrayEquals(rawBytes(R.raw.ring_beep), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void commentDialogShowsCommentOrHidesIt() {
        row(0, R.id.ibComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bell", text(dialog, R.id.tvDialogTitle));
        assertEquals("A bright bell.", text(dialog, R.id.tvDialogContent));
        row(1, R.id.ibComment).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ringtone 2", text(dialog, R.id.tvDialogTitle));
        // A track without a comment hides the content view instead of showing empty text, and the
        // dialog shows the logo as its picture.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvDialogContent).getVisibility());
        assertEquals(R.drawable.logo, imageRes(dialog, R.id.ivRingtone));
    }

    @Test
    public void leavingWhilePlayingPostsNotificationAndStopCancelsIt() {
        row(0, R.id.ibPlayer).performClick();
        // Pausing while a track plays posts a notification, expected under this fixed id; stopping
        // the track after resuming must remove it.
        controller.pause();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Playing Bell", shadowOf(shadowOf(manager).getNotification(830481303)).getContentTitle());
        controller.resume();
        row(0, R.id.ibPlayer).performClick();
        assertNull(shadowOf(manager).getNotification(830481303));
    }

    @Test
    public void backLeavesPlaylistModeFirstThenReturnsToSplash() {
        shadowOf(activity).clickMenuItem(R.id.action_playlist);
        row(0, R.id.ibPlayer).performClick();
        // The first back only leaves playlist mode and keeps the activity open; the second
        // releases the player, starts SplashActivity and finishes.
        activity.onBackPressed();
        assertFalse(MainActivity.isPlaylistMode);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertNull(activity.mediaPlayer);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
