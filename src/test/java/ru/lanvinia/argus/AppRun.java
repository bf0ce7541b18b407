package ru.lanvinia.argus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.lanvinia.argus.activity.SplashActivity;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.EnterPasswordFragment;

/** Runs the app as its host would: the launcher, the activities it starts, the main looper. */
public final class AppRun {

    private AppRun() {
    }

    /** Idles the main looper until the condition holds; false when it does not within the time. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the launcher activity and returns the activity it opens. */
    public static Activity launch() {
        // a device always has its ANDROID_ID; Robolectric's has none until it is set
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "3f2a9c0d7e1b4a65");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /** Creates and shows the activity that the app started last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            return (Activity) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The fragment that the activity shows in its content frame. */
    public static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Types a text into the activity's view with that id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in through the login and password screens; returns the main screen it opens. */
    public static MainActivity login(String login, String password) {
        Activity auth = launch();
        type(auth, R.id.editTextLogin, login);
        auth.findViewById(R.id.nextButton).performClick();
        if (!idleUntil(() -> shown(auth) instanceof EnterPasswordFragment, 10000))
            throw new AssertionError("no password screen: " + texts(auth));
        type(auth, R.id.editTextPassword, password);
        auth.findViewById(R.id.buttonNext).performClick();
        if (!idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000))
            throw new AssertionError("not signed in: " + texts(auth));
        return (MainActivity) next();
    }

    /** The texts that the activity's window shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Lays a view out on a tall screen, so that whole lists have their rows. */
    public static void layout(View v) {
        layout(v, 6000);
    }

    public static void layout(View v, int height) {
        layout(v, 1080, height);
    }

    public static void layout(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    /** The texts of the text views that a view shows (none inside a hidden container), trimmed. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).length() > 0)
            out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Whether the strip's selected tab is wide enough for each line of its title. */
    public static boolean selectedTabShown(TabLayout tabs) {
        layout(tabs.getRootView());
        ViewGroup tab = tabs.getTabAt(tabs.getSelectedTabPosition()).view;
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (!(tab.getChildAt(i) instanceof TextView) || !tab.getChildAt(i).isShown()) continue;
            TextView title = (TextView) tab.getChildAt(i);
            for (String line : title.getText().toString().split("\n"))
                if (title.getPaint().measureText(line) > title.getWidth()) return false;
            return title.length() > 0;
        }
        return false;
    }

    /** The shown text view under root whose text contains this, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits for the row of a list (RecyclerView or ListView) that shows the text. */
    public static View row(View list, String text) {
        View[] found = new View[1];
        idleUntil(() -> {
            layout(list);
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
                if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) found[0] = ((ViewGroup) list).getChildAt(i);
            return found[0] != null;
        }, 5000);
        if (found[0] == null) throw new AssertionError("no row " + text + " in " + texts(list));
        return found[0];
    }

    /** Waits for the showing dialog that shows the text, whichever other dialog (a progress) shows after it. */
    public static MaterialDialog dialog(String text) {
        MaterialDialog[] found = new MaterialDialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof MaterialDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text))
                    found[0] = (MaterialDialog) d;
            return found[0] != null;
        }, 10000);
        if (found[0] == null) throw new AssertionError("no dialog " + text);
        return found[0];
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
