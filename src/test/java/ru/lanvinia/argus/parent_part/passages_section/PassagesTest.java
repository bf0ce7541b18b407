/*
 * Drives the passages section against the server state: a child's access service is turned off,
 * the parent signs in and opens the section from the bottom navigation, and the test checks
 * today's page, a past Monday's passages and the empty Sunday before it. It then uses today's
 * connect link to open the tariff section. page() finds a per-day fragment among the shown
 * fragment's children by its date argument and waits for its loading view to go. Days are reached
 * by tab index, with tab 29 as today.
 */
package ru.lanvinia.argus.parent_part.passages_section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.my_children.MyChildrenTest;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesPerDayFragment;

/** The passages section: a day's entries and exits; today's page of a child whose service is off. */
@RunWith(RobolectricTestRunner.class)
public class PassagesTest extends StandInTest {

    /**
     * Polls for up to 10 s over the shown fragment's child fragments, keeping any
     * PassagesPerDayFragment that has a view and whose "date" argument equals the day formatted as
     * yyyy-MM-dd. found is not cleared between polls, so a match stays once seen. The wait ends
     * when that page's loading view is no longer visible. If nothing matches in time, null is
     * returned and the caller's first findViewById throws.
     */
    private static View page(MainActivity main, DateTime day) {
        View[] found = new View[1];
        AppRun.idleUntil(() -> {
            for (Fragment f : AppRun.shown(main).getChildFragmentManager().getFragments())
                if (f instanceof PassagesPerDayFragment && f.getView() != null
                        && day.toString("yyyy-MM-dd").equals(f.getArguments().getString("date"))) found[0] = f.getView();
            return found[0] != null && found[0].findViewById(R.id.loadingView).getVisibility() != View.VISIBLE;
        }, 10000);
        return found[0];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // tab titles measured as drawn
    public void dayEntriesGreenExitsRedAndDisabledTodayOffersTariff() {
        // Set before login so the app loads this child with the access service off; today's page
        // then shows the not-connected message in place of passages.
        server.state().student(101).services.put("access", false);
        MainActivity main = AppRun.login("79001112233", "Parol123");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_passages);
        // The per-day fragments exist only once the view pager has an adapter, so page() would
        // find nothing before this.
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof PassagesMainFragment
                && ((ViewPager) AppRun.shown(main).getView().findViewById(R.id.viewPager)).getAdapter() != null, 10000));

        // today: the service is off for this child, so its message and the connect link show
        View today = page(main, new DateTime());
        assertEquals(View.VISIBLE, today.findViewById(R.id.serviceNotAccessed).getVisibility());
        assertEquals("Услуга не подключена", ((TextView) today.findViewById(R.id.tvMessage)).getText().toString());
        TextView link = today.findViewById(R.id.tvConnectTariff);
        assertTrue(link.isShown());
        assertEquals("Подключить", link.getText().toString());

        // a past Monday: the seed's four passages, an entry green and an exit red
        DateTime monday = MyChildrenTest.lastMonday();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(29 - MyChildrenTest.daysBack(monday)).select();
        // Tab 29 is today, which the last step reselects before using today's link, so the
        // Monday's tab is 29 minus daysBack(monday), e.g. 26 when that is 3. The tab must be on
        // screen before its page is looked up.
        assertTrue(AppRun.selectedTabShown(main.findViewById(R.id.tabs)));
        View day = page(main, monday);
        ExpandableListView list = day.findViewById(R.id.list);
        // Child 0 is the school's group header and children 1 and 2 are its first entry and exit,
        // so at least three views must be laid out before they are read.
        assertTrue(AppRun.idleUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() >= 3, 5000));
        assertEquals("Школа №1", ((TextView) list.getChildAt(0).findViewById(R.id.passages_group)).getText().toString());
        TextView in = list.getChildAt(1).findViewById(R.id.passage_action);
        TextView out = list.getChildAt(2).findViewById(R.id.passage_action);
        assertEquals("зашел", in.getText().toString());
        // Color.rgb gives an opaque int, so the text colour must match exactly, alpha included:
        // green for the entry, red for the exit.
        assertEquals(Color.rgb(93, 182, 97), in.getCurrentTextColor());
        assertEquals("вышел", out.getText().toString());
        assertEquals(Color.rgb(200, 29, 29), out.getCurrentTextColor());
        assertEquals("08:12", ((TextView) list.getChildAt(1).findViewById(R.id.passage_time)).getText().toString());

        // the Sunday before: no passages, and the day says so
        DateTime sunday = monday.minusDays(1);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(29 - MyChildrenTest.daysBack(sunday)).select();
        View none = page(main, sunday).findViewById(R.id.eventNotFound);
        // Polled rather than asserted once, since the Sunday's page loads only after its tab is
        // selected.
        assertTrue(AppRun.idleUntil(() -> none.isShown() && AppRun.find(none, "Нет проходов") != null, 5000));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(29).select();
        // The link was captured from today's page at the start, and today's tab is selected again
        // first. The click must land in the tariff section, which then holds 2 in its static
        // fromSection.
        link.performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof SectionTariffMainFragment, 5000));
        assertEquals(2, SectionTariffMainFragment.fromSection);
    }
}
