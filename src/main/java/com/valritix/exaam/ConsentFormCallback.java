/*
 * Consent form listener that reaches the form through the SplashActivity field, so that field must
 * be set before loading finishes.
 */
package com.valritix.exaam;

import com.google.ads.consent.ConsentFormListener;

/**
 * Shows the consent form once it has loaded. The form itself stores the choice.
 */
class ConsentFormCallback extends ConsentFormListener {

    final SplashActivity activity;

    ConsentFormCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        // Only the loaded callback is overridden; the other form events keep the base class
        // behaviour.
        activity.consentForm.show();
    }

}
