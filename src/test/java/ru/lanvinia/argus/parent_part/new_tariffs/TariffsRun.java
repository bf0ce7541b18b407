package ru.lanvinia.argus.parent_part.new_tariffs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanvinia.argus.AppRun.find;

import android.app.Dialog;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MainTariffsFragment;

/** Steps of the tariff and finance tests: the additional menu, rows, dialogs. */
final class TariffsRun {

    static final String LOGIN = "79001112233";

    private TariffsRun() {
    }

    /** Signs in and opens the additional menu's row with this title. */
    static MainActivity open(String title) {
        MainActivity main = AppRun.login(LOGIN, "Parol123");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_add_items);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        layout(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.service_name);
            if (title.contentEquals(name.getText())) list.getChildAt(i).performClick();
        }
        assertTrue(AppRun.idleUntil(() -> !(AppRun.shown(main) instanceof AdditionalMenuFragment), 5000));
        return main;
    }

    /** Opens the tariffs section and the service whose row has this title. */
    static MainTariffsFragment openService(String title) {
        MainActivity main = open("Тарифы");
        return service(main, title);
    }

    /** In the shown service list, opens the service whose row has this title. */
    static MainTariffsFragment service(MainActivity main, String title) {
        assertTrue(waitText(main.getWindow().getDecorView(), title));
        ListView list = main.findViewById(R.id.lvServices);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), title) != null) list.getChildAt(i).findViewById(R.id.tvOpen).performClick();
        }
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MainTariffsFragment, 5000));
        return (MainTariffsFragment) AppRun.shown(main);
    }

    /** The view of the service screen's page of this class, once it shows this text. */
    static View page(MainTariffsFragment f, Class<?> cls, String text) {
        View[] found = new View[1];
        assertTrue(text, AppRun.idleUntil(() -> {
            layout(f.getView());
            for (androidx.fragment.app.Fragment p : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(p) && p.getView() != null && find(p.getView(), text) != null) found[0] = p.getView();
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }

    /** Clicks the view with this id in the list row (under page) that shows this text. */
    static void clickInRow(View page, String text, int id) {
        RecyclerView list = page.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) list.getChildAt(i).findViewById(id).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** Idles (laying the window out) until a view under root shows a text containing this. */
    static boolean waitText(View root, String text) {
        return AppRun.idleUntil(() -> {
            layout(root);
            return find(root, text) != null;
        }, 10000);
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The dialog shown last, laid out, once one showing this text is up. */
    static MaterialDialog dialog(String text) {
        assertTrue("dialog " + text, AppRun.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            layout(d.getWindow().getDecorView());
            return find(d.getWindow().getDecorView(), text) != null;
        }, 10000));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog that shows this text. */
    static void press(String text, DialogAction which) {
        dialog(text).getActionButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
