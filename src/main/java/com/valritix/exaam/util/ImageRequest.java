/*
 * Loads one image into a view along one of three branches chosen by the address: no url shows the
 * resource id, an asset url is decoded at once on the calling thread, and anything else goes
 * through the app's Volley queue. placeholder, error and the scale methods only store options, so
 * they must be called before into(), which applies them.
 */
package com.valritix.exaam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valritix.exaam.application.StarterApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * One image to show in an ImageView. Assets and resources load at once; an http URL loads through
 * the app's request queue, showing the placeholder until it arrives. A failed load shows the error
 * image, when one is set.
 */
public class ImageRequest<T> {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private final String url;
    private final int resourceId;
    private int placeholderId;
    /**
     * Zero means unset for both ids; Android never gives a resource the id 0.
     */
    private int errorId;
    /**
     * Fit-center unless centerCrop() is called.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    ImageRequest(Context context, String url, int resourceId) {
        this.context = context;
        this.url = url;
        this.resourceId = resourceId;
    }

    public ImageRequest<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public ImageRequest<T> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public ImageRequest<T> centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public ImageRequest<T> fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public void into(final ImageView view) {
        view.setScaleType(scaleType);
        // The placeholder is set before any branch, so assets and resources replace it
        // immediately, while a network load leaves it showing until the response.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (url == null) {
            // With no url the resource is set directly, without the error fallback.
            view.setImageResource(resourceId);
        } else if (url.startsWith(ASSET_PREFIX)) {
            Bitmap bitmap = null;
            // Cutting the prefix leaves the asset path, so images/beep.png is opened for the
            // beep.png row; try-with-resources closes the stream.
            try (InputStream in = context.getAssets().open(url.substring(ASSET_PREFIX.length()))) {
                // decodeStream returns null for data it can't decode, which show then treats like
                // a failed open.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // shown as the error image below
            }
            show(view, bitmap);
        } else {
            // Volley's request with max width and height 0 keeps the full size. Both callbacks
            // arrive on the main thread, so they can touch the view directly.
            StarterApplication.getInstance().addToRequestQueue(new com.android.volley.toolbox.ImageRequest(url,
                    bitmap -> show(view, bitmap), 0, 0, scaleType, Bitmap.Config.ARGB_8888,
                    error -> show(view, null)));
        }
    }

    private void show(ImageView view, Bitmap bitmap) {
        // A null bitmap with no error id leaves whatever the view already shows, such as the
        // placeholder.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }
}
