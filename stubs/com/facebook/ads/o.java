// Stand-in for Facebook's Audience Network SDK: the interstitial listener. d(ad) when it is shown,
// e(ad) when it is dismissed.
package com.facebook.ads;

public interface o extends d {

    void d(a_2 ad);

    void e(a_2 ad);
}
