// Stand-in for Google's consent SDK: what the consent form tells of itself.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    /** The form has loaded. */
    public void a() {
    }

    /** The form was closed with this choice. */
    public void a(ConsentStatus status, Boolean userPrefersAdFree) {
    }
}
