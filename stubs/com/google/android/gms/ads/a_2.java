// Stand-in for the AdMob SDK: the ad listener. d() is called when an ad has loaded, a(int) when it
// failed, c() when an interstitial opened and a() when it closed; e() is for clicks.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
