// Stand-in for the AdMob SDK (not served by any registry): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, unlike the real SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
