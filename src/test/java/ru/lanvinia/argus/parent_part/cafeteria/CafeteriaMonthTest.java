/*
 * Walks a parent login through the cafeteria's month pages. On the purchases, finances and
 * subsidies tabs it steps one month back and checks the totals that the server's seeded data
 * gives. From purchases it opens the first day's detail activity, expands two groups and checks
 * that every shown text fits the phone's width. The helpers tab, layout and openCafeteria come
 * from CafeteriaOrderTest, so the indexes 2, 3 and 4 passed here must match each page's position
 * in the cafeteria's tab bar.
 */
package ru.lanvinia.argus.parent_part.cafeteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.lanvinia.argus.parent_part.cafeteria.CafeteriaOrderTest.layout;
import static ru.lanvinia.argus.parent_part.cafeteria.CafeteriaOrderTest.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.activity.PurchaseByDayDetailActivity;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaFinancesPageFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaPurchasesPageFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaSubsidiesPageFragment;

/** A parent's month views of the cafeteria: purchases with a day's detail, finances, subsidies. */
@RunWith(RobolectricTestRunner.class)
public class CafeteriaMonthTest extends StandInTest {

    /** Opens a tab, goes a month back (the seed's weekday rules fill every past month) and returns its texts. */
    private static String lastMonth(MainActivity main, int index, Class<?> page, String expect) {
        // The arrow is looked up inside the selected page's view rather than the whole activity,
        // so the click reaches that page's own period control.
        View v = tab(main, index, page);
        v.findViewById(R.id.minusPeriod).performClick();
        // The wait's result is ignored: if the expected text never appears within 8 s, the
        // caller's assertion on the returned texts fails and prints the layout.
        AppRun.idleUntil(() -> layout(main).contains(expect), 8000);
        return layout(main);
    }

    /** Fails when a text that the view shows does not lie within the window's width. */
    private static void withinWidth(View v, int width) {
        // The method returns before recursing, so the children of a hidden group are not checked
        // either.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Example: with a width of 1080, a text at x = 1000 that is 100 wide ends at 1100 and
            // fails; the message carries the text and its x.
            assertTrue(((TextView) v).getText() + " at " + at[0], at[0] >= 0 && at[0] < width && at[0] + v.getWidth() <= width);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withinWidth(((ViewGroup) v).getChildAt(i), width);
    }

    @Test
    public void purchasesFinancesAndSubsidiesOfAMonth() {
        MainActivity main = CafeteriaOrderTest.openCafeteria("79001112233");
        String shown = lastMonth(main, 2, CafeteriaPurchasesPageFragment.class, "160.0");
        assertTrue(shown, shown.contains("160.0 ₽"));
        ListView days = tab(main, 2, CafeteriaPurchasesPageFragment.class).findViewById(R.id.lvMonth);
        // Clicks the first laid-out row of the month list, which the month-back step above has
        // filled.
        days.performItemClick(days.getChildAt(0), 0, 0);
        // The activity that the row click started is taken off the queue and must be the day's
        // detail.
        Activity detail = AppRun.next();
        assertTrue(detail instanceof PurchaseByDayDetailActivity);
        ExpandableListView list = detail.findViewById(R.id.lvPurchase);
        // The adapter is only set once the day's data has arrived, so the groups can be expanded
        // only after this wait.
        AppRun.idleUntil(() -> list.getExpandableListAdapter() != null, 8000);
        list.expandGroup(0);
        list.expandGroup(1);
        // A cash desk label and no "no purchases" text together prove that the expanded groups
        // hold purchases.
        assertTrue(layout(detail), layout(detail).contains("Касса №2") && !layout(detail).contains("Покупок нет"));
        assertTrue(layout(detail), layout(detail).contains("СУММА"));
        // on the phone's own width: each purchase's dishes, totals and the day's sum
        int phone = detail.getResources().getDisplayMetrics().widthPixels;
        // Lays out again at the device's real width instead of the tall window that layout() uses,
        // so the width check reflects a phone.
        AppRun.layout(detail.getWindow().getDecorView(), phone, 6000);
        withinWidth(list, phone);

        shown = lastMonth(main, 3, CafeteriaFinancesPageFragment.class, "Пополнение");
        assertTrue(shown, shown.contains("500.0 ₽"));
        ((ExpandableListView) tab(main, 3, CafeteriaFinancesPageFragment.class).findViewById(R.id.lvMonth)).expandGroup(0);
        shown = layout(main);
        // (?s) lets .* cross line breaks; the pattern accepts an optional minus sign and exactly
        // two decimals, e.g. "-12.50 ₽".
        assertTrue(shown, shown.matches("(?s).*Остаток на конец дня:, -?\\d+\\.\\d\\d ₽.*"));
        TextView spent = AppRun.find(tab(main, 3, CafeteriaFinancesPageFragment.class), "-160.0 ₽");
        // The -160.0 spent on purchases must be the expenses view, drawn in the red colour.
        assertEquals(R.id.tvExpenses, spent.getId());
        assertEquals(main.getColor(R.color.red_600), spent.getCurrentTextColor());
        shown = lastMonth(main, 4, CafeteriaSubsidiesPageFragment.class, "50.0");
        assertTrue(shown, shown.contains("50.0 ₽"));
    }
}
