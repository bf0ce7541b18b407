/*
 * Walks the parent and child profile screens through real clicks in Robolectric, checking both
 * what the screens show and what the server state records. Tests reach screens with profilePage,
 * page and await, which poll until a fragment of the wanted class is shown. Confirmation codes are
 * read from server.state().code, and requestCode also checks the send button's state after
 * sending. The language test relies on the language stored in Prefs surviving a relaunch.
 * popupItem and find reach the list of a showing popup through the window manager's root views,
 * read by reflection.
 */
package ru.lanvinia.argus.parent_part.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.main_activity.MainScreenTest;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.account.views.ActivateStudentAccountFragment;
import ru.lanvinia.argus.parent_part.account.views.EnterCodeStudentAccountFragment;
import ru.lanvinia.argus.parent_part.account_detail.view.ChangeLogEmailFragment;
import ru.lanvinia.argus.parent_part.account_detail.view.ChangeMailActivity;
import ru.lanvinia.argus.parent_part.account_detail.view.ChangePasswordFragment;
import ru.lanvinia.argus.parent_part.account_detail.view.ParentAccountFragment;
import ru.lanvinia.argus.parent_part.main_account.view.AccountActivatedActivity;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.main_account.view.ChildProfileFragment;
import ru.lanvinia.argus.parent_part.main_settings.MainSettingsFragment;
import ru.lanvinia.argus.utils.Prefs;
import standin.State;

