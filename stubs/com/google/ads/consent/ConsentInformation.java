// Stand-in for Google's consent SDK: no network, so the user's location always counts as unknown
// (c() is true). The consent status is stored on the device and starts UNKNOWN.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Same as getInstance. */
    public static ConsentInformation a(Context context) {
        return getInstance(context);
    }

    /** The stored consent status. */
    public ConsentStatus a() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }

    /** Whether the user is in the EEA or the location is unknown. */
    public boolean c() {
        return true;
    }
}
