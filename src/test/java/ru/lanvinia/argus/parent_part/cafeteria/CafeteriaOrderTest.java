/*
 * Tests the cafeteria's day menu and a student's orders, and holds helpers that the other
 * cafeteria tests and the diary test reuse. openCafeteria signs in and waits for the menu; layout,
 * inRow, tab and page, click, dialog, pull and longClick then drive the views. lastOrder and
 * CafeteriaHandlers.available read the server state reached through the inherited server field, to
 * check what the app sent. The tests change that state directly (limits, a balance) to set up
 * their cases, and the refusal test puts the balance back in a finally block.
 */
package ru.lanvinia.argus.parent_part.cafeteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMenuPageFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaOrdersPageFragment;
import standin.CafeteriaData;
import standin.CafeteriaHandlers;

/** Menu of a day and a student's orders: create, edit and cancel, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CafeteriaOrderTest extends StandInTest {

    /** Signs in and opens the cafeteria from the bottom menu; the menu page has loaded. */
    static MainActivity openCafeteria(String login) {
        // Every login in these tests uses this same password.
        MainActivity main = AppRun.login(login, "Parol123");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_cafeteria);
        // First waits for the cafeteria fragment, then for the "Комплекты" text, which appears
        // once the menu has loaded; the assertion after it reports the layout if the menu never
        // came.
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaMainFragment, 5000));
        AppRun.idleUntil(() -> layout(main).contains("Комплекты"), 10000);
        assertTrue(layout(main), layout(main).contains("Комплекты"));
        return main;
    }

    /** Lays the window out (a tall screen, so that whole lists show) and returns its texts. */
    static String layout(Activity a) {
        // Each call lays the window out again, so texts read after a data change reflect the
        // current views.
        AppRun.layout(a.getWindow().getDecorView());
        return AppRun.texts(a).toString();
    }

    /** The shown view with this id in the row whose title (categoryName) is that text. */
    static View inRow(View root, String title, int id) {
        // Matching the categoryName title and then searching its parent finds the checkbox or the
        // +/- buttons of the same row; passing categoryName as id returns the title itself, which
        // the tests use to ask whether a dish is shown.
        if (root instanceof TextView && root.getId() == R.id.categoryName && title.equals(((TextView) root).getText().toString()))
            return ((View) root.getParent()).findViewById(id);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first and the first match wins, so with duplicate titles the
                // earliest row in view order is used.
                View v = inRow(((ViewGroup) root).getChildAt(i), title, id);
                if (v != null) return v;
            }
        // Gives null when no laid-out row has that title, e.g. a dish that is not on the shown
        // day's menu.
        return null;
    }

    static void click(MainActivity main, int id) {
        // Lays out before the click; after it, the looper idles a fixed 300 ms (the condition
        // never holds) so the click's posted work runs.
        layout(main);
        main.findViewById(id).performClick();
        AppRun.idleUntil(() -> false, 300);
    }

    static MaterialDialog dialog() {
        // If no MaterialDialog shows within 5 s, the cast below either throws or returns a dialog
        // that is not showing.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static CafeteriaData.Order lastOrder() {
        // The newest order is taken as the last one in the server's list; an empty list throws
        // IndexOutOfBoundsException.
        return server.state().cafeteria.orders.get(server.state().cafeteria.orders.size() - 1);
    }

    private static boolean completed() {
        // Peeking leaves the started activity queued, and next() then takes it; the result is true
        // only when that activity is the completion screen.
        return AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000)
                && AppRun.next() instanceof ActionCompleteActivity;
    }

    /** Selects a tab of the cafeteria and returns the view of its page. */
    static View tab(MainActivity main, int index, Class<?> page) {
        return page(main, index, page).getView();
    }

    static Fragment page(MainActivity main, int index, Class<?> page) {
        // Assumes the cafeteria fragment is the one shown; otherwise the cast throws.
        CafeteriaMainFragment f = (CafeteriaMainFragment) AppRun.shown(main);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        // A fixed 500 ms lets the pager switch and create the page before its child fragments are
        // searched.
        AppRun.idleUntil(() -> false, 500);
        // Returns the first child fragment of that class, so the page class identifies the tab,
        // not the index.
        for (Fragment p : f.getChildFragmentManager().getFragments()) if (page.isInstance(p)) return p;
        throw new AssertionError("no page " + page);
    }

    /** Pull to refresh on the page's swipe_refresh_layout, or on the SwipeRefreshLayout given (the page keeps answers for half an hour; a pull asks again). */
    public static void pull(View page) {
        try {
            // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh
            // directly, which starts the page's reload without a swipe gesture; if the field is
            // not found, the test fails with an AssertionError.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(page instanceof SwipeRefreshLayout ? page : page.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A long press on the row of the order with that number. */
    static void longClick(ExpandableListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tvNumber);
            // Group headers have no tvNumber and are skipped, as are rows of other orders; the
            // number shows as "№" followed by the id.
            if (number == null || !number.getText().toString().equals("№" + id)) continue;
            // The flat position is turned into a packed expandable position, which is passed as
            // the id argument, the way ExpandableListView reports long presses.
            int flat = list.getPositionForView(list.getChildAt(i));
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), flat, list.getExpandableListPosition(flat));
            return;
        }
        // Only rows that are laid out are searched, so the list must be laid out before this call.
        throw new AssertionError("no order " + id);
    }

    static void deleteAll(java.io.File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion; the
        // result of delete is not checked.
        java.io.File[] inside = f.listFiles();
        if (inside != null) for (java.io.File x : inside) deleteAll(x);
        f.delete();
    }

    @Test
    public void menuOfADayMovesByArrowsAndDatePicker() {
        MainActivity main = openCafeteria("79011112233");
        LocalDate today = LocalDate.now();
        String shown = layout(main);
        // The expected amount comes from the server's own rule for student 101 on today's date.
        double available = CafeteriaHandlers.available(server.state().cafeteria, server.state().student(101), today);
        // A double is concatenated with Java's formatting, e.g. 300.0 gives "Доступно: 300.0 ₽".
        assertTrue(shown, shown.contains("Доступно: " + available + " ₽"));
        // Each dish must be shown exactly when its days contain today's ISO weekday (Monday is 1,
        // Sunday is 7).
        for (CafeteriaData.MenuDish d : server.state().cafeteria.dishes)
            assertEquals(d.title, d.days.contains(today.getDayOfWeek().getValue()), inRow(main.getWindow().getDecorView(), d.title, R.id.categoryName) != null);
        // the unavailable dish is greyed out
        assertTrue(!inRow(main.getWindow().getDecorView(), "Сырники", R.id.categoryName).isEnabled());

        click(main, R.id.plusPeriod);
        LocalDate next = today.plusDays(1);
        // The date shows as dd.MM.yyyy, e.g. 05.03.2025 for the 5th of March 2025.
        assertTrue(AppRun.idleUntil(() -> layout(main).contains(String.format("%02d.%02d.%d", next.getDayOfMonth(), next.getMonthValue(), next.getYear())), 5000));
        // Once the date changes, an extra 1.5 s lets the new day's menu load before the rows are
        // checked.
        AppRun.idleUntil(() -> false, 1500);
        shown = layout(main);
        for (CafeteriaData.MenuDish d : server.state().cafeteria.dishes)
            assertEquals(d.title, d.days.contains(next.getDayOfWeek().getValue()), inRow(main.getWindow().getDecorView(), d.title, R.id.categoryName) != null);
        // no order for another day
        assertEquals(View.GONE, main.findViewById(R.id.buttonLayout).getVisibility());

        // The picker dialog cannot open on the JVM (its SimpleDateFormat pattern uses ICU's 'c'):
        // the date it hands back goes to the page's listener as the picker would.
        LocalDate sunday = today.plusDays(7 - today.getDayOfWeek().getValue());
        ((CafeteriaMenuPageFragment) page(main, 0, CafeteriaMenuPageFragment.class))
                .onDateSet(null, sunday.getYear(), sunday.getMonthValue() - 1, sunday.getDayOfMonth());
        assertTrue(AppRun.idleUntil(() -> layout(main).contains(String.format("%02d.%02d.%d", sunday.getDayOfMonth(), sunday.getMonthValue(), sunday.getYear())), 5000));
        AppRun.idleUntil(() -> false, 1500);
        shown = layout(main);
        // The Sunday menu has the bun but neither of the other two dishes.
        assertTrue(shown, shown.contains("Булочка с маком") && !shown.contains("Завтрак") && !shown.contains("Плов"));
    }

    @Test
    public void studentOrdersEditsAndCancels() {
        // the school's day limit (300) is not this test's subject: after 12:30 the seed's purchases leave too little
        server.state().cafeteria.settings.get("101").schoolDailyLimit = 1000;
        MainActivity main = openCafeteria("79011112233");
        CafeteriaData c = server.state().cafeteria;
        double before = CafeteriaHandlers.available(c, server.state().student(101), LocalDate.now());
        click(main, R.id.bOrder);
        // The first tap on the button switches the page into ordering, which the button's new text
        // shows.
        assertTrue(AppRun.idleUntil(() -> ((TextView) main.findViewById(R.id.bOrder)).getText().toString().equals("Оформить заказ"), 5000));
        View root = main.getWindow().getDecorView();
        layout(main);
        // Ticks the bun and the compote, then raises the compote to 2: with the compote at 25, the
        // bun costs 85 - 2 × 25 = 35.
        inRow(root, "Булочка с маком", R.id.checkbox).performClick();
        inRow(root, "Компот", R.id.checkbox).performClick();
        inRow(root, "Компот", R.id.incButton).performClick();
        // This sum uses a comma and two decimals, unlike the "Доступно" line's dot.
        assertTrue(layout(main), layout(main).contains("Сумма: 85,00 ₽"));
        click(main, R.id.bOrder);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(completed());
        CafeteriaData.Order first = lastOrder();
        assertEquals(85.0, first.total, 0.001);
        // A new order has status 0; an edited or cancelled order gets -1 (see below).
        assertEquals(0, first.status);
        // The second item, the compote ticked second, was ordered twice.
        assertEquals(2, first.items.get(1).count);
        // The available amount falls by exactly the order's total.
        assertEquals(before - 85, CafeteriaHandlers.available(c, server.state().student(101), LocalDate.now()), 0.001);

        // edit from the orders tab: one compote less
        View ordersPage = tab(main, 1, CafeteriaOrdersPageFragment.class);
        ExpandableListView orders = ordersPage.findViewById(R.id.lvMonth);
        // Without the pull the page could keep an answer from before the order, one that lacks it.
        pull(ordersPage);
        assertTrue(AppRun.idleUntil(() -> orders.getExpandableListAdapter() != null && orders.getExpandableListAdapter().getGroupCount() == 1, 5000));
        layout(main);
        longClick(orders, first.id);
        // In this order's dialog the negative button starts editing, shown by the button's
        // "Изменить заказ" text.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> ((TextView) main.findViewById(R.id.bOrder)).getText().toString().equals("Изменить заказ"), 5000));
        layout(main);
        inRow(root, "Компот", R.id.decButton).performClick();
        click(main, R.id.bOrder);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(completed());
        // Editing cancels the old order (-1) and creates a new one: 85 - 25 = 60 after one compote
        // less.
        assertEquals(-1, first.status);
        CafeteriaData.Order edited = lastOrder();
        assertEquals(60.0, edited.total, 0.001);
        assertEquals(0, edited.status);

        // cancel it from the orders tab
        tab(main, 1, CafeteriaOrdersPageFragment.class);
        pull(ordersPage);
        // Two groups now: the cancelled first order and the edited one.
        assertTrue(AppRun.idleUntil(() -> orders.getExpandableListAdapter().getGroupCount() == 2, 5000));
        layout(main);
        longClick(orders, edited.id);
        // Here the positive button cancels the order.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(() -> edited.status == -1, 5000));
        // With both orders cancelled, the available amount is back where it started.
        assertEquals(before, CafeteriaHandlers.available(c, server.state().student(101), LocalDate.now()), 0.001);
    }

    @Test
    public void orderOverWhatIsLeftIsRefused() {
        MainActivity main = openCafeteria("79011112233");
        click(main, R.id.bOrder);
        assertTrue(AppRun.idleUntil(() -> ((TextView) main.findViewById(R.id.bOrder)).getText().toString().equals("Оформить заказ"), 5000));
        layout(main);
        inRow(main.getWindow().getDecorView(), "Компот", R.id.checkbox).performClick();
        // meanwhile the money is spent elsewhere: 10 left, the compote costs 25
        double money = server.state().student(101).money;
        int orders = server.state().cafeteria.orders.size();
        // The balance is lowered on the server only, after the app has loaded the page, so the app
        // still shows enough money.
        server.state().student(101).money = 10.0;
        // and the half hour for which the app keeps the answers it had has passed
        deleteAll(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "offlineCache6"));
        try {
            click(main, R.id.bOrder);
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(AppRun.idleUntil(() -> dialog().getContentView() != null
                    && dialog().getContentView().getText().toString().startsWith("Не достаточно средств"), 5000));
            // The refused order added nothing to the server's list.
            assertEquals(orders, server.state().cafeteria.orders.size());
            // After the refusal the page shows the new balance and has left ordering, so no sum
            // line remains.
            assertTrue(AppRun.idleUntil(() -> layout(main).contains("Доступно: 10.0 ₽") && !layout(main).contains("Сумма:"), 5000));
        } finally {
            server.state().student(101).money = money;
        }
    }
}
