/*
 * A Robolectric test of the finances screen, opened from the additional menu. It checks the
 * current month's day list, where that list sits below the month label, and that a day's end
 * balance matches the account's money. It then steps back one month with the minus button and uses
 * the month dialog to jump two months back. Expected texts are built from the current DateTime, so
 * the checks follow the clock, while the earlier month's days and amounts come from the server's
 * seeded operations.
 */
package ru.lanvinia.argus.parent_part.new_tariffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.lanvinia.argus.AppRun.find;
import static ru.lanvinia.argus.parent_part.new_tariffs.TariffsRun.waitText;

import android.view.View;
import android.widget.ExpandableListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;

/** Parent finances: a month's payments and expenses by day, the previous month, the month picker. */
@RunWith(RobolectricTestRunner.class)
public class ParentFinancesTest extends StandInTest {

    @Test
    public void monthShowsDaysAndPickerChangesMonth() {
        MainActivity main = TariffsRun.open("Финансы");
        View root = main.getWindow().getDecorView();
        ExpandableListView days = main.findViewById(R.id.lvMonth);
        // this month: the newest day first; its end balance is the balance now
        assertTrue(waitText(root, new DateTime().toString(".MM.yyyy")));
        assertNull(find(root, "Подключить тариф"));
        // the first day starts right under the month label
        AppRun.layout(root);
        View month = main.findViewById(R.id.current_month);
        int[] monthAt = new int[2], dayAt = new int[2];
        month.getLocationInWindow(monthAt);
        days.getChildAt(0).getLocationInWindow(dayAt);
        // The day's top must be less than two label heights below the label's top: with the label
        // at 100 and a height of 50, a day at 199 passes and a day at 200 fails.
        assertTrue(dayAt[1] + " under " + monthAt[1], dayAt[1] - monthAt[1] - month.getHeight() < month.getHeight());
        days.expandGroup(0);
        assertTrue(waitText(root, "Остаток на конец дня"));
        // The end-of-day balance is shown with two decimals and formatted with Locale.ROOT, so it
        // matches the account's money printed the same way.
        assertNotNull(find(root, String.format(Locale.ROOT, "%.2f", server.state().account(TariffsRun.LOGIN).money)));

        // The minus button moves one month back; that month's list starts with the 15th, has three
        // day groups and shows both amounts below.
        main.findViewById(R.id.minusPeriod).performClick();
        String previous = new DateTime().minusMonths(1).toString(".MM.yyyy");
        assertTrue(waitText(root, "15" + previous));
        assertEquals(3, days.getExpandableListAdapter().getGroupCount());
        assertNotNull(find(root, "-150.0"));
        assertNotNull(find(root, "200.0"));

        main.findViewById(R.id.current_month).performClick();
        MaterialDialog picker = TariffsRun.dialog("Выберите месяц");
        // Picks the picker's third row, which the test expects to be two months back: the list
        // then shows the 3rd of that month.
        picker.getRecyclerView().getChildAt(2).performClick();
        assertTrue(waitText(root, "03" + new DateTime().minusMonths(2).toString(".MM.yyyy")));
        String[] months = main.getResources().getStringArray(R.array.months);
        // The label must contain the month's name from R.array.months, which is indexed from zero,
        // so month 1 maps to entry 0.
        assertTrue(((android.widget.TextView) main.findViewById(R.id.current_month)).getText().toString()
                .contains(months[new DateTime().minusMonths(2).getMonthOfYear() - 1]));
    }
}
