/*
 * Tests MainActivity's promo list, rate dialog and ad placement under Robolectric. Before each
 * test, a local HTTP server is started that serves a two-app feed, an empty feed and a logo image.
 * Every reply waits on the gate latch, so a test can start the activity, change its state, and
 * only then let the feed arrive. await() polls a condition while draining the main looper. The ad
 * test swaps in recording listeners and reads MainActivity's private static adCounter by
 * reflection to see at which step each interstitial opens.
 */
package com.valritix.exaam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PromoAndAdsTest {

    HttpServer server;
    /**
     * Root URL carrying the port the system picked; the feed's image links and the feed addresses
     * passed to startMain are built from it.
     */
    String base;
    /** The feed server answers only once the test opens this gate. */
    volatile CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void startFeedServer() throws Exception {
        // Port 0 makes the system choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        // Two entries that both point at the served logo; the Clock entry has an empty
        // description, and the promo test expects only one item in MainActivity.appItems.
        String feed = "[{\"title\": \"Timer\", \"description\": \"A timer.\", \"image\": \"" + base + "/logo.png\","
                + " \"package\": \"com.example.timer\"},"
                + " {\"title\": \"Clock\", \"description\": \"\", \"image\": \"" + base + "/logo.png\", \"package\": \"com.example.clock\"}]";
        // The path is relative, so the tests must run with the module root as the working
        // directory, or setup fails with an exception.
        byte[] logo = Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"));
        // Runs on the server's own thread. It reads the gate field on each request, which is why
        // that field is volatile: a latch replaced by the test is seen by later requests.
        server.createContext("/", exchange -> {
            try {
                // Blocks until the test counts down; a test that never opens the gate leaves any
                // request hanging until stopFeedServer.
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            String path = exchange.getRequestURI().getPath();
            // Any other path, such as /missing.json, gets an empty body.
            byte[] body = path.equals("/apps.json") ? feed.getBytes(StandardCharsets.UTF_8)
                    : path.equals("/empty.json") ? "[]".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/logo.png") ? logo : new byte[0];
            // An empty body gets status 500 and length -1, meaning no body at all. A length of 0
            // would mean a chunked body instead. For example, /missing.json yields a bare 500.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 500, body.length > 0 ? body.length : -1);
            // Closing the response stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopFeedServer() {
        // A delay of 0 stops the server without waiting for open exchanges, including any still
        // held at the gate.
        server.stop(0);
    }

    /**
     * Checks up to 250 times, 20 ms apart (about 5 s), idling the main looper after each sleep so
     * callbacks posted from background work get to run. The final assertTrue turns a timeout into
     * a test failure; a condition that is already true returns without sleeping.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Makes the store open the given link. */
    static void installStoreFor(String link) {
        // Registers an empty ResolveInfo for a VIEW intent on exactly this URI, so the shadow
        // package manager reports an app for it; any other link still resolves to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), new ResolveInfo());
    }

    @Test
    public void promoListFillsFromTheFeedAndRowOpensTheStoreDialog() throws Exception {
        // The feed request reaches the server but is held at the gate until the next line releases
        // it.
        MainActivity activity = MainActivityTest.startMain(base + "/apps.json").get();
        gate.countDown();
        await(() -> activity.appsContainer.getVisibility() == View.VISIBLE);
        assertEquals(1, MainActivity.appItems.size());
        RecyclerView apps = activity.findViewById(R.id.rvApps);
        // Idles so the RecyclerView lays out its rows; findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text is the item's description, a blank line, then the install message.
        assertEquals("A timer.\n\n" + activity.getString(R.string.install_app_message),
                MainActivityTest.text(dialog, R.id.tvDialogContent));
        ImageView logo = dialog.findViewById(R.id.ivLogo);
        // The logo comes from the server in a separate request; this waits for a decoded bitmap 96
        // pixels wide. The lambda throws rather than retrying if the view holds no BitmapDrawable,
        // so one must already be set when the dialog opens.
        await(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 96);

        // No handler is registered for the store link yet, so the install button toasts the error
        // string and closes the dialog.
        dialog.findViewById(R.id.btnRight).performClick();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        String store = "https://play.google.com/store/apps/details?id=com.example.timer";
        // Once the link resolves, the same button starts a VIEW of the store page built from the
        // row's package, com.example.timer.
        installStoreFor(store);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failingOrEmptyFeedHidesThePromoList() throws Exception {
        // One round with a 500 reply and one with an empty JSON array; both must end the same way.
        for (String path : Arrays.asList("/missing.json", "/empty.json")) {
            // The previous round's latch is already open, so each round needs a new one to hold
            // its reply.
            gate = new CountDownLatch(1);
            MainActivity activity = MainActivityTest.startMain(base + path).get();
            // Forces the container visible before releasing the reply, so reaching GONE proves the
            // reply hid it rather than it never having been shown.
            activity.appsContainer.setVisibility(View.VISIBLE);
            gate.countDown();
            await(() -> activity.appsContainer.getVisibility() == View.GONE);
            // appItems is static on MainActivity, so this checks the shared list, not one held by
            // this activity.
            assertTrue(MainActivity.appItems.isEmpty());
        }
    }

    @Test
    public void rateDialogAnimatesStarsAndOpensTheStoreOrToastsAnError() {
        // Empty feed address; this test never opens the gate, so any request it makes stays
        // unanswered.
        MainActivity activity = MainActivityTest.startMain("").get();
        // The idle lets anything the click posted to the main looper run before the dialog is
        // checked.
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((AnimationDrawable) ((ImageView) dialog.findViewById(R.id.ivStars)).getDrawable()).isRunning());
        // The left button only closes the dialog; no activity is started.
        dialog.findViewById(R.id.btnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.fab).performClick();
        // No handler is registered for the store link yet, so rating toasts the error string.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // The rate link uses the app's own package.
        String store = "https://play.google.com/store/apps/details?id=com.valritix.exaam";
        installStoreFor(store);
        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerShowsOnLoadHidesOnFailureAndInterstitialsShowAtTheSteps() throws Exception {
        // adCounter is private and static, so it is reset by reflection before the activity
        // starts, making the steps recorded below count from zero.
        Field counter = MainActivity.class.getDeclaredField("adCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        MainActivity activity = MainActivityTest.startMain("").get();
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout ads = activity.findViewById(R.id.containerAds);
        // The banner load is posted to the main looper; the idle above ran it, and the container
        // shows.
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The banner under stubs always reports success, so the failure callback is called by hand
        // on a new listener for the same container.
        new BannerAdListener(activity, ads).onAdFailedToLoad(3);
        assertEquals(View.GONE, ads.getVisibility());
        // No consent choice is stored in this test, so the request carries no AdMob extras bundle;
        // SplashActivityTest checks the non-personalized case.
        AdRequest request = ((InterstitialAdListener) activity.interstitialAd.getAdListener()).adRequest;
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));

        List<Integer> admob = new ArrayList<>();
        List<Integer> facebook = new ArrayList<>();
        // The subclasses keep the app's listener behaviour and record adCounter when an
        // interstitial opens. The show() methods under stubs call these callbacks synchronously,
        // so the value read is the one at the moment of the show call.
        activity.interstitialAd.setAdListener(new InterstitialAdListener(activity, request) {
            @Override
            public void onAdOpened() {
                admob.add(counter(counter));
            }
        });
        activity.facebookInterstitialAd.setAdListener(new FacebookAdListener(activity) {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                facebook.add(counter(counter));
            }
        });
        // Ten clicks on the comment button of row 0.
        for (int click = 1; click <= 10; click++) {
            MainActivityTest.row(activity, 0, R.id.ibComment).performClick();
        }
        // Interstitials open only when adCounter reads 3, 5 and 10: AdMob at 3 and 10, Facebook at
        // 5.
        assertEquals(Arrays.asList(3, 10), admob);
        assertEquals(Arrays.asList(5), facebook);
    }

    /**
     * Reads the static field (hence the null receiver), wrapping the checked exception so the
     * listener overrides can call it.
     */
    static int counter(Field counter) {
        try {
            return counter.getInt(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
