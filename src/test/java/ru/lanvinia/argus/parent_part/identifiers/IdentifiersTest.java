/*
 * Robolectric tests of the identifiers screen, reached from the additional menu. They check one
 * tab per identifier type, block and unblock cards through confirmation dialogs, and apply the
 * filter for blocked and withdrawn identifiers, comparing rows with server state. The public
 * helpers open, layout and find are usable from other tests: open signs in and taps a menu row by
 * its title, layout forces a full-screen measure and layout, and find searches a view tree for
 * text. page selects a tab and waits for its IdentifierPageFragment list. press expands a row,
 * clicks a button found by text and confirms the dialog. statuses reads each group's status text
 * from the adapter.
 */
package ru.lanvinia.argus.parent_part.identifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.identifiers.view.IdentifierPageFragment;
import ru.lanvinia.argus.parent_part.identifiers.view.MainIdentifiersFragment;

/** Identifiers: one tab per type; block with a reason, unblock, hide blocked and withdrawn ones. */
@RunWith(RobolectricTestRunner.class)
public class IdentifiersTest extends StandInTest {

    /** Signs in and opens the additional menu's row with this title. */
    public static MainActivity open(String login, String password, String title) {
        MainActivity main = AppRun.login(login, password);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_add_items);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        // A RecyclerView creates its row views only during layout, so the decor view is laid out
        // first; without this, getChildCount below would be 0.
        layout(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(R.id.list);
        // Only rows with views are scanned, so a title whose row lies beyond the 1080 by 1920
        // layout is never clicked and the final assertion fails with that title.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.service_name)).getText()))
                list.getChildAt(i).performClick();
        }
        // Any shown fragment other than the menu counts as the row having opened.
        assertTrue(title, AppRun.idleUntil(() -> !(AppRun.shown(main) instanceof AdditionalMenuFragment), 5000));
        return main;
    }

    public static void layout(View v) {
        // An exact 1080 by 1920 size gives the same row set whatever window the test runs in.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The views under v whose text is this one. */
    public static List<TextView> find(View v, String text) {
        List<TextView> out = new ArrayList<>();
        // contentEquals compares the CharSequence by content, so styled text still matches the
        // plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), text));
        return out;
    }

    private static ExpandableListView page(MainIdentifiersFragment main, String title) {
        TabLayout tabs = main.getView().findViewById(R.id.tabs);
        // Selects the tab with this title; with no match no tab changes and the wait below fails
        // with the title as its message.
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // A one-element array lets the lambda store its result, since locals captured by a lambda
        // must be effectively final.
        ExpandableListView[] list = new ExpandableListView[1];
        assertTrue(title, AppRun.idleUntil(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments())
                if (f instanceof IdentifierPageFragment && title.equals(((IdentifierPageFragment) f).getTitle()) && f.getView() != null)
                    list[0] = f.getView().findViewById(R.id.list);
            return list[0] != null;
        }, 5000));
        return list[0];
    }

    /** Opens the identifier's rows, presses its button and confirms the dialog (with a reason when asked). */
    private static void press(ExpandableListView list, int group, String button, String reason) {
        // Expanding the group adds its child rows, and the layout pass creates their views so find
        // can reach the button.
        list.expandGroup(group);
        layout(list.getRootView());
        List<TextView> found = find(list, button);
        // Exactly one view may carry the button's text. That is why the group is collapsed again
        // at the end, so the next press does not also find this identifier's button.
        assertEquals(button, 1, found.size());
        found.get(0).performClick();
        // The wait result is not asserted; the cast below fails if no MaterialDialog opened.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 3000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A null reason leaves the dialog's input untouched, for actions that ask for none.
        if (reason != null) dialog.getInputEditText().setText(reason);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        list.collapseGroup(group);
    }

    /** The status each identifier's row shows. */
    private static List<String> statuses(ExpandableListView list) {
        List<String> out = new ArrayList<>();
        // Each group view is built fresh from the adapter with no view to reuse, so it reflects
        // current data without the list being laid out.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
            out.add(((TextView) list.getExpandableListAdapter().getGroupView(i, false, null, list).findViewById(R.id.tvStatus)).getText().toString());
        return out;
    }

    @Test
    public void tabsPerTypeBlockUnblockAndFilter() {
        MainActivity main = open("79001112233", "Parol123", "Идентификаторы");
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MainIdentifiersFragment
                && ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() > 0, 10000));
        MainIdentifiersFragment f = (MainIdentifiersFragment) AppRun.shown(main);
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // Both the tab titles and their order are checked.
        assertEquals(List.of("Виртуальные карты", "Карта", "Брелок"), titles);

        // block the active card with a reason, unblock the blocked one
        ExpandableListView cards = page(f, "Карта");
        press(cards, 0, "Заблокировать", "Сломана");
        // Blocking group 0 sets the first server identifier's status to -1 and stores the typed
        // reason.
        assertTrue(AppRun.idleUntil(() -> server.state().identifiers.identifiers.get(0).status == -1, 5000));
        assertEquals("Сломана", server.state().identifiers.identifiers.get(0).reason);
        // Unblocking group 1 with no reason sets its status to 1 and leaves its reason null.
        press(cards, 1, "Разблокировать", null);
        assertTrue(AppRun.idleUntil(() -> server.state().identifiers.identifiers.get(1).status == 1, 5000));
        assertNull(server.state().identifiers.identifiers.get(1).reason);
        ExpandableListView shown = cards;
        assertTrue(AppRun.idleUntil(() -> List.of("Заблокирован", "Активен").equals(statuses(shown)), 5000));

        // the filter hides blocked and withdrawn identifiers
        f.getView().findViewById(R.id.ivFilter).performClick();
        // The filter opens as a popup window, taken here as the latest one Robolectric recorded.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) filter.findViewById(R.id.cbBlocked)).setChecked(true);
        ((CheckBox) filter.findViewById(R.id.cbWithdrawn)).setChecked(true);
        // With both boxes checked, only the active card is left on the card tab.
        assertEquals(List.of("Активен"), statuses(page(f, "Карта")));
        ExpandableListView fobs = page(f, "Брелок");
        assertEquals(0, fobs.getExpandableListAdapter().getGroupCount());
        // The empty key-fob tab shows tvEmpty, which is found from the list's grandparent.
        assertEquals(View.VISIBLE, ((View) fobs.getParent().getParent()).findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void withoutUnlockRightBlockedIdentifierHasNoUnblockButton() {
        // Signs in as the other seeded account; its blocked card in group 1 must show no unblock
        // button.
        MainActivity main = open("mama@example.org", "Parol123", "Идентификаторы");
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MainIdentifiersFragment
                && ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() > 0, 10000));
        ExpandableListView cards = page((MainIdentifiersFragment) AppRun.shown(main), "Карта");
        cards.expandGroup(1);
        layout(cards.getRootView());
        assertTrue(find(cards, "Разблокировать").isEmpty());
        // The expanded blocked row still shows its stored reason.
        assertFalse(find(cards, "Потеряна").isEmpty());
    }
}
