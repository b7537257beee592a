/*
 * Shows a list of ringtones defined in string-array resources and plays the matching raw audio
 * resource with a single MediaPlayer. It can also copy that audio to storage and register it as
 * the device ringtone, alarm or notification sound. Favorites and the last tapped position are
 * kept in UsageCounter preferences, and interstitial, banner and promoted-app content are loaded
 * alongside. Playback state is shared through the static currentRingtone and isPlaylistMode fields
 * and the mediaPlayer field: stopPlayer releases the player and sets it to null, and startPlayer
 * builds a new one only when it is null, so stopPlayer must run before startPlayer. While a track
 * plays, onPause posts a notification that leads back here, and stopPlayer cancels that same
 * notification.
 */
package com.valritix.exaam;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;
import com.valritix.exaam.a.AppAdapter;
import com.valritix.exaam.a.RingtoneAdapter;
import com.valritix.exaam.application.StarterApplication;
import com.valritix.exaam.b.AdConfig;
import com.valritix.exaam.c.PromoItem;
import com.valritix.exaam.c.Track;
import com.valritix.exaam.util.ImageLoader;
import com.valritix.exaam.util.ImageRequest;
import com.valritix.exaam.util.UsageCounter;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the favorite and item click listener for the ringtone adapter and the click listener
 * for the app adapter; onCreate registers it with both.
 */
