/*
 * Entry point for the fluent image calls. with() makes a new loader on every call, and each load
 * method returns an ImageRequest that holds either an address or a resource id; nothing is loaded
 * until into() is called on that request.
 */
package com.valritix.exaam.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Starts an image request: an asset ("file:///android_asset/..."), a drawable resource, or an
 * http URL. Every image is decoded to a Bitmap.
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Returns the same loader, since the requests are typed as Bitmap already.
     */
    public ImageLoader asBitmap() {
        return this;
    }

    public ImageRequest<Bitmap> load(String url) {
        return new ImageRequest<>(context, url, 0);
    }

    public ImageRequest<Bitmap> loadImage(String url) {
        return load(url);
    }

    public ImageRequest<Bitmap> loadResource(int resourceId) {
        // The null url is what makes into() show the resource id.
        return new ImageRequest<>(context, null, resourceId);
    }
}
