// Stand-in for the AdMob SDK: the type under which an ad request is handed back to an interstitial.
package com.google.android.gms.ads;

public interface c_2 {
}
