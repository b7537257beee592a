/*
 * Static settings read by other code; APPS_URL is not final, so the tests can point the promo feed
 * elsewhere or blank it before the screen starts.
 */
package com.valritix.exaam.b;

/**
 * Where the promo list comes from and at which item clicks the interstitials show.
 */
public class AdConfig {

    /**
     * The promo feed, a JSON array of {title, description, image, package}. Served on this
     * machine (see README); an empty value hides the promo list.
     */
    public static String APPS_URL = "http://localhost:8089/apps.json";

    /**
     * Click counts at which an interstitial shows. Integer[] so that Arrays.asList(...) is a list
     * of the counts themselves.
     */
    public static final Integer[] FACEBOOK_AD_STEPS = {5, 15, 25};
    /**
     * The same rule for the second ad network: these click counts trigger its interstitial.
     */
    public static final Integer[] ADMOB_AD_STEPS = {3, 10, 20};
}