public class MainActivity extends AppCompatActivity implements RingtoneAdapter.FavoriteClickListener,
        RingtoneAdapter.ItemClickListener, AppAdapter.AppClickListener {

    /**
     * The track last tapped for playback. It is static, so it outlives one activity instance, and
     * startPlayer reads its file name, so it must be set before startPlayer runs.
     */
    static Track currentRingtone;
    /**
     * Switched by the playlist menu item and by the back key; onItemClick, stopPlayer and onPause
     * change their behaviour on it.
     */
    public static boolean isPlaylistMode;
    /**
     * Static, so entries survive activity recreation; onCreate requests the list only while it is
     * empty and otherwise just shows what is already held.
     */
    public static ArrayList<PromoItem> appItems = new ArrayList<>();

    /**
     * Begins as an unprepared player, so startPlayer does nothing until stopPlayer has released it
     * and set the field to null.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    SeekBar progressBar;
    RelativeLayout playerContainer;
    TextView titleView;
    ImageButton repeatButton;
    private Toolbar toolbar;
    private RecyclerView ringtoneList;
    RingtoneAdapter ringtoneAdapter;
    ArrayList<Track> ringtones = new ArrayList<>();
    /**
     * Created while the activity is built, so runnables posted to it run on the main thread, where
     * the SeekBar can be updated.
     */
    private Handler handler = new Handler();
    /**
     * Keeps the most recently posted runnable so stopPlayer can remove the pending one.
     */
    private Runnable progressRunnable;
    RelativeLayout appsContainer;
    AppAdapter appAdapter;
    private AdView adViewBanner;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Static click counter shared by all instances; maybeShowAds compares it with the step arrays
     * in AdConfig.
     */
    private static int adCounter = 0;

    NotificationManager notificationManager;

    LinearLayoutManager layoutManager;
    UsageCounter preferences;
    /**
     * Null until onCreateOptionsMenu runs; the player, back key and menu code change its icon to
     * reflect playlist mode.
     */
    MenuItem playlistMenuItem;

    static {
        // Lets vector drawables referenced from resources be used through the compat library on
        // older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Builds one Track for each entry of ringtones_files. The titles, images and comments arrays
     * are read as parallel arrays, and an array is only used when its length equals the file
     * count, so one length mismatch makes that field fall back for every track.
     */
    private ArrayList<Track> loadRingtones(Context con) {

        ArrayList<Track> output = new ArrayList<>();

        String[] files = getResources().getStringArray(R.array.ringtones_files);
        String[] titles = getResources().getStringArray(R.array.ringtones_titles);
        String[] images = getResources().getStringArray(R.array.ringtones_images);
        String[] comments = getResources().getStringArray(R.array.ringtones_comments);

        for (int i = 0; i < files.length; i++) {
            Track item = new Track();
            item.setFileName(files[i]);
            // Each stored name stands between commas, so a name inside another one does not match.
            if (preferences.getFavorites().contains("," + item.getFileName() + ",")) {
                item.setFavorite(true);
            } else {
                item.setFavorite(false);
            }
            // Example: with three files and only two titles, the lengths differ, so the third
            // track (i = 2) is titled with name_song_if_null followed by " 3", and so are the
            // other two.
            String title = (files.length == titles.length && titles[i] != null && !titles[i].equals(""))
                    ? titles[i] : con.getString(R.string.name_song_if_null) + " " + (i + 1);
            item.setTitle(title);
            if (files.length == images.length && images[i] != null && !images[i].equals("")) {
                item.setImage(images[i]);
            }
            if (files.length == comments.length && comments[i] != null && !comments[i].equals("")) {
                item.setComment(comments[i]);
            }
            output.add(item);
        }

        return output;


    }

    /**
     * Inflates the custom toast layout and shows it centred for the long duration; passing a null
     * icon removes the image view from the layout instead of leaving an empty gap.
     */
    void showToast(String message, Drawable icon) {

        View layout = this.getLayoutInflater().inflate(R.layout.custom_toast, null);

        TextView text = layout.findViewById(R.id.tv_toast);
        ImageView img = layout.findViewById(R.id.iv_toast);

        text.setText(message);
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Copies the track's raw resource into a folder, registers the copy in MediaStore and makes it
     * the system default for the chosen sound type. The three flags are checked in different
     * orders for the folder, the MediaStore column and the RingtoneManager type, so they agree
     * only when exactly one is true. Example: with only setAlarm true the folder is the package
     * name plus "_alarms", IS_ALARM is set and the type is TYPE_ALARM. With none true, the folder
     * is the bare package name, no IS_ flag is set and the type stays TYPE_ALL.
     */
    final void exportRingtone(boolean setRingtone,
                              boolean setAlarm,
                              boolean setNotification, Track ringtone) {

        if (ringtone != null) {
            String folderName = getPackageName();
            if (setRingtone) {
                folderName += "_ringtones";
            } else if (setAlarm) {
                folderName += "_alarms";
            } else if (setNotification) {
                folderName += "_notifications";
            }
            File sdCard;
            // When external storage is not mounted, the copy goes to the app's cache directory and
            // the type folder name is not used.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sdCard = new File(Environment.getExternalStorageDirectory(), folderName);
            } else {
                sdCard = getCacheDir();
            }
            if (!sdCard.exists()) {
                sdCard.mkdirs();
            }

            File destinationFile = new File(sdCard, ringtone.getFileName());

            // An existing file with that name is reused without copying, so later exports only
            // register it again.
            if (!destinationFile.exists()) {
                try {
                    destinationFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // The file name must equal the raw resource name. getIdentifier returns 0 for
                    // an unknown name, and openRawResource then throws into the catch below.
                    int id = getResources().getIdentifier("raw/" + ringtone.getFileName(),
                            null, getPackageName());
                    in = getResources().openRawResource(id);
                    out = new FileOutputStream(destinationFile);
                    // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] buff = new byte[1024];
                    int read;
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                    out.flush();
                } catch (Exception e) {
                    // A failed copy is removed and not registered, so the next export copies again.
                    destinationFile.delete();
                    return;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {}
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {}
                    }
                }
            }

            // refresh content provider
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destinationFile)));

            // Picks the internal or external audio content URI according to where the copied
            // file's path lies.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(destinationFile.getAbsolutePath());

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, destinationFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ringtone.getFileName());
            values.put(MediaStore.MediaColumns.SIZE, destinationFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            if (setRingtone) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, setRingtone);
            } else if (setNotification) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, setNotification);
            } else if (setAlarm) {
                values.put(MediaStore.Audio.Media.IS_ALARM, setAlarm);
            }

            // Removes any earlier row for the same path first, so repeated exports of one track do
            // not leave duplicate MediaStore entries.
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + " = ?", new String[]{destinationFile.getAbsolutePath()});
            Uri setUri = getContentResolver().insert(uri, values);

            // TYPE_ALL is kept only when no flag is set.
            int code = RingtoneManager.TYPE_ALL;
            if (setNotification) {
                code = RingtoneManager.TYPE_NOTIFICATION;
            } else if (setAlarm) {
                code = RingtoneManager.TYPE_ALARM;
            } else if (setRingtone) {
                code = RingtoneManager.TYPE_RINGTONE;
            }
            // A failed insert gives no uri, and the user's current default is then kept.
            if (setUri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(this, code, setUri);
            }
        }
    }

    /**
     * Always true below Android M, where write-settings access needs no runtime grant. On M and
     * later without the grant it shows a dialog whose OK button is handled by
     * WriteSettingsDialogListener and returns false, so nothing has been granted when false comes
     * back.
     */
    final boolean checkWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.last_permission))
                        .setPositiveButton("OK", new WriteSettingsDialogListener(this))
                        .setNegativeButton("Cancel", null).create().show();
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for storage write access with request code 1 when it is missing and returns false right
     * away; the user's answer arrives later in onRequestPermissionsResult.
     */
    final boolean checkStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one used by checkStoragePermission.
            case 1: {
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
            }
        }
    }

    /**
     * Runs only when mediaPlayer is null. It opens the raw resource named by currentRingtone,
     * prepares it synchronously, records its duration, shows the player bar and starts playback,
     * then attaches the buffering and completion listeners and begins progress updates. A failure
     * while loading is shown as a toast, but the listeners are still attached afterwards.
     */
    final void startPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                int id = getResources().getIdentifier("raw/" + currentRingtone.getFileName(),
                        null, getPackageName());
                AssetFileDescriptor afd = getResources().openRawResourceFd(id);
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();
                } finally {
                    // MediaPlayer does not need the descriptor once setDataSource has returned, so
                    // it is closed whether or not preparation succeeded.
                    afd.close();
                }
                // Duration is in milliseconds and is also used as the SeekBar maximum, so SeekBar
                // progress values are positions in milliseconds; stopPlayer resets it to 0.
                currentRingtone.setDuration(mediaPlayer.getDuration());
                playerContainer.setVisibility(View.VISIBLE);
                progressBar.setMax(mediaPlayer.getDuration());
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

            // Starts the progress loop; updateProgress posts nothing unless the player is already
            // playing.
            updateProgress();
        }
    }

    /**
     * Sets the SeekBar to the current position in milliseconds and posts a ProgressUpdater 100 ms
     * later, only while playback is running. Each call replaces progressRunnable, so stopPlayer
     * always removes the most recently posted one.
     */
    final void updateProgress() {
        if (mediaPlayer.isPlaying()) {
            progressRunnable = new ProgressUpdater(this);
            progressBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(progressRunnable, 100);
        }
    }

    /**
     * Called on every item click. The counter is incremented first, so the first click is step 1.
     * Each network's interstitial is shown only when it has loaded and the count appears in that
     * network's step array. For example, a step array holding 3 and 6 shows that ad on the third
     * and sixth clicks. Both networks can show on the same click.
     */
    private void maybeShowAds() {
        adCounter++;
        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
            if (Arrays.asList(AdConfig.FACEBOOK_AD_STEPS).contains(adCounter)) {
                facebookInterstitialAd.show();
            }
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            if (Arrays.asList(AdConfig.ADMOB_AD_STEPS).contains(adCounter)) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Does nothing until some track has been made current. It clears that track's repeat flag,
     * hides the bar, releases the player and sets it to null so the next startPlayer builds a
     * fresh one, and stops the progress loop.
     */
    final void stopPlayer() {
        if (currentRingtone != null) {
            currentRingtone.setRepeat(false);
            if (notificationManager != null && !isPlaylistMode) {
                // Uses the same id that onPause posts with. In playlist mode the notification is
                // left showing.
                notificationManager.cancel(830481303);
            }
            if (mediaPlayer != null) {
                progressBar.setProgress(0);
                playerContainer.setVisibility(View.GONE);
                currentRingtone.setDuration(0);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Queues a Volley JSON array request for AdConfig.APPS_URL on the application's shared queue;
     * ItemsLoadListener and ItemsErrorListener, both given this activity, receive the outcome.
     */
    private void loadAppsList() {

        JsonArrayRequest request = new JsonArrayRequest(
                AdConfig.APPS_URL,
                new ItemsLoadListener(this),
                new ItemsErrorListener(this));

        StarterApplication.getInstance().addToRequestQueue(request);

    }


    /**
     * Only a click on the ringtone container toggles a favorite. It updates both the stored
     * favorites string and the track's flag, then rebinds the whole list so the row shows the new
     * state.
     */
    @Override
    public void onFavoriteClick(int position, View view) {
        if (ringtones.get(position) != null) {

            int message;

            switch (view.getId()) {
                case R.id.containerRingtone:
                    if (ringtones.get(position).isFavorite()) {
                        // Favorites are stored as one string of file names, each between commas.
                        // Removing one cuts out its entry, and adding one appends it.
                        preferences.setFavorites(preferences.getFavorites().replace("," + ringtones.get(position).getFileName() + ",", ""));
                        ringtones.get(position).setFavorite(false);
                        message = R.string.remove_from_favorite;
                    } else {
                        preferences.setFavorites(preferences.getFavorites() + "," + ringtones.get(position).getFileName() + ",");
                        ringtones.get(position).setFavorite(true);
                        message = R.string.add_to_favorite;
                    }

                    showToast(getString(message), null);

                    ringtoneAdapter.notifyDataSetChanged();
                    break;
            }

        }

    }

    /**
     * The ad counter is advanced before the clicked view is examined, so settings, comment and
     * play taps all count.
     */
    @Override
    public void onItemClick(int position, View view) {
        maybeShowAds();
        if (ringtones.get(position) != null) {
            switch (view.getId()) {
                case R.id.ibSettings:
                    // Settings dialog for one track. The share and the three set-as buttons get
                    // listener objects that carry the list position, so they act on the row that
                    // opened the dialog.
                    final Dialog dialogSettings = new Dialog(this);
                    dialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogSettings.setContentView(R.layout.dialog_settings);
                    Button bExit = dialogSettings.findViewById(R.id.bExit);
                    Button bShare = dialogSettings.findViewById(R.id.bShare);
                    final TextView tvDialogTitle = dialogSettings.findViewById(R.id.tvDialogTitle);
                    ImageButton ibRingtone = dialogSettings.findViewById(R.id.ibRingtone);
                    ImageButton ibNotification = dialogSettings.findViewById(R.id.ibNotification);
                    ImageButton ibAlarm = dialogSettings.findViewById(R.id.ibAlarm);
                    final ImageView ivRingtone = dialogSettings.findViewById(R.id.ivRingtone);
                    tvDialogTitle.setText(ringtones.get(position).getTitle());
                    ImageRequest request;
                    if (ringtones.get(position).getImage() != null && !ringtones.get(position).getImage().equals("")) {
                        request = ImageLoader.with(this).loadImage("file:///android_asset/images/"
                                + ringtones.get(position).getImage());
                        request.error(R.drawable.default_ringtone);
                    } else {
                        request = ImageLoader.with(this).loadResource(R.drawable.logo);
                    }
                    request.centerCrop();
                    request.into(ivRingtone);
                    bExit.setOnClickListener(new CloseDialogListener(this, dialogSettings));
                    bShare.setOnClickListener(new ShareRingtoneListener(this, position));
                    ibRingtone.setOnClickListener(new SetRingtoneListener(this, position));
                    ibNotification.setOnClickListener(new SetNotificationListener(this, position));
                    ibAlarm.setOnClickListener(new SetAlarmListener(this, position));
                    dialogSettings.setCancelable(true);
                    // Clears the default dialog window background, so only the inflated layout is
                    // drawn.
                    dialogSettings.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogSettings.show();
                    break;
                case R.id.ibComment:
                    // Comment dialog; when the track has no comment, the content view is removed
                    // and only the title and image remain.
                    final Dialog dialogComment = new Dialog(this);
                    dialogComment.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogComment.setContentView(R.layout.dialog_comment);
                    Button bExitComment = dialogComment.findViewById(R.id.bExit);
                    TextView tvDialogTitle_comment = dialogComment.findViewById(R.id.tvDialogTitle);
                    TextView tvDialogContent = dialogComment.findViewById(R.id.tvDialogContent);
                    final ImageView ivRingtone_comment = dialogComment.findViewById(R.id.ivRingtone);
                    tvDialogTitle_comment.setText(ringtones.get(position).getTitle());

                    if (ringtones.get(position).getComment() != null && !ringtones.get(position).getComment().equals("")) {
                        tvDialogContent.setText(ringtones.get(position).getComment());
                    } else {
                        tvDialogContent.setVisibility(View.GONE);
                    }

                    ImageRequest request_comment;
                    if (ringtones.get(position).getImage() != null && !ringtones.get(position).getImage().equals("")) {
                        request_comment = ImageLoader.with(this).loadImage("file:///android_asset/images/"
                                + ringtones.get(position).getImage());
                        request_comment.error(R.drawable.default_ringtone);
                    } else {
                        request_comment = ImageLoader.with(this).loadResource(R.drawable.logo);
                    }
                    request_comment.centerCrop();
                    request_comment.into(ivRingtone_comment);
                    bExitComment.setOnClickListener(new DismissDialogListener(this, dialogComment));
                    dialogComment.setCancelable(true);
                    dialogComment.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogComment.show();
                    break;
                // Play or stop toggle. currentRingtone is set before stopPlayer so that stopPlayer
                // sees a track and releases whatever player exists; startPlayer can then create a
                // new one. Tapping the playing track only stops it, and tapping another track
                // stops the old one and starts the new one.
                case R.id.ibPlayer:
                    currentRingtone = ringtones.get(position);
                    // Saved so onCreate can scroll back to this row next time.
                    preferences.setCurrentPosition(position);
                    stopPlayer();
                    if (currentRingtone.isPlaying()) {
                        currentRingtone.setPlaying(false);
                        titleView.setText(getString(R.string.label_main));
                        repeatButton.setVisibility(View.GONE);
                    } else {
                        repeatButton.setVisibility(View.VISIBLE);
                        currentRingtone.setPlaying(true);
                        titleView.setText(currentRingtone.getTitle());
                        startPlayer();
                        if (currentRingtone.isRepeat()) {
                            repeatButton.setBackgroundResource(R.drawable.ic_repeat_black_24dp);
                        } else {
                            repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                        }
                        // In playlist mode the repeat button stays hidden even though it was made
                        // visible above.
                        if (isPlaylistMode) {
                            repeatButton.setVisibility(View.GONE);
                            playlistMenuItem.setIcon(R.drawable.ic_playlist_stop_black_32dp);
                        } else {
                            playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
                        }
                    }
                    // Clears repeat on every track and the playing flag and duration on every
                    // track except the tapped one, so at most one row is marked as playing.
                    for (int i = 0; i < ringtones.size(); i++) {
                        ringtones.get(i).setRepeat(false);
                        if (i != position) {
                            ringtones.get(i).setPlaying(false);
                            ringtones.get(i).setDuration(0);
                        }
                    }
                    ringtoneAdapter.notifyDataSetChanged();
                    break;
            }

        }

    }

    /**
     * Opens an install dialog for the promoted app: the logo is loaded as a bitmap with a
     * placeholder, and the text is the description, if present, followed by a blank line and
     * install_app_message. Example: a description "Foo" gives "Foo", two newlines, then the
     * install message.
     */
    @Override
    public void onAppClick(int position, View view) {

        PromoItem item = appItems.get(position);

        final Dialog dialogInstall = new Dialog(this);
        dialogInstall.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInstall.setContentView(R.layout.dialog_apps);

        TextView tvDialogContent = dialogInstall.findViewById(R.id.tvDialogContent);
        Button bLeft = dialogInstall.findViewById(R.id.btnLeft);
        Button bRight = dialogInstall.findViewById(R.id.btnRight);
        ImageView ivLogo = dialogInstall.findViewById(R.id.ivLogo);

        ImageRequest<Bitmap> storeLogo = ImageLoader.with(this).asBitmap().load(item.getImage());
        storeLogo.placeholder(R.drawable.no_image_thumbnail);
        storeLogo.fitCenter();
        storeLogo.into(ivLogo);

        String content = "";

        if (item.getDescription() != null && !item.getDescription().equals("")) {
            content += item.getDescription() + "\n\n";
        }

        content += getString(R.string.install_app_message);

        tvDialogContent.setText(content);

        // The left button gets HideDialogListener and the right button gets StoreLinkListener,
        // which is given the item and the dialog.
        bLeft.setOnClickListener(new HideDialogListener(this, dialogInstall));
        bRight.setOnClickListener(new StoreLinkListener(this, item, dialogInstall));
        dialogInstall.setCancelable(true);
        dialogInstall.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogInstall.show();

    }

    /**
     * In playlist mode the first back press only leaves playlist mode. Otherwise playback is
     * stopped and this activity is replaced by SplashActivity.
     */
    @Override
    public void onBackPressed() {

        if (isPlaylistMode) {
            isPlaylistMode = false;
            repeatButton.setVisibility(View.VISIBLE);
            playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
            showToast(getResources().getString(R.string.not_playlist_ringtone), null);
        } else {
            stopPlayer();
            Intent intent = new Intent(MainActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Binds the views, builds the ringtone list and adapter, restores the scroll position, then
     * loads both ad networks and, when a URL is configured, the promoted-app list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        // Must exist before loadRingtones, which reads the favorites string, and before the saved
        // position is read below.
        preferences = new UsageCounter(this);

        RecyclerView rvApps = findViewById(R.id.rvApps);
        appsContainer = findViewById(R.id.containerApps);
        repeatButton = findViewById(R.id.ibRepeat);
        playerContainer = findViewById(R.id.containerSB);
        progressBar = findViewById(R.id.sbTime);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        ringtoneList = findViewById(R.id.rvRingtones);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new VoteDialogListener(this));
        repeatButton.setOnClickListener(new RepeatToggleListener(this));
        titleView.setText(getString(R.string.label_main));
        setSupportActionBar(toolbar);
        ringtones = loadRingtones(MainActivity.this);
        ringtoneList.setHasFixedSize(false);
        ringtoneAdapter = new RingtoneAdapter(ringtones, this);
        ringtoneList.setAdapter(ringtoneAdapter);
        ringtoneAdapter.setFavoriteClickListener(this);
        ringtoneAdapter.setItemClickListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ringtoneList.setLayoutManager(layoutManager);
        // Scrolls to the row last tapped for playback, as stored by onItemClick.
        layoutManager.scrollToPosition(preferences.getCurrentPosition());
        progressBar.setOnTouchListener(new SeekBarTouchListener(this));

        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        facebookInterstitialAd.loadAd();

        facebookInterstitialAd.setAdListener(new FacebookAdListener(this));

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        AdRequest adRequestInterstitial;

        // When the user is in the EEA or location is unknown and consent is non-personalized, the
        // request carries the AdMob "npa" extra set to "1", which asks for non-personalized ads;
        // otherwise a plain request is sent.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequestInterstitial = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequestInterstitial = new AdRequest.Builder().build();
        }
        interstitialAd.loadAd(adRequestInterstitial);

        interstitialAd.setAdListener(new InterstitialAdListener(this, adRequestInterstitial));

        RelativeLayout adsContainer = findViewById(R.id.containerAds);
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adViewBanner.setAdSize(AdSize.BANNER);

        adsContainer.addView(adViewBanner);

        AdRequest adRequestBanner;

        // Same consent check as for the interstitial, applied to the banner request.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequestBanner = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequestBanner = new AdRequest.Builder().build();
        }

        adViewBanner.loadAd(adRequestBanner);
        adViewBanner.setAdListener(new BannerAdListener(this, adsContainer));

        // An empty APPS_URL hides the promoted-app area and skips the network request entirely.
        if (!AdConfig.APPS_URL.equals("")) {
            rvApps.setHasFixedSize(true);
            appAdapter = new AppAdapter(appItems, this);
            rvApps.setAdapter(appAdapter);
            appAdapter.setAppClickListener(this);

            RecyclerView.LayoutManager layoutManagerApps = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);

            rvApps.setLayoutManager(layoutManagerApps);

            // The static list is fetched only once; when it already has entries, they are shown
            // again without a new request.
            if (appItems.size() <= 0) {
                loadAppsList();
            } else if (appItems.size() > 0) {
                appsContainer.setVisibility(View.VISIBLE);
                appAdapter.notifyDataSetChanged();
            }
        } else {
            appsContainer.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Stored so the player, back key and menu code can swap the playlist icon later.
        playlistMenuItem = menu.findItem(R.id.action_playlist);
        return true;
    }

    /**
     * Stops playback, releases any player still held, destroys both ad views, then lets the
     * superclass finish.
     */
    @Override
    public void onDestroy() {
        stopPlayer();
        // stopPlayer skips the player while no track is current, as before the first tap.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Toggles playlist mode. Entering it turns off repeat and looping on a current player and
     * hides the repeat button; leaving it shows the button again. The item is still passed to the
     * superclass either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_playlist) {

            if (isPlaylistMode) {
                isPlaylistMode = false;
                repeatButton.setVisibility(View.VISIBLE);
                playlistMenuItem.setIcon(R.drawable.ic_playlist_play_black_32dp);
                Toast.makeText(this, getResources().getString(R.string.not_playlist_ringtone), Toast.LENGTH_SHORT).show();
            } else {
                isPlaylistMode = true;
                repeatButton.setBackgroundResource(R.drawable.ic_repeat_one_black_24dp);
                repeatButton.setVisibility(View.GONE);
                if (mediaPlayer != null && currentRingtone != null) {
                    currentRingtone.setRepeat(false);
                    mediaPlayer.setLooping(false);
                }
                playlistMenuItem.setIcon(R.drawable.ic_playlist_stop_black_32dp);
                Toast.makeText(this, getResources().getString(R.string.playlist_ringtone), Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner. If a track is playing, posts a notification whose tap reopens this
     * activity through its launch intent. CLEAR_TOP with SINGLE_TOP brings an existing instance
     * forward instead of stacking a new one.
     */
    @Override
    protected void onPause() {
        if (adViewBanner != null) {
            adViewBanner.pause();
        }
        super.onPause();
        if (currentRingtone != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
            Intent intent = getIntent();
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Style inboxStyle = new NotificationCompat.InboxStyle();

            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(isPlaylistMode ? getString(R.string.notification_back_to_playlist)
                            : String.format(getString(R.string.notification_back_to_piste), currentRingtone.getTitle()))
                    .setStyle(inboxStyle)
                    .setContentIntent(pendingIntent)
                    .setContentText(isPlaylistMode ? getString(R.string.notification_back_to_playlist)
                            : String.format(getString(R.string.notification_back_to_piste), currentRingtone.getTitle()))
                    .build();

            // notificationManager is first set here, so stopPlayer can only cancel the
            // notification after onPause has posted it at least once.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(830481303, notification);
        }
    }

    /**
     * Resumes the banner that onPause paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adViewBanner != null) {
            adViewBanner.resume();
        }
    }
}
