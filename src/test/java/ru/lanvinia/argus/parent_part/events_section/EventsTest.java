/*
 * Robolectric tests sign in against the server state that StandInTest exposes through
 * server.state(), then drive the events section by clicks, scrolling and pulls. After each step
 * they compare the list views with the read flags and events stored on the server. feed finds the
 * events list inside the requested page fragment of the shown screen, and read looks up one
 * event's read flag. Loading and marking happen asynchronously, so every check polls through
 * AppRun.idleUntil. The tests also rely on the seeded accounts and events.
 */
package ru.lanvinia.argus.parent_part.events_section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.CafeteriaOrderTest;
import ru.lanvinia.argus.parent_part.events_section.view.ChildrenEventsPageFragment;
import ru.lanvinia.argus.parent_part.events_section.view.EventMainFragment;
import ru.lanvinia.argus.parent_part.events_section.view.ParentEventsPageFragment;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;
import standin.State;

/** The events section: the child's feed in pages, read marks, read all, "to section"; the parent's own feed. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends StandInTest {

    /**
     * Returns the lvEvents list of the first child fragment that is an instance of page and
     * already has a view. It returns null while no such page exists, and callers poll it inside
     * idleUntil, so null only means keep waiting.
     */
    private static ListView feed(MainActivity main, Class<?> page) {
        for (Fragment f : AppRun.shown(main).getChildFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.lvEvents);
        return null;
    }

    /**
     * Scans the server's events for id. An absent id fails the test instead of returning false, so
     * a wrong id cannot pass as an unread event.
     */
    private static boolean read(int id) {
        for (State.Event e : server.state().events) if (e.id == id) return e.read;
        throw new AssertionError("no event " + id);
    }

    @Test
    public void childFeedPagesMarksReadReadsAllAndOpensSection() {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MyChildrenMainFragment, 10000));
        // Every ImageButton in the toolbar is clicked, and the wait below checks that this leads
        // to the events screen.
        ViewGroup toolbar = AppRun.shown(main).getView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof EventMainFragment, 5000));

        // child 101: 17 events in the seed, 15 a page, newest first; the visible unread ones get marked read
        assertTrue(AppRun.idleUntil(() -> feed(main, ChildrenEventsPageFragment.class) != null
                && feed(main, ChildrenEventsPageFragment.class).getCount() == 15, 10000));
        ListView list = feed(main, ChildrenEventsPageFragment.class);
        assertEquals(20, (int) ((Event) list.getItemAtPosition(0)).getId());
        assertTrue(AppRun.idleUntil(() -> read(20), 5000));
        // Event 1 sits at the end of the feed (position 16 below), off the first page, so it has
        // not been marked read.
        assertTrue(!read(1));
        // Selecting index 14, the last row of the 15-row first page, makes the list load the next
        // page, which adds the remaining 2 rows for 17 in all.
        list.setSelection(14);
        assertTrue(AppRun.idleUntil(() -> list.getCount() == 17, 10000));
        assertEquals(1, (int) ((Event) list.getItemAtPosition(16)).getId());

        // read all: the dialog's "yes" marks every event of the child read, and not the parent's own (4)
        boolean own = read(4);
        View readAll = AppRun.shown(main).getView().findViewById(R.id.read_all_events);
        assertEquals(View.VISIBLE, readAll.getVisibility());
        readAll.performClick();
        // The wait result is not asserted; the cast on the next line fails if no MaterialDialog
        // appeared.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 3000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Every server event with student_id 101 must now be read.
        assertTrue(AppRun.idleUntil(() -> server.state().events.stream().filter(e -> e.student_id == 101).allMatch(e -> e.read), 5000));
        assertEquals(own, read(4));

        // a pull reloads the child's own feed
        assertTrue(AppRun.idleUntil(() -> list.getCount() == 15, 10000));
        // Walks up the parents to the SwipeRefreshLayout that wraps the list, since the pull
        // gesture is sent to that view.
        View swipe = list;
        while (!(swipe instanceof SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        CafeteriaOrderTest.pull(swipe);
        assertTrue(AppRun.idleUntil(() -> list.getCount() == 15, 10000));
        // Every reloaded row carries student 101, so the pull brought only the child's feed and
        // none of the parent's own events.
        for (int i = 0; i < list.getCount(); i++) assertEquals(101, (int) ((Event) list.getItemAtPosition(i)).getStudentId());

        // "to section" on the newest event (passages, 2024-09-17) opens passages on its date
        assertTrue(AppRun.idleUntil(() -> list.getCount() == 15 && list.getChildCount() > 0, 10000));
        // Scrolling back to the top makes child view 0 the row for position 0, the newest event;
        // the wait result is not asserted.
        list.setSelection(0);
        AppRun.idleUntil(() -> list.getFirstVisiblePosition() == 0, 2000);
        list.getChildAt(0).findViewById(R.id.bToSection).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof PassagesMainFragment
                && ((ViewPager) AppRun.shown(main).getView().findViewById(R.id.viewPager)).getAdapter() != null, 5000));
        ViewPager pager = AppRun.shown(main).getView().findViewById(R.id.viewPager);
        // The page the pager opens on is titled with the event's date in dd.MM.yyyy form.
        assertTrue(pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString().endsWith("17.09.2024"));
    }

    @Test
    public void parentOwnFeedShowsOwnEventAndMarksItRead() {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        // Opens the events section directly, without the toolbar button used in the other test.
        main.showEventSection();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof EventMainFragment, 5000));
        ((TabLayout) AppRun.shown(main).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Robolectric draws no frames, so the pager's slide to the tab (which makes the page active) is run here
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) AppRun.shown(main).getView().findViewById(R.id.viewPager)).computeScroll();
        assertTrue(AppRun.idleUntil(() -> feed(main, ParentEventsPageFragment.class) != null
                && feed(main, ParentEventsPageFragment.class).getCount() == 1, 10000));
        assertEquals("Баланс пополнен на 500 ₽", ((Event) feed(main, ParentEventsPageFragment.class).getItemAtPosition(0)).getText());
        // Selecting the single row puts it on screen, which is what marks event 4, the parent's
        // own event, read.
        feed(main, ParentEventsPageFragment.class).setSelection(0);
        assertTrue(AppRun.idleUntil(() -> read(4), 5000));

        // a short feed has no more pages, yet a pull still brings a new event
        State.Event payment = new State.Event();
        // Event 99 goes straight into the server's state for account 1, so the app can show it
        // only after a reload.
        payment.id = 99;
        payment.account_id = 1;
        payment.message = "Баланс пополнен на 300 ₽";
        payment.datetime = "2024-09-03T09:00:00";
        payment.type = "finances";
        payment.subtype = "payment";
        server.state().events.add(payment);
        ListView list = feed(main, ParentEventsPageFragment.class);
        View swipe = list;
        while (!(swipe instanceof SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        CafeteriaOrderTest.pull(swipe);
        assertTrue(AppRun.idleUntil(() -> list.getCount() == 2, 10000));
        // After the pull, event 99 is the first row, ahead of event 4.
        assertEquals(99, (int) ((Event) list.getItemAtPosition(0)).getId());
    }
}
