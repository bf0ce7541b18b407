/*
 * Robolectric tests of the children page pick the last past Monday and open its day tab. They wait
 * for every section of that day to load, then check the row texts and that tapping a row opens the
 * passages or cafeteria screen. lastMonday and daysBack are public date helpers. dayList turns the
 * day into a tab index and polls for the MyChildEventsPerDay whose date argument matches. rows and
 * texts read the adapter's Event items. The last test switches off every section flag for both
 * seeded students and only checks that the page still builds.
 */
package ru.lanvinia.argus.parent_part.my_children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.my_children.models.Event;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildEventsPerDay;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;
import standin.State;

/** The children page: a past school day's summary from the stand-in, and its rows opening the sections. */
@RunWith(RobolectricTestRunner.class)
public class MyChildrenTest extends StandInTest {

    /** The last Monday before today (1..7 days back): a past school day inside the pagers. */
    public static DateTime lastMonday() {
        // Starting from yesterday means a run on a Monday gets the Monday a week earlier, never
        // today.
        DateTime d = new DateTime().minusDays(1);
        while (d.getDayOfWeek() != 1) d = d.minusDays(1);
        return d;
    }

    public static int daysBack(DateTime day) {
        // Both days are cut to midnight, and the millisecond gap is divided by 86400000 and
        // rounded, so a 23- or 25-hour day still counts as one. Example: 7 days back gives
        // 604800000 ms, which is 7.
        return (int) Math.round((new DateTime().withTimeAtStartOfDay().getMillis() - day.withTimeAtStartOfDay().getMillis()) / 86400000.0);
    }

    /** Opens the day's tab on the children page and returns its list once every section has loaded. */
    private static ListView dayList(MainActivity main, DateTime day) {
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MyChildrenMainFragment
                && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null, 10000));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(14 - daysBack(day)).select();
        ListView[] found = new ListView[1];
        assertTrue(AppRun.idleUntil(() -> {
            for (Fragment f : AppRun.shown(main).getChildFragmentManager().getFragments()) {
                // Pages for other dates are in the fragment manager too, so the yyyy-MM-dd date
                // argument picks the one for this day.
                if (!(f instanceof MyChildEventsPerDay) || f.getView() == null
                        || !day.toString("yyyy-MM-dd").equals(f.getArguments().getString("date"))) continue;
                ListView list = f.getView().findViewById(R.id.list);
                List<Event> rows = rows(list);
                // The list counts as complete only once it has more than 5 rows and none is still
                // loading, meaning every section has reported.
                if (rows.size() > 5 && rows.stream().noneMatch(Event::isLoading)) found[0] = list;
            }
            return found[0] != null;
        }, 15000));
        return found[0];
    }

    private static List<Event> rows(ListView list) {
        List<Event> out = new ArrayList<>();
        // A list with no adapter yet yields an empty list instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.add((Event) list.getAdapter().getItem(i));
        return out;
    }

    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        // Rows with no text give just the title; otherwise the form is title / text, which is what
        // the assertions match.
        for (Event e : rows(list)) out.add(e.getTitle() + (e.getText() == null ? "" : " / " + e.getText()));
        return out;
    }

    private static void click(ListView list, int row) {
        // Fires the item click with a null view, passing row as both position and id.
        list.performItemClick(null, row, row);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // tab titles measured as drawn
    public void daySummaryAndPassagesRowOpensPassagesOnThatDay() {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        DateTime monday = lastMonday();
        ListView list = dayList(main, monday);
        // Checks that the selected tab is on screen; the native graphics mode gives tab titles a
        // measured width.
        assertTrue(AppRun.selectedTabShown(main.findViewById(R.id.tabs)));
        List<String> rows = texts(list);
        // passages (four in the seed: the first, "more", the last two), cafeteria, marks, homework
        assertEquals(rows.toString(), "Вошёл в 08:12", rows.get(0));
        assertEquals("Еще 1 проход", rows.get(1));
        assertEquals("Вошёл в 12:55", rows.get(2));
        assertEquals("Вышел в 14:40", rows.get(3));
        // Row 4, right after the four passage rows, is the cafeteria spending row.
        assertTrue(rows.toString(), rows.get(4).startsWith("Потрачено "));
        assertTrue(rows.toString(), rows.contains("Математика - 5 - 4"));
        assertTrue(rows.toString(), rows.contains("Русский язык - Н"));
        // The homework heading carries the day in dd.MM.yyyy form.
        assertTrue(rows.toString(), rows.contains("Задание на " + monday.toString("dd.MM.yyyy")));
        assertTrue(rows.toString(), rows.contains("Математика / № 45, 46"));

        click(list, 0);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof PassagesMainFragment
                && ((ViewPager) AppRun.shown(main).getView().findViewById(R.id.viewPager)).getAdapter() != null, 5000));
        ViewPager pager = AppRun.shown(main).getView().findViewById(R.id.viewPager);
        // Passages open on the tapped day, shown by the current page title ending with that date.
        assertTrue(pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString().endsWith(monday.toString("dd.MM.yyyy")));
    }

    @Test
    public void cafeteriaRowOpensPurchases() {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        ListView list = dayList(main, lastMonday());
        // Row 4 must be the cafeteria row before it is clicked.
        assertTrue(rows(list).get(4).getSectionType().equals("cafeteria"));
        click(list, 4);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaMainFragment
                && ((ViewPager) AppRun.shown(main).getView().findViewById(R.id.viewPager)).getAdapter() != null, 10000));
        ViewPager pager = AppRun.shown(main).getView().findViewById(R.id.viewPager);
        // The cafeteria screen opens on its purchases page.
        assertEquals("Покупки", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    @Test
    public void pageOpensWithEverySectionOff() {
        for (int id : new int[]{101, 102}) {
            State.Student student = server.state().student(id);
            // enableDnevnik, enableCafeteria and enableAccess are all cleared before login, so the
            // page loads with no section at all.
            student.enableDnevnik = student.enableCafeteria = student.enableAccess = false;
        }
        MainActivity main = AppRun.login("79001112233", "Parol123");
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MyChildrenMainFragment
                && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null, 10000));
    }
}
