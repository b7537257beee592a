// Stand-in for Facebook's Audience Network SDK: a banner size.
package com.facebook.ads;

public class e {

    /** A 50 dp high banner. */
    public static final e c = new e(50);

    final int height;

    e(int height) {
        this.height = height;
    }
}
