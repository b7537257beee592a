package com.valritix.exaam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    SplashActivity activity;

    static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles so callbacks posted by the ad and consent classes, such as banner loads, have run
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Before
    public void setUp() {
        activity = startSplash();
    }

    @Test
    public void copyrightLineNamesAppVersionAndCheckLabel() {
        // The version label in parentheses is the fake_version string.
        assertEquals("Copyright © Ringtones Version 1.0 ( " + activity.getString(R.string.fake_version) + " )",
                ((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString());
    }

    @Test
    public void startBehindThePackageCheckToastsAndStays() {
        // The click only toasts fake_version: no activity is started and the splash does not
        // finish.
        activity.findViewById(R.id.ibStart).performClick();
        assertEquals(activity.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendDialogSendsTheStoreLinkOrJustCloses() {
        activity.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button closes the share dialog without sending anything.
        dialog.findViewById(R.id.btnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRight).performClick();
        assertFalse(dialog.isShowing());
        // The right button starts a chooser that wraps an ACTION_SEND carrying the app's store
        // link as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valritix.exaam",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void consentFormOpensUntilAChoiceIsStoredAndOnLegal() {
        // With no choice stored yet, the consent form is already showing after the first start.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Item 1 is the second option the app enabled, and choosing it stores NON_PERSONALIZED.
        shadowOf(form).clickOnItem(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());

        SplashActivity again = startSplash();
        // A stored choice means the second start opens no new form; the latest alert dialog is
        // still the old one.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        // The legal button opens a new form even though a choice is stored.
        again.findViewById(R.id.ibLegal).performClick();
        assertNotSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        MainActivity main = MainActivityTest.startMain("").get();
        AdRequest request = ((InterstitialAdListener) main.interstitialAd.getAdListener()).adRequest;
        // MainActivity reads the stored choice and adds npa "1" to its AdMob extras.
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void bannerContainerShowsOnLoadAndHidesOnError() {
        RelativeLayout ads = activity.findViewById(R.id.containerAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The Facebook banner under stubs never reports an error, so onError is called by hand;
        // child 0 of the container is the banner view.
        new FacebookBannerListener(activity, ads).onError((Ad) ads.getChildAt(0), new AdError());
        assertEquals(View.GONE, ads.getVisibility());
    }
}
