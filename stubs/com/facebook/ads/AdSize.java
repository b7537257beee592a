// Stand-in for Facebook's Audience Network SDK: a banner size.
package com.facebook.ads;

public class AdSize {

    /** A 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
