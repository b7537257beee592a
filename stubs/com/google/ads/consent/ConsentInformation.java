// Stand-in for Google's consent SDK: no network, so the user's location always counts as unknown
// (isRequestLocationInEeaOrUnknown() is true). The consent status is stored on the device and starts UNKNOWN.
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

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }

    /**
     * Fixed true here; the real SDK decides this from a location lookup.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
