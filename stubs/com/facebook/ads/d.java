// Stand-in for Facebook's Audience Network SDK: the ad listener. a(ad) when it has loaded,
// a(ad, error) when it failed, b(ad) on a click, c(ad) on an impression.
package com.facebook.ads;

public interface d {

    void a(a_2 ad);

    void a(a_2 ad, b_2 adError);

    void b(a_2 ad);

    void c(a_2 ad);
}
