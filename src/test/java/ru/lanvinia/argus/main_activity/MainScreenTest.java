/*
 * Exercises the main screen after sign-in through Robolectric. Tests change the server state the
 * suite shares, then check bottom-menu items, the "more" list, the children drawer, dialogs and
 * the values stored in Prefs. signIn clears the cached store settings and waits for the children
 * fragment, so each test starts from that first section; emailRequest and resume are public so
 * ProfileTest can reuse them. Tests that change settings or passwords restore them in a finally
 * block. loginScreensStarted drains the started-activity queue, so calling it once before an
 * action makes its next count cover only that action.
 */
package ru.lanvinia.argus.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanvinia.argus.AppRun.layout;
import static ru.lanvinia.argus.AppRun.row;
import static ru.lanvinia.argus.AppRun.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.parent_part.account_detail.view.ChangeMailActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.parent_part.parent_control.view.RequestListFragment;
import ru.lanvinia.argus.parent_part.shop.catalog.view.ShopMainFragment;
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings;
import ru.lanvinia.argus.utils.Prefs;
import standin.State;

/** The main screen after login: menus, session refresh, children drawer, dialogs, logout. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StandInTest {

    /**
     * Clears the static StoreSettings.cacheModel first, so tests that wait for it to become
     * non-null see settings fetched in this session and not a value left from an earlier test.
     */
    private static MainActivity signIn(String login, String password) {
        StoreSettings.cacheModel = null;
        MainActivity main = AppRun.login(login, password);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MyChildrenMainFragment, 5000));
        return main;
    }

    /**
     * The e-mail request. Whether it needs one comes with the main screen's own sign-in, which may
     * come back after the first check; every section the parent opens checks again.
     */
    public static MaterialDialog emailRequest(MainActivity main) {
        // Opening the more tab only after authData is stored makes the section check run once the
        // sign-in result is known, so the dialog can be found by its need_email text.
        assertTrue(AppRun.idleUntil(() -> Prefs.getString(main, "authData") != null, 5000));
        openMore(main);
        return AppRun.dialog(main.getString(R.string.need_email));
    }

    /** Opens the "more" tab through the bottom menu. */
    private static RecyclerView openMore(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_add_items);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        // Returns the list from the shown fragment's own view; callers find rows in it by their
        // title.
        return AppRun.shown(main).getView().findViewById(R.id.list);
    }

    /** Counts and drops the activities the app started; returns how many were the login screen. */
    private static int loginScreensStarted() {
        int n = 0;
        Intent i;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue; a
        // later call therefore counts only the activities started after this one.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (i.getComponent().getClassName().equals(AuthContainerActivity.class.getName())) n++;
        return n;
    }

    /**
     * Runs onPause and then onResume through the instrumentation, as on a real return to the
     * screen; the tests use it to trigger the refresh done on resume.
     */
    public static void resume(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    @Test
    public void menusFollowFlagsAndOpenSections() {
        MainActivity main = signIn("79001112233", "Parol123");
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        assertNotNull(nav.getMenu().findItem(R.id.menu_diary));
        assertNotNull(nav.getMenu().findItem(R.id.menu_passages));
        // Waits for the store settings before opening the list, since the Магазин row follows
        // them, as shopItemOnlyWhenStoreEnabled checks.
        assertTrue(AppRun.idleUntil(() -> StoreSettings.cacheModel != null, 5000));

        RecyclerView list = openMore(main);
        State.Account a = server.state().account("79001112233");
        // Counts the account's unread events in server state; the События row must show that
        // number, so 3 unread events must put "3" among the row's texts.
        long unread = server.state().eventsOf(a).stream().filter(e -> !e.read).count();
        assertTrue(AppRun.idleUntil(() -> texts(row(list, "События")).contains(String.valueOf(unread)), 5000));
        row(list, "Магазин").performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof ShopMainFragment, 5000));

        // The more tab is opened again because the shop section replaced it; the list is therefore
        // looked up afresh from the newly shown fragment.
        openMore(main);
        row(AppRun.shown(main).getView().findViewById(R.id.list), "Питание").performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaMainFragment, 5000));
    }

    @Test
    public void shopItemOnlyWhenStoreEnabled() {
        // Turns the shop off before sign-in, so the settings the app fetches already carry the
        // flag; the finally block sets it back to true for later tests.
        server.state().settings.shop_enabled = false;
        try {
            MainActivity main = signIn("79001112233", "Parol123");
            assertTrue(AppRun.idleUntil(() -> StoreSettings.cacheModel != null, 5000));
            RecyclerView list = openMore(main);
            // Lays the list out so every row is bound before its texts are read; Выход is checked
            // as well, so that an empty list cannot pass the negative check.
            layout(list);
            assertFalse(texts(list).contains("Магазин"));
            assertTrue(texts(list).contains("Выход"));
        } finally {
            server.state().settings.shop_enabled = true;
        }
    }

    @Test
    public void resumeRefreshesBalancesInDrawer() {
        MainActivity main = signIn("79001112233", "Parol123");
        // Changes the balance on the server after the drawer has been filled, so 777.25 can reach
        // the drawer row and FamilyMember only through the refresh on resume.
        server.state().student(101).money = 777.25;
        resume(main);
        ListView drawer = main.findViewById(R.id.students_list);
        assertTrue(AppRun.idleUntil(() -> texts(row(drawer, "Иванов Пётр")).stream().anyMatch(t -> t.contains("777.25")), 5000));
        assertEquals(777.25, FamilyMember.getStudents().get(101).getMoney(), 0.001);
    }

    @Test
    public void passwordChangedElsewhereLogsOutOnce() {
        MainActivity main = signIn("79001112233", "Parol123");
        // the main screen's own sign-in at its start has come back
        assertTrue(AppRun.idleUntil(() -> Prefs.getString(main, "authData") != null, 5000));
        // Drops the activities started so far, so the count below covers only the logout caused by
        // the changed password.
        loginScreensStarted();
        // Changes the password on the server behind the app's back; the refresh on resume must
        // then finish the main screen, start the login screen exactly once and clear authToken.
        server.state().account("79001112233").password = "Drugoy123";
        try {
            resume(main);
            assertTrue(AppRun.idleUntil(main::isFinishing, 5000));
            assertEquals(1, loginScreensStarted());
            assertNull(Prefs.getString(main, "authToken"));
        } finally {
            // Restores the seed password even when an assertion failed, since other tests sign in
            // with Parol123.
            server.state().account("79001112233").password = "Parol123";
        }
    }

    @Test
    public void drawerSwitchesChild() {
        MainActivity main = signIn("79001112233", "Parol123");
        int first = FamilyMember.getCurrentStudentId();
        // Which child is current after sign-in is not fixed, so the test branches on the id:
        // current 102 means the other child is 101, and the reverse.
        assertTrue(texts(AppRun.shown(main).getView()).contains(first == 102 ? "Иванова Анна" : "Иванов Пётр"));
        ListView drawer = main.findViewById(R.id.students_list);
        String other = first == 102 ? "Иванов Пётр" : "Иванова Анна";
        int otherId = first == 102 ? 101 : 102;
        View r = row(drawer, other);
        // Clicks the other child's row at its index among the drawer's child views.
        drawer.performItemClick(r, drawer.indexOfChild(r), 0);
        // A condition that never holds makes idleUntil just run the looper for 300 ms, giving the
        // switch time to finish.
        AppRun.idleUntil(() -> false, 300);
        assertEquals(otherId, FamilyMember.getCurrentStudentId());
        // The choice must be held in FamilyMember and also persisted as a string under studentId.
        assertEquals(String.valueOf(otherId), Prefs.getString(main, "studentId"));
        assertTrue(AppRun.shown(main) instanceof MyChildrenMainFragment);
        List<String> screen = texts(AppRun.shown(main).getView());
        assertTrue(screen.contains(other));
        assertFalse(screen.contains(first == 102 ? "Иванова Анна" : "Иванов Пётр"));
    }

    @Test
    public void offerDeclineLogsOutAcceptIsStored() {
        // Keeps the server-side account object so its acceptedOffers set can be checked after each
        // dialog action.
        State.Account mama = server.state().account("mama@example.org");
        MainActivity main = signIn("mama@example.org", "Parol123");
        MaterialDialog d = AppRun.dialog("Изменён порядок оплаты услуг");
        // Declining must log out: the main screen finishes, the login screen starts once, and
        // offer 2 is not recorded as accepted.
        d.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(AppRun.idleUntil(main::isFinishing, 5000));
        assertEquals(1, loginScreensStarted());
        assertFalse(mama.acceptedOffers.contains(2));

        signIn("mama@example.org", "Parol123");
        MaterialDialog d2 = AppRun.dialog("Изменён порядок оплаты услуг");
        d2.getActionButton(DialogAction.POSITIVE).performClick();
        // Pressing accept while the checkbox is unticked must leave the dialog open; only after
        // the checkbox is ticked does the second press record offer 2 and close the dialog.
        assertTrue("unchecked box keeps the dialog", d2.isShowing());
        d2.getCustomView().findViewById(R.id.checkbox).performClick();
        d2.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> mama.acceptedOffers.contains(2), 5000));
        assertFalse(d2.isShowing());
    }

    @Test
    public void missingMailAsksForIt() {
        MainActivity main = signIn("79007778899", "Parol123");
        MaterialDialog d = emailRequest(main);
        // Empties the started-activity queue so the next intent read is the one started by the
        // positive button.
        loginScreensStarted();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeMailActivity.class.getName(), next.getComponent().getClassName());
        // The button only opens ChangeMailActivity; the account's mail on the server stays empty.
        assertEquals("", server.state().account("79007778899").mail);
    }

    @Test
    public void newerVersionOnServerShowsDialog() {
        // Raises latest_version_code above the 86 that the finally block restores; with that value
        // the new-version dialog must appear after sign-in.
        server.state().settings.latest_version_code = 87;
        try {
            signIn("79001112233", "Parol123");
            MaterialDialog d = AppRun.dialog("Новая версия: исправления ошибок");
            assertEquals("Новая версия", d.getTitleView().getText().toString());
        } finally {
            server.state().settings.latest_version_code = 86;
        }
    }

    @Test
    public void parentRequestsShowTheirSection() {
        MainActivity main = signIn("79001112233", "Parol123");
        // Waits until the app has stored the parent-control flags in Prefs; the requests row,
        // found by its string-resource title, must then open RequestListFragment.
        assertTrue(AppRun.idleUntil(() -> Prefs.getBoolean(main, "SHOW_PARENT_CONTROL_SECTION", false), 5000));
        assertTrue(Prefs.getBoolean(main, "HAVE_REQUEST_RECEIVER", false));
        RecyclerView list = openMore(main);
        row(list, main.getString(R.string.section_title_parent_requests)).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof RequestListFragment, 5000));
    }

    @Test
    public void logoutFromMenu() {
        // Stores a push token before sign-in so that the app registers it with the server account;
        // logout must later remove it from pushTokens.
        Prefs.putString(RuntimeEnvironment.getApplication(), "gcmToken", "push-token-1");
        MainActivity main = signIn("79001112233", "Parol123");
        State.Account a = server.state().account("79001112233");
        assertTrue(AppRun.idleUntil(() -> a.pushTokens.containsKey("push-token-1"), 5000));
        loginScreensStarted();
        row(openMore(main), "Выход").performClick();
        AppRun.dialog(main.getString(R.string.exit_from_account)).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> !a.pushTokens.containsKey("push-token-1"), 5000));
        assertEquals(1, loginScreensStarted());
        assertTrue(main.isFinishing());
        assertNull(Prefs.getString(main, "authToken"));
        // After logout is confirmed, the login screen was started once, the main screen is
        // finishing, authToken is cleared and no further activity is queued.
        assertTrue(AppRun.next() == null);
    }
}
