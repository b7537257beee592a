// Stand-in for the AdMob SDK: the key under which AdMob's own network extras are handed on.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