/** Parent profile, child profile and language, each from the sign-in through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInTest {

    @Test
    public void parentChangesEmailByCodeAndPassword() {
        MainActivity main = signIn();
        ParentAccountFragment page = profilePage(main, ParentAccountFragment.class);
        page.getView().findViewById(R.id.tvMail).performClick();
        await(main, ChangeLogEmailFragment.class);
        String code = requestCode(main, "novaya@example.org");
        // Types a code that surely differs from the real one, 1111 if the sent code is 0000 and
        // 0000 otherwise; the incorrect_code toast must appear and the server mail must stay
        // unchanged.
        AppRun.type(main, R.id.etCode, code.equals("0000") ? "1111" : "0000");
        main.findViewById(R.id.bDone).performClick();
        assertTrue(AppRun.idleUntil(() -> main.getString(R.string.incorrect_code).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("ivanova@example.org", account("79001112233").mail);
        AppRun.type(main, R.id.etCode, code);
        main.findViewById(R.id.bDone).performClick();
        // After the right code is entered, the profile page is awaited again and must show the new
        // mail.
        ParentAccountFragment after = page(main, ParentAccountFragment.class);
        assertEquals("novaya@example.org", ((TextView) after.getView().findViewById(R.id.tvMail)).getText().toString());
        assertEquals("novaya@example.org", account("79001112233").mail);
        // the app signs in by the changed e-mail from now on: a resume still refreshes the balances
        server.state().student(101).money = 555.5;
        // Polls the student cached in FamilyMember, so the check passes only once the refreshed
        // data has been stored.
        MainScreenTest.resume(main);
        assertTrue(AppRun.idleUntil(() -> FamilyMember.getStudents().get(101).getMoney() == 555.5, 5000));

        after.getView().findViewById(R.id.tvChangePassword).performClick();
        await(main, ChangePasswordFragment.class);
        // The first attempt, with a wrong current password, must produce the
        // entered_incorrect_current_password toast.
        AppRun.type(main, R.id.etCurrentPass, "Nevernyi1");
        AppRun.type(main, R.id.etPass1, "NovyParol7");
        AppRun.type(main, R.id.etPass2, "NovyParol7");
        main.findViewById(R.id.bEnter).performClick();
        assertTrue(AppRun.idleUntil(() -> main.getString(R.string.entered_incorrect_current_password).equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppRun.type(main, R.id.etCurrentPass, "Parol123");
        // Only the current password and the repeat field are retyped, so etPass1 must still hold
        // NovyParol7 from the first attempt.
        AppRun.type(main, R.id.etPass2, "NovyParol7");
        main.findViewById(R.id.bEnter).performClick();
        // Success shows as ActionCompleteActivity being started, after which the server holds
        // NovyParol7.
        assertTrue(AppRun.idleUntil(() -> startedNext() instanceof ActionCompleteActivity, 5000));
        assertEquals("NovyParol7", account("79001112233").password);
    }

    @Test
    public void mandatoryEmailIsSetAndSeenByMainScreen() {
        // Signs in with AppRun.login for an account without mail, so the e-mail request comes up
        // through emailRequest.
        MainActivity main = AppRun.login("79007778899", "Parol123");
        String needEmail = main.getString(R.string.need_email);
        MainScreenTest.emailRequest(main).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        // Keeps the start intent before AppRun.next takes the activity, so it can later be handed
        // back to the main screen along with the mail activity's result.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChangeMailActivity mail = (ChangeMailActivity) AppRun.next();
        AppRun.idleUntil(() -> mail.getSupportFragmentManager().findFragmentById(R.id.content) != null, 5000);
        String code = requestCode(mail, "volkov@example.org");
        AppRun.type(mail, R.id.etCode, code);
        mail.findViewById(R.id.bDone).performClick();
        assertTrue(AppRun.idleUntil(() -> mail.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ParentAccountFragment, 5000));
        assertTrue(AppRun.texts(mail).contains("volkov@example.org"));
        // Pressing back on the mail screen must finish ChangeMailActivity, and its result is then
        // read from its shadow.
        mail.onBackPressed();
        assertTrue(mail.isFinishing());
        // Counts the e-mail dialogs shown before the result is delivered; the count afterwards
        // must be the same, so the returned mail must not raise another request.
        long shown = emailRequests(needEmail);
        // Delivers the finished activity's result code and intent to the main screen, matched to
        // the kept start intent.
        shadowOf(main).receiveResult(request, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
        // Runs the looper for 500 ms so any dialog the result would raise has time to show.
        AppRun.idleUntil(() -> false, 500);
        assertEquals("no new e-mail request", shown, emailRequests(needEmail));
        // The result's "code" extra must equal MainActivity.CHANGE_EMAIL_REQUEST_CODE; getIntExtra
        // returns the default 0 when the extra is missing.
        assertEquals(MainActivity.CHANGE_EMAIL_REQUEST_CODE, shadowOf(mail).getResultIntent().getIntExtra("code", 0));
        assertEquals("volkov@example.org", account("79007778899").mail);
    }

    @Test
    public void childAccountAddedActivatedAndRemoved() {
        MainActivity main = signIn();
        AppRun.idleUntil(() -> main.findViewById(R.id.tvTitle) != null, 5000);
        // Waits until tvTitle exists, then clicks it to reach ChildProfileFragment.
        main.findViewById(R.id.tvTitle).performClick();
        ChildProfileFragment profile = page(main, ChildProfileFragment.class);
        profile.getView().findViewById(R.id.tvMail).performClick();
        await(main, ActivateStudentAccountFragment.class);
        AppRun.type(main, R.id.tfLogin, "petya@example.org");
        main.findViewById(R.id.nextButton).performClick();
        await(main, EnterCodeStudentAccountFragment.class);
        // The activation code for the typed e-mail is read from server state.
        AppRun.type(main, R.id.editTextCode, server.state().code("petya@example.org"));
        main.findViewById(R.id.codeActivate).performClick();
        assertTrue(AppRun.idleUntil(() -> startedNext() instanceof ActionCompleteActivity, 5000));
        State.Student petr = server.state().student(101);
        assertEquals("petya@example.org", petr.email);

        ChildProfileFragment again = page(main, ChildProfileFragment.class);
        assertEquals("petya@example.org", ((TextView) again.getView().findViewById(R.id.tvMail)).getText().toString());
        again.getView().findViewById(R.id.bUpdate).performClick();
        // A one-element array lets the lambda store the started activity, so it can be read and
        // finished after the wait.
        Activity[] done = new Activity[1];
        assertTrue(AppRun.idleUntil(() -> (done[0] = startedNext()) instanceof AccountActivatedActivity, 5000));
        // The server's temporary password for student 101 must follow the e-mail on the next line,
        // after the temp_password label and one space.
        String password = server.state().studentLogins.tempPasswords.get(101);
        assertNotNull(password);
        assertTrue(AppRun.texts(done[0]).toString(), String.join("\n", AppRun.texts(done[0])).contains("petya@example.org\n"
                + main.getString(R.string.temp_password) + " " + password));
        done[0].finish();

        again.getView().findViewById(R.id.tvMail).performClick();
        // Clicking the mail field opens a popup menu; choosing remove and confirming the dialog
        // must clear the student's email on the server.
        popupItem(main.getString(R.string.remove));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> petr.email.isEmpty(), 5000));
        AppRun.idleUntil(() -> false, 300);
        // After a short idle the field must show the add_email text in upper case.
        assertEquals(main.getString(R.string.add_email).toUpperCase(),
                ((TextView) again.getView().findViewById(R.id.tvMail)).getText().toString());
    }

    @Test
    public void leavingCodeScreenReturnsToProfile() {
        MainActivity main = signIn();
        AppRun.idleUntil(() -> main.findViewById(R.id.tvTitle) != null, 5000);
        main.findViewById(R.id.tvTitle).performClick();
        page(main, ChildProfileFragment.class).getView().findViewById(R.id.tvPhone).performClick();
        await(main, ActivateStudentAccountFragment.class);
        AppRun.type(main, R.id.tfLogin, "79005550011");
        main.findViewById(R.id.nextButton).performClick();
        EnterCodeStudentAccountFragment code = (EnterCodeStudentAccountFragment) await(main, EnterCodeStudentAccountFragment.class);
        // Calls onBackNavigation directly, so the code screen is left without a code being
        // entered.
        code.onBackNavigation();
        page(main, ChildProfileFragment.class);
        // After 2.5 s of idling the shown fragment must still be AccountMainFragment, and the
        // unconfirmed phone must still be empty on the server.
        AppRun.idleUntil(() -> false, 2500);
        assertTrue(AppRun.shown(main) instanceof AccountMainFragment);
        assertEquals("", server.state().student(101).phone);
    }

    @Test
    public void chosenLanguageIsStoredAndTextsFollowIt() {
        MainActivity main = signIn();
        openSettings(main);
        String russian = main.getString(R.string.section_title_settings);
        main.findViewById(R.id.tvLanguage).performClick();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The chooser's RecyclerView is measured and laid out by hand to 600 by 1200, so the row
        // at adapter position 1 has a view holder to click.
        chooser.getRecyclerView().measure(0, 0);
        chooser.getRecyclerView().layout(0, 0, 600, 1200);
        chooser.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idleUntil(() -> false, 200);
        // Picking row 1 must store "ky"; the settings title read again must differ from the
        // Russian one taken earlier and appear on screen.
        assertEquals("ky", Prefs.getString(main, "CURRENT_LANGUAGE"));
        String kyrgyz = main.getString(R.string.section_title_settings);
        assertFalse(russian.equals(kyrgyz));
        assertTrue(AppRun.texts(main).contains(kyrgyz));
        // A fresh launch must read the stored language: resources return the Kyrgyz title, and the
        // settings screen shows Тил.
        MainActivity restarted = (MainActivity) AppRun.launch();
        assertEquals(kyrgyz, restarted.getString(R.string.section_title_settings));
        openSettings(restarted);
        assertTrue(AppRun.texts(restarted).contains("Тил"));
    }

    // --- helpers: the app's own screens reached by clicks ---

    /** Signs in as the seed parent with the password the stand-in now holds. */
    private static MainActivity signIn() {
        return AppRun.login("79001112233", account("79001112233").password);
    }

    private static State.Account account(String login) {
        return server.state().account(login);
    }

    /** How many of the dialogs shown so far ask for the e-mail. */
    private static long emailRequests(String needEmail) {
        // Reads each shown dialog's window texts; a dialog counts only when one of its texts
        // equals need_email exactly.
        return ShadowDialog.getShownDialogs().stream().filter(d -> AppRun.texts(d.getWindow().getDecorView()).contains(needEmail)).count();
    }

    private static Activity startedNext() {
        // Peeks first so AppRun.next is called only when an activity was started; otherwise this
        // returns null and the caller's poll keeps waiting.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i == null ? null : AppRun.next();
    }

    /** Types the new e-mail, asks for a code, sees the countdown and returns the code "sent". */
    private static String requestCode(Activity a, String email) {
        AppRun.type(a, R.id.etLogin, email);
        // The code field must be hidden before sending; after bSend it must show, with info text
        // naming the e-mail, and bSend must be disabled.
        assertFalse(a.findViewById(R.id.layoutCode).isShown());
        a.findViewById(R.id.bSend).performClick();
        assertTrue(AppRun.idleUntil(() -> a.findViewById(R.id.layoutCode).isShown()
                && ((TextView) a.findViewById(R.id.tvCodeInfo)).getText().toString().contains(email), 5000));
        assertFalse(a.findViewById(R.id.bSend).isEnabled());
        // The code is taken from server state for that e-mail, not from the screen.
        return server.state().code(email);
    }

    private static Fragment await(FragmentActivity a, Class<?> cls) {
        // On failure the message lists the activity's texts, showing which screen was up instead.
        assertTrue(cls.getSimpleName() + ": " + AppRun.texts(a), AppRun.idleUntil(() -> cls.isInstance(AppRun.shown(a)), 5000));
        return AppRun.shown(a);
    }

    /** The additional menu's "my profile" opens the profile; returns its page of that class. */
    private static <T extends Fragment> T profilePage(MainActivity main, Class<T> cls) {
        // Goes through the more menu's tvMyProfile only when the account fragment is not already
        // shown, so calling this on that screen skips the clicks.
        if (!(AppRun.shown(main) instanceof AccountMainFragment)) {
            main.findViewById(R.id.menu_add_items).performClick();
            AppRun.idleUntil(() -> main.findViewById(R.id.tvMyProfile) != null, 5000);
            main.findViewById(R.id.tvMyProfile).performClick();
        }
        return page(main, cls);
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        // The profile pages are child fragments of AccountMainFragment; the poll looks for one of
        // the given class whose view exists. If none appears within 5 s, found[0] stays null and
        // cls.cast returns null.
        await(main, AccountMainFragment.class);
        Fragment[] found = new Fragment[1];
        AppRun.idleUntil(() -> {
            for (Fragment f : AppRun.shown(main).getChildFragmentManager().getFragments())
                if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 5000);
        return cls.cast(found[0]);
    }

    /** Opens the settings from the additional menu, by the settings' title in the current language. */
    private static void openSettings(MainActivity main) {
        main.findViewById(R.id.menu_add_items).performClick();
        AppRun.idleUntil(() -> main.findViewById(R.id.list) != null, 5000);
        // The item is matched by the settings title in the current language, so this works both
        // before and after the switch to "ky".
        menuItem(main, main.getString(R.string.section_title_settings));
        await(main, MainSettingsFragment.class);
    }

    /** Scrolls the additional menu to the item with that title and clicks it. */
    private static void menuItem(Activity a, String text) {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.list);
        // Scrolls to each adapter position in turn and waits for its holder, since rows off screen
        // have no view to search; the first row holding the text is clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int n = i;
            AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(n) != null, 2000);
            View item = list.findViewHolderForAdapterPosition(n).itemView;
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            item.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                item.performClick();
                return;
            }
        }
        // Reached only when no row in the whole adapter holds the text.
        throw new AssertionError("no menu item " + text);
    }

    /** Clicks an item of the popup menu that is showing. */
    @SuppressWarnings("unchecked")
    private static void popupItem(String title) {
        try {
            // Reads WindowManagerGlobal's private mViews list of window root views by reflection;
            // the last root is taken as the newest window, the popup.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> roots = (List<View>) f.get(global);
            ListView list = find(roots.get(roots.size() - 1), ListView.class);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The adapter's items are MenuItems; String.valueOf turns the CharSequence title
                // into a String for equals.
                if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                    // Clicks with a null view and the index as both position and id, then idles
                    // 100 ms so the item's action runs.
                    list.performItemClick(null, i, i);
                    AppRun.idleUntil(() -> false, 100);
                    return;
                }
            }
            throw new AssertionError("no item " + title);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown as an AssertionError, so the test fails and no
            // checked exception has to be declared.
            throw new AssertionError(e);
        }
    }

    private static <T> T find(View v, Class<T> cls) {
        // Depth-first search: returns the view itself if it matches, otherwise the first match
        // among its children in order, or null if there is none.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }
}
