/*
 * Drives the app through Robolectric against the server state inherited from StandInTest and
 * checks what that state records. One test waits for the main screen's banner to load, clicks it
 * into the in-app browser, then hands a promo link to the page's WebViewClient and expects the
 * payment screen with the link's amount prefilled. Another waits out the first banner's timing and
 * expects a new drawable. The third opens the agreement document from the sign-in flow in
 * BrowserActivity.
 */
package ru.lanvinia.argus.ads_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.browser.BrowserFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.CheckAgreementFragment;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;

/** The banner of the main screen, the in-app browser it opens, and the document browser. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends StandInTest {

    /**
     * Zeroes the server's shown-banner counter before each test, so the counts asserted below
     * start from zero whatever ran earlier.
     */
    @Before
    public void rotationFromFirstBanner() {
        server.state().bannersShown = 0;
    }

    @Test
    public void bannerOpensBrowserAndPaymentLinkOpensTopUp() {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        ImageView banner = main.findViewById(R.id.imageViewAds);
        // Waits up to 10 s for the banner to be both visible and holding a decoded bitmap; a
        // drawable of any other type fails the instanceof check.
        assertTrue("banner shown", AppRun.idleUntil(() -> banner.isShown() && banner.getDrawable() instanceof BitmapDrawable, 10000));
        assertEquals(640, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        // Exactly one banner is counted after the first load, because the counter was zeroed in
        // the @Before method.
        assertEquals(1, server.state().bannersShown);

        banner.performClick();
        // The result of this wait is not asserted; if the browser fragment never appears, the URL
        // check below fails instead.
        AppRun.idleUntil(() -> AppRun.shown(main) instanceof BrowserFragment, 5000);
        WebView web = main.findViewById(R.id.webView);
        // The browser must load the first banner's action_url from the server state, which is the
        // banner whose image was shown.
        assertEquals(server.state().banners.get(0).action_url, shadowOf(web).getLastLoadedUrl());

        // a link on the promo page
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://api.diary-service.example/promo/redirect?action=payment&amount=500");
        // Passing the URL straight to the WebViewClient imitates a tap on the link; the app must
        // turn action=payment into the payment fragment and put amount=500 into the sum dialog's
        // input.
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MainPaymentFragment, 5000));
        // the sum dialog, filled with the link's amount
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getInputEditText() != null
                && "500".equals(((MaterialDialog) d).getInputEditText().getText().toString())));
    }

    @Test
    public void bannerIsReplacedAfterItsTiming() throws Exception {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        ImageView banner = main.findViewById(R.id.imageViewAds);
        AppRun.idleUntil(() -> banner.getDrawable() instanceof BitmapDrawable, 10000);
        // Keeps the first drawable's reference; the later check compares references, so any new
        // Drawable object counts as a replacement.
        Object first = banner.getDrawable();
        int timing = server.state().banners.get(0).timing;
        // Sleeps the banner's timing in real time plus 200 ms, then advances the paused main
        // looper by timing + 1 s, so the delay is covered on both clocks; for a timing of 5 this
        // sleeps 5200 ms and idles 6 s.
        Thread.sleep(timing * 1000L + 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(timing + 1));
        assertTrue(AppRun.idleUntil(() -> banner.getDrawable() != first, 10000));
        // The server counts two banners: the first one and its replacement.
        assertEquals(2, server.state().bannersShown);
    }

    @Test
    public void agreementDocumentOpensInBrowserActivity() {
        Activity auth = AppRun.launch();
        AppRun.type(auth, R.id.editTextLogin, "79002223344");
        auth.findViewById(R.id.nextButton).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(auth) instanceof CheckAgreementFragment, 10000));
        auth.findViewById(R.id.licenseLabel).performClick();

        Activity browser = AppRun.next();
        assertTrue(browser instanceof BrowserActivity);
        assertEquals("Пользовательское соглашение", ((Toolbar) browser.findViewById(R.id.toolbar)).getTitle());
        WebView web = browser.findViewById(R.id.webView);
        // Only the ending is fixed: "url=" followed by the URL-encoded agreement address from
        // settings, so the viewer's own prefix may be anything.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("url=" + Uri.encode(server.state().settings.agreement_document_url)));
    }
}
