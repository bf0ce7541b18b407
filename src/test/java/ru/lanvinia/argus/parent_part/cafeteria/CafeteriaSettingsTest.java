/*
 * Checks the cafeteria settings pages with the helpers of CafeteriaOrderTest. A parent turns the
 * child's daily limit on with a sum, then off, and each step is checked both on the server and in
 * the layout. The parent then opens the subsidy documents and a document's detail, which leads
 * back to the cafeteria at that document's month. A student login opens the same limits page,
 * where taps must neither open a dialog nor change the setting.
 */
package ru.lanvinia.argus.parent_part.cafeteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanvinia.argus.parent_part.cafeteria.CafeteriaOrderTest.dialog;
import static ru.lanvinia.argus.parent_part.cafeteria.CafeteriaOrderTest.layout;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsDocsPage;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsLimitPage;
import standin.CafeteriaData;

/** Cafeteria settings: the child's daily limit on and off, subsidy documents and their detail. */
@RunWith(RobolectricTestRunner.class)
public class CafeteriaSettingsTest extends StandInTest {

    /**
     * Waits for a started activity, as CafeteriaOrderTest's version does but with 8 s, and is true
     * only when that activity is the completion screen.
     */
    private static boolean completed() {
        return AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000)
                && AppRun.next() instanceof ActionCompleteActivity;
    }

    @Test
    public void dailyLimitOnAndOffAndSubsidyDocuments() {
        MainActivity main = CafeteriaOrderTest.openCafeteria("79001112233");
        // Opens settings, then its limits item; click lays out and idles after each tap.
        CafeteriaOrderTest.click(main, R.id.settingsIcon);
        CafeteriaOrderTest.click(main, R.id.tvLimits);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaSettingsLimitPage
                && layout(main).contains("300 "), 8000));

        // Switching the limit on opens a dialog that asks for the sum.
        CafeteriaOrderTest.click(main, R.id.switchState);
        MaterialDialog sum = dialog();
        sum.getInputEditText().setText("150");
        sum.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(completed());
        CafeteriaData.Settings set = server.state().cafeteria.settings.get("101");
        assertTrue(set.studentDailyLimitEnabled);
        // The field is an Integer, so the expected value is boxed for assertEquals(Object,
        // Object).
        assertEquals(Integer.valueOf(150), set.studentDailyLimit);
        assertTrue(layout(main), layout(main).contains("150 "));

        // Switching it off only asks for confirmation, with no input.
        CafeteriaOrderTest.click(main, R.id.switchState);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(completed());
        assertTrue(!set.studentDailyLimitEnabled);

        // Back returns from the limits page to the settings list, and 500 ms lets that transition
        // finish.
        main.onBackPressed();
        AppRun.idleUntil(() -> false, 500);
        CafeteriaOrderTest.click(main, R.id.tvDocs);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaSettingsDocsPage
                && layout(main).contains("С-17"), 8000));
        ExpandableListView docs = main.findViewById(R.id.list);
        // Expanding the second document lays out its detail button, which click then finds by id
        // in the window.
        docs.expandGroup(1);
        CafeteriaOrderTest.click(main, R.id.bDetail);
        // The detail jumps back to the cafeteria's main fragment, showing that document's month.
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaMainFragment
                && layout(main).contains("Сентябрь 2024"), 8000));
    }

    /** A student sees the limits read only: taps on the switch and the sum change nothing. */
    @Test
    public void studentCannotChangeTheDailyLimit() {
        MainActivity main = CafeteriaOrderTest.openCafeteria("79011112233");
        CafeteriaOrderTest.click(main, R.id.settingsIcon);
        CafeteriaOrderTest.click(main, R.id.tvLimits);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CafeteriaSettingsLimitPage
                && layout(main).contains("300 "), 8000));
        CafeteriaData.Settings set = server.state().cafeteria.settings.get("101");
        boolean on = set.studentDailyLimitEnabled;
        // Raw touch events go through the view's enabled and clickable checks, which performClick
        // skips, so they test what a real tap would do.
        for (int id : new int[] {R.id.switchState, R.id.tvStudentsLimit}) {
            View v = main.findViewById(id);
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // An up 50 ms after the down at the same point makes a tap.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        AppRun.idleUntil(() -> false, 500);
        // Passes when no dialog was ever shown, or when the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(on, ((CompoundButton) main.findViewById(R.id.switchState)).isChecked());
        // Neither the switch nor the server's setting moved.
        assertEquals(on, set.studentDailyLimitEnabled);
    }
}
