// Stand-in for Facebook's Audience Network SDK: why an ad failed.
package com.facebook.ads;

public class AdError {
}
