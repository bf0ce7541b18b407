/*
 * Exercises the payments screen reached from the additional menu and checks balances in the server
 * state before and after. In the two card tests a sum is entered in a dialog and a payment type is
 * picked; then the test waits for the pay screen's WebView to load a URL. payOnPage fetches that
 * page over HTTP, follows its pay link with redirects off and returns the redirect target, which
 * the test hands to the WebView's client as a page navigation would. The transfer test moves money
 * from the parent's account to a child and ends on the completion activity. Helpers lay views out
 * at a fixed size and poll dialogs and texts until they appear.
 */
package ru.lanvinia.argus.parent_part.payment_section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanvinia.argus.AppRun.find;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.FirstPayFragment;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.PickPaymentTypeFragment;
import standin.State;

/** Payments: topping up a balance by card through the payment page, transfers between balances. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends StandInTest {

    @Before
    public void startCoil() {
        // what Android does at process start: it creates the manifest's providers; Robolectric
        // creates them only when first resolved, and Coil's provider gives Coil its context
        Robolectric.setupContentProvider(coil.util.CoilContentProvider.class);
    }

    @Test
    public void topsUpChildByCard() throws Exception {
        State.Student petr = server.state().student(101);
        double before = petr.money;
        MainActivity main = open();
        find(main.getWindow().getDecorView(), "Внести за еду").performClick();
        // The food top-up asks for the child first; choose finds the list dialog by the very row
        // text it clicks.
        choose("Иванов Пётр");
        MaterialDialog sum = dialog("Пополнить счёт питания");
        sum.getInputEditText().setText("100");
        sum.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof PickPaymentTypeFragment, 5000));
        View root = main.getWindow().getDecorView();
        assertTrue(waitText(root, "Сбербанк"));
        // The sum line adds a service fee on top of the 100 entered; the terminals option is
        // offered for a child's top-up but not for the parent's own balance.
        assertNotNull(find(root, "К оплате 100.00 ₽ + 2.50 ₽ сервисный сбор"));
        assertNotNull(find(root, "Терминалы"));
        main.findViewById(R.id.buttonPay).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof FirstPayFragment, 5000));
        WebView web = main.findViewById(R.id.webView);
        // The shadow WebView only records the URLs it is asked to load and renders nothing, so the
        // payment page is fetched by hand below.
        assertTrue(AppRun.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));

        String back = payOnPage(shadowOf(web).getLastLoadedUrl());
        // The server credits this same Student object when the pay link is followed, before the
        // app has seen the return URL; doubles are compared within 0.001.
        assertEquals(before + 100, petr.money, 0.001);
        // The return URL must be intercepted by the client (true), after which the app goes back
        // to the payments screen that loaded() waits for.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        loaded(main);
        find(main.getWindow().getDecorView(), "Внести за еду").performClick();
        // Reopening the child chooser shows the new balance; Locale.ROOT keeps a dot as decimal
        // separator, so a start of 250 would read "Доступно 350.00".
        assertTrue(waitText(dialog("Выберите ребёнка").getView(), String.format(Locale.ROOT, "Доступно %.2f", before + 100)));
    }

    @Test
    public void topsUpOwnBalanceByCard() throws Exception {
        State.Account account = server.state().account("79001112233");
        double before = account.money;
        MainActivity main = open();
        find(main.getWindow().getDecorView(), "Внести на баланс").performClick();
        // The own-balance top-up needs no child; the sum dialog is found by its title.
        MaterialDialog sum = dialog("Пополнить счёт услуг?");
        sum.getInputEditText().setText("50");
        sum.getActionButton(DialogAction.POSITIVE).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(waitText(root, "Сбербанк"));
        // Unlike the child top-up, no terminals option appears here.
        assertNull(find(root, "Терминалы"));
        main.findViewById(R.id.buttonPay).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof FirstPayFragment, 5000));
        WebView web = main.findViewById(R.id.webView);
        assertTrue(AppRun.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));

        // Same browser play as for the child, in one step; the account is credited by following
        // the pay link, so the balance is checked right after.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payOnPage(shadowOf(web).getLastLoadedUrl())));
        assertEquals(before + 50, account.money, 0.001);
        loaded(main);
        // Back leaves the payments screen for the additional menu, whose balance line must show
        // the new sum, e.g. "150.00 ₽" for a start of 100.
        main.onBackPressed();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        assertTrue(waitText(root, String.format(Locale.ROOT, "%.2f ₽", before + 50)));
    }

    @Test
    public void transfersFromParentToChild() {
        State.Account account = server.state().account("79001112233");
        State.Student anna = server.state().student(102);
        double money = account.money, annaMoney = anna.money;
        MainActivity main = open();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Exactly two views carry this text before anything is chosen.
        assertEquals(2, java.util.Collections.frequency(AppRun.texts(main), "Имя"));
        main.findViewById(R.id.layoutFrom).performClick();
        choose("С моего счёта");
        main.findViewById(R.id.layoutTo).performClick();
        choose("Иванова Анна");
        AppRun.type(main, R.id.editTextSum, "5000");
        main.findViewById(R.id.bTransfer).performClick();
        // The refusal for 5000 is posted to the main looper, so it is idled before the error text
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Недостаточно средств", ((TextView) main.findViewById(R.id.tvError)).getText().toString());

        // A valid sum enables the button; the confirmation dialog is then found by its text with
        // the amount.
        AppRun.type(main, R.id.editTextSum, "200");
        assertTrue(main.findViewById(R.id.bTransfer).isEnabled());
        main.findViewById(R.id.bTransfer).performClick();
        dialog("Перевести 200").getActionButton(DialogAction.POSITIVE).performClick();
        // peekNextStartedActivity leaves the started intent queued, and AppRun.next then takes the
        // completion activity from it.
        assertTrue(AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity done = AppRun.next();
        assertTrue(done instanceof ActionCompleteActivity);
        assertTrue(AppRun.texts(done).contains("ПЕРЕВОД ПЕРЕДАН В ОБРАБОТКУ"));
        // Both server balances move by the same 200, the parent's down and the child's up.
        assertEquals(money - 200, account.money, 0.001);
        assertEquals(annaMoney + 200, anna.money, 0.001);
    }

    /** Plays the browser: opens the payment page, follows its pay link; returns where it leads. */
    private static String payOnPage(String payUrl) throws Exception {
        // Takes the href that directly follows an id="pay" attribute; attributes in another order
        // or with other spacing do not match, and the assertion below then fails.
        Matcher link = Pattern.compile("id=\"pay\" href=\"([^\"]+)\"").matcher(read(get(payUrl)));
        assertTrue(link.find());
        // The link may be relative, so it is resolved against the page URL; a path-only link keeps
        // the page's scheme, host and port.
        HttpURLConnection pay = get(new URL(new URL(payUrl), link.group(1)).toString());
        // Redirects are off, so the 302 itself is seen and its Location, the app's return URL, can
        // go to the WebView client instead of being followed here.
        assertEquals(302, pay.getResponseCode());
        String location = pay.getHeaderField("Location");
        // The location doubles as the failure message, so a wrong target shows in the report.
        assertTrue(location, location.contains("catch=me"));
        return location;
    }

    private static String read(HttpURLConnection c) throws Exception {
        // getInputStream sends the request if not yet sent and throws on an error status; the body
        // is decoded as UTF-8 and the stream is closed by the try block.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static HttpURLConnection get(String url) throws Exception {
        // Opening only prepares the connection; nothing is sent until the response code or body is
        // asked for, so redirect following can still be turned off here.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        return c;
    }

    /** Signs in and opens the additional menu's payments item. */
    private static MainActivity open() {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_add_items);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        // The decor view is measured and laid out so the RecyclerView binds its rows before they
        // are searched; every row containing the item's text is clicked.
        layout(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), "Пополнение и переводы") != null) list.getChildAt(i).performClick();
        }
        loaded(main);
        return main;
    }

    /** Waits for the payments screen's pages to load what they show. */
    private static void loaded(MainActivity main) {
        // Waits for both pager pages to exist, the first to hide its progress view, and the latest
        // dialog to be closed, all within 10 s.
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MainPaymentFragment, 5000));
        MainPaymentFragment payments = (MainPaymentFragment) AppRun.shown(main);
        assertTrue(AppRun.idleUntil(() -> payments.getChildFragmentManager().getFragments().size() == 2
                && payments.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.progressView).getVisibility() == View.GONE
                && !ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    /** The dialog shown last, once it shows this text. */
    private static MaterialDialog dialog(String text) {
        // The dialog's decor is laid out again on each poll so list rows exist to search; the text
        // doubles as the failure message, and the cast assumes the latest dialog is a
        // MaterialDialog.
        assertTrue(text, AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && find(layout(ShadowDialog.getLatestDialog().getWindow().getDecorView()), text) != null, 5000));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the row of the shown list dialog that shows this text. */
    private static void choose(String text) {
        // The row text also identifies the dialog, so the dialog is found by a row it holds; every
        // matching row is clicked, then the main looper is idled so the click's posted work runs.
        RecyclerView list = dialog(text).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) list.getChildAt(i).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View layout(View v) {
        // A fixed exact size of 1080 by 4000 px, tall enough for lists to bind many rows; measure
        // has to come before layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    private static boolean waitText(View root, String text) {
        // Lays the view out again on every poll so text bound after a data load is found; gives up
        // after 10 s.
        return AppRun.idleUntil(() -> find(layout(root), text) != null, 10000);
    }
}
