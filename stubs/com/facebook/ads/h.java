// Stand-in for Facebook's Audience Network SDK: a banner that shows a plain box. It loads at once,
// with no network, and tells its listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class h extends FrameLayout implements a_2 {

    private d adListener;

    public h(Context context, String placementId, e size) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.height * getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(d listener) {
        adListener = listener;
    }

    /** Destroys the banner. */
    public void a() {
    }

    /** Loads the banner. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a(h.this);
                }
            }
        });
    }
}
