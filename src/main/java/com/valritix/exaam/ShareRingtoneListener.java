/*
 * Shares a bundled raw audio resource. It copies the resource named by the item's file name into
 * an app folder on external storage as an .mp3 file, then opens a share chooser with that file's
 * URI. Storage permission is required first, and on an IOException the error is logged and no
 * chooser appears.
 */
package com.valritix.exaam;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ShareRingtoneListener implements View.OnClickListener {

    final MainActivity activity;
    final int position;

    ShareRingtoneListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkStoragePermission()) {
            return;
        }
        InputStream input = null;
        FileOutputStream output = null;
        try {
            // The resource id is looked up by name at run time, from the "raw/" type prefix plus
            // the item's file name.
            input = activity.getResources().openRawResource(activity.getResources().getIdentifier("raw/"
                            + activity.ringtones.get(position).getFileName(),
                    null, activity.getPackageName()));
            File path = Environment.getExternalStorageDirectory();
            File dir = new File(path.getAbsolutePath() + "/com.valritix.exaam/audio/");
            // Creates the folder and any missing parents; an existing folder is left as it is.
            dir.mkdirs();
            // An existing file with the same name is overwritten by the new stream.
            File output_file = new File(dir, activity.ringtones.get(position).getFileName() + ".mp3");
            output = new FileOutputStream(output_file);
            // Copies in 1 KB chunks, writing only the bytes each read returned, until read gives
            // -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Export file
            Uri sharedUri = Uri.fromFile(output_file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            share.putExtra(Intent.EXTRA_STREAM, sharedUri);
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_chooser_title)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failed close of one still lets the other
            // close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {}
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {}
            }
        }
    }

}
