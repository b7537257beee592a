package com.valritix.exaam;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valritix.exaam.util.UsageCounter;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.BaseAdView;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton startButton, sendButton, legalButton;

    /**
     * Static, so the result of the last check stays readable by other classes until onCreate runs
     * again.
     */
    public static boolean isGenuine = false;

    private BaseAdView bannerAd;
    private com.facebook.ads.AdView adView;

    /**
     * Static, so the usage count grows at most once while the class stays loaded, even when the
     * splash screen opens again.
     */
    private static boolean counted = false;

    @Override
    public void onDestroy() {
        // Ad views are destroyed before super.onDestroy, so they are released together with the
        // activity.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner pauses before the activity does and resumes after it, mirroring the lifecycle
        // order.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    static {
        // Set in a static block so it takes effect before any of this activity's layouts inflate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_splash);
        TextView tvCopyright = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        legalButton.setOnClickListener(this);

        final RelativeLayout containerAds = findViewById(R.id.containerAds);
        // A banner of fixed 50 dp height is added to the container, and its listener receives that
        // container.
        adView = new com.facebook.ads.AdView(SplashActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        containerAds.addView(adView);
        adView.setAdListener(new FacebookBannerListener(this, containerAds));

        adView.loadAd();
        String copyrightHolder;
        // The reversed string is the expected package name without dots; any other package marks a repackaged copy
        String check = new StringBuilder("maaxeanalssabmoc").reverse().toString();
        // Dots are stripped from the package name and case is ignored, so only the letters must
        // match the expected string.
        if (check.equalsIgnoreCase(this.getApplicationContext().getPackageName().replace(".", ""))) {
            isGenuine = true;
            copyrightHolder = String.format("%s ( %s )",
                String.format(getString(R.string.copyright),
                        getString(R.string.app_name)+ " " + getString(R.string.version) + " 1.0"),
                getString(R.string.original_version)
            );
        } else {
            isGenuine = false;
            copyrightHolder = String.format("%s ( %s )",
                String.format(getString(R.string.copyright),
                        getString(R.string.app_name)+ " " + getString(R.string.version) + " 1.0"),
                getString(R.string.fake_version)
            );
        }
        tvCopyright.setText(copyrightHolder);

        // The form opens on its own only when the location is in the EEA or unknown and no consent
        // decision is stored yet.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
                showConsentForm();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (isGenuine) {
                // For example, the first tap raises the stored count from 3 to 4, and a later
                // splash visit leaves it at 4 because counted stays true.
                if (!counted) {
                    UsageCounter usageCounter = new UsageCounter(this);
                    usageCounter.setCount(usageCounter.getCount() + 1);
                }
                counted = true;
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash screen, so pressing back from MainActivity does not
                // return here.
                finish();
            } else {
                Toast toast = Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (v == sendButton) {
            // The dialog is non-cancelable, so back presses and outside touches do nothing and
            // only its two buttons can act on it.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);
            Button btnLeft = dialog.findViewById(R.id.btnLeft);
            Button btnRight = dialog.findViewById(R.id.btnRight);
            btnLeft.setOnClickListener(new SendCancelListener(this, dialog));
            btnRight.setOnClickListener(new SendConfirmListener(this, dialog));
            dialog.show();
        } else if (v == legalButton) {
            // The legal button reopens the form whenever the location is in the EEA or unknown,
            // even after consent was given.
            // Otherwise a GDPR error toast is shown.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast toast = Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Holds the latest form built by showConsentForm; each call replaces it.
     */
    ConsentForm consentForm;

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Offers both personalized and non-personalized choices, with a callback built on this
        // activity.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormCallback(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load only begins fetching the form; this method does not call show.
        consentForm.load();
    }
}
