/*
 * Exercises the diary tab against the server's seeded diary: a Monday's lessons with details that
 * open on a tap, the next day's tab and a picked date, the section switched off for the student,
 * and handing in a homework file and removing it. openDiaryAt signs in and sets the date; day
 * finds the pager's page for a date; texts and fileRow read what is laid out; until idles the main
 * looper with its clock moving. pickFile writes a file and answers the app's document request with
 * a URI that the Files provider serves. The tall screen set in Config lets whole lists lay out.
 */
package ru.lanvinia.argus.parent_part.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.CafeteriaOrderTest;
import ru.lanvinia.argus.parent_part.diary.view.DiaryDayFragment;
import standin.DiaryData;

/** The diary tab: a day's lessons, moving between days, a disabled section, and homework solution files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class DiaryTest extends StandInTest {
    /** Monday of this week: a past (or today's) school day, so its marks are given. */
    static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // tab titles measured as drawn
    public void viewDayAndMoveBetweenDays() throws Exception {
        MainActivity main = openDiaryAt(MONDAY);
        // a lesson's topic and marks show once its title is tapped
        RecyclerView list = day(main, MONDAY).getView().findViewById(R.id.list);
        assertFalse(texts(list).contains("Сложение дробей"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutTitle).performClick();
        assertTrue(until(() -> texts(list).contains("task.pdf"), 5000)); // its files' list is made anew
        List<String> monday = texts(day(main, MONDAY).getView());
        // "5,4" is the lesson's two marks joined by a comma.
        assertTrue(monday.toString(), monday.containsAll(List.of("1. Математика", "08:30-09:15, 12 каб.", "5,4",
                "№ 45, 46", "Сложение дробей", "Контрольная работа", "task.pdf", "3. История", "10:20-11:05")));
        // the child's handed-in file of the Russian homework shows with its verification
        assertTrue(monday.containsAll(List.of("2. Русский язык", "Н", "упр. 112", "essay.docx")));
        // Index 1 is the second lesson, the Russian one.
        View essay = fileRow(list, 1, "essay.docx");
        assertEquals(View.VISIBLE, essay.findViewById(R.id.ivStatus).getVisibility());
        // The handed-in file is approved in the page's view model too, matching the status icon.
        assertTrue(((DiaryDayFragment) day(main, MONDAY)).getViewModel().getLessons().get(1).getStudentHomeWorkFiles().get(0).getApproved());

        // the next day's tab
        DiaryMainFragment diary = (DiaryMainFragment) AppRun.shown(main);
        // The picked Monday sits at tab 29 (see the pull below), so tab 30 is the day after.
        diary.tabs.getTabAt(30).select();
        assertTrue(AppRun.selectedTabShown(diary.tabs));
        LocalDate tuesday = MONDAY.plusDays(1);
        assertTrue(until(() -> day(main, tuesday) != null
                && texts(day(main, tuesday).getView()).contains("1. Русский язык"), 10000));
        assertTrue(texts(day(main, tuesday).getView()).contains("table.xlsx"));

        // after a pull on that day, a picked date is the day shown (index 29 of the rebuilt tabs)
        CafeteriaOrderTest.pull(day(main, tuesday).getView().findViewById(R.id.swipeRefreshLayout));
        LocalDate picked = MONDAY.minusDays(7);
        diary.onDateSet(null, picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        // After the date is picked the tabs are rebuilt around it, so the picked day is at index
        // 29.
        assertTrue(until(() -> day(main, picked) != null && diary.viewPager.getCurrentItem() == 29, 15000));
    }

    @Test
    public void disabledSectionShowsItsMessage() {
        // Switches the student's "dnevnik" service off on the server; the finally block turns it
        // back on even if an assertion fails.
        server.state().student(101).services.put("dnevnik", false);
        try {
            MainActivity main = AppRun.login("79001112233", "Parol123");
            main.findViewById(R.id.menu_diary).performClick();
            assertTrue(until(() -> AppRun.texts(main).contains("Услуга не подключена"), 10000));
            DiaryMainFragment diary = (DiaryMainFragment) AppRun.shown(main);
            assertEquals(View.VISIBLE, diary.serviceNotAccessed.getVisibility());
            // The pager is made invisible, not gone, while the message shows.
            assertEquals(View.INVISIBLE, diary.viewPager.getVisibility());
        } finally {
            server.state().student(101).services.put("dnevnik", true);
        }
    }

    @Test
    public void uploadSolutionFileThenRemoveIt() throws Exception {
        MainActivity main = openDiaryAt(MONDAY);
        DiaryDayFragment day = (DiaryDayFragment) day(main, MONDAY);
        RecyclerView list = day.getView().findViewById(R.id.list);
        // Identifies the first lesson's homework; the server has no solution from student 101 for
        // it yet.
        int solutionSchedule = day.getViewModel().getLessons().get(0).getHomework_solution_schedule_id();
        assertNull(server.state().diary.solution(solutionSchedule, 101));

        pickFile(main, list, 0, "answer.pdf");
        assertTrue(until(() -> texts(list).contains("answer.pdf"), 10000));
        DiaryData.Solution solution = server.state().diary.solution(solutionSchedule, 101);
        assertEquals("answer.pdf", solution.attached_files.get(0).name);
        // A newly handed-in file shows a status icon but is not yet approved.
        assertEquals(View.VISIBLE, fileRow(list, 0, "answer.pdf").findViewById(R.id.ivStatus).getVisibility());
        assertFalse(day.getViewModel().getLessons().get(0).getStudentHomeWorkFiles().get(0).getApproved());

        fileRow(list, 0, "answer.pdf").findViewById(R.id.ivDeleteFile).performClick();
        // A fixed 300 ms lets the delete confirmation dialog appear before its button is pressed.
        until(() -> false, 300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(until(() -> "Файл удалён".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(texts(list).contains("answer.pdf"));
        // The server's solution keeps its entry but its file list is now empty.
        assertTrue(solution.attached_files.isEmpty());
    }

    @Test
    public void fileOfAnotherTypeIsNotSent() throws Exception {
        MainActivity main = openDiaryAt(MONDAY);
        RecyclerView list = day(main, MONDAY).getView().findViewById(R.id.list);
        int before = server.state().diary.solutions.size();
        pickFile(main, list, 0, "game.exe");
        // The .exe extension is refused with a toast and nothing reaches the server, so the
        // solution count stays the same.
        assertTrue(until(() -> "Нельзя прикрепить файл с расширением .exe".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(before, server.state().diary.solutions.size());
    }

    /** Signs in, opens the diary from the bottom menu and moves it to the date (the date picker's answer). */
    static MainActivity openDiaryAt(LocalDate date) {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        main.findViewById(R.id.menu_diary).performClick();
        // The days list is non-null once the fragment has built its tabs, which onDateSet below
        // needs.
        assertTrue(until(() -> AppRun.shown(main) instanceof DiaryMainFragment
                && ((DiaryMainFragment) AppRun.shown(main)).days != null, 10000));
        // the picker's answer: its dialog (wdullaer) formats with an ICU pattern that the JVM's
        // SimpleDateFormat rejects under Robolectric, so the test hands on the picked date itself
        ((DiaryMainFragment) AppRun.shown(main)).onDateSet(null, date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // dump always throws, so on a timeout the failure carries the view chain and texts instead
        // of a bare false.
        assertTrue(until(() -> day(main, date) != null && day(main, date).getView() != null
                && texts(day(main, date).getView()).contains("1. Математика"), 15000)
                || dump(main, date));
        return main;
    }

    /** Taps "upload" on a lesson and answers the document picker with a file of that name (the host's part). */
    static void pickFile(MainActivity main, RecyclerView list, int lesson, String name) throws IOException {
        // Granted up front so that the upload path goes on to the picker instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("решение".getBytes("UTF-8"));
        }
        // The provider reads this static file; it must be set before the tap makes the app query
        // the provider.
        Files.file = file;
        Robolectric.setupContentProvider(Files.class, "test.documents");
        list.findViewHolderForAdapterPosition(lesson).itemView.findViewById(R.id.tvUploadNewFile).performClick();
        // The app's tap on upload must have started an ACTION_OPEN_DOCUMENT request for a result.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The provider ignores the path, so the name in the URI only has to match the written
        // file.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.documents/" + name)));
    }

    /** The page of the diary's pager for that date, once it is made. */
    static Fragment day(MainActivity main, LocalDate date) {
        Fragment diary = AppRun.shown(main);
        // Null while another fragment is shown or the diary is not attached.
        if (!(diary instanceof DiaryMainFragment) || !diary.isAdded()) return null;
        for (Fragment f : diary.getChildFragmentManager().getFragments()) {
            // Pages hold their date as an ISO string from LocalDate.toString, e.g. 2025-03-03;
            // pages with no view yet are skipped.
            if (f instanceof DiaryDayFragment && date.toString().equals(f.getArguments().getString("date"))
                    && f.getView() != null) return f;
        }
        return null;
    }

    /** The row of a lesson's file list that shows that name. */
    static View fileRow(RecyclerView list, int lesson, String name) {
        View row = list.findViewHolderForAdapterPosition(lesson).itemView;
        // Looks in the lesson's own files first, then in the handed-in ones; the first row whose
        // texts include the name wins.
        for (int id : new int[]{R.id.listFiles, R.id.listUploadedFiles}) {
            ViewGroup files = row.findViewById(id);
            for (int i = 0; i < files.getChildCount(); i++) {
                if (texts(files.getChildAt(i)).contains(name)) return files.getChildAt(i);
            }
        }
        throw new AssertionError("no file " + name);
    }

    /** Idles the main looper, letting its clock run so that frames (layout) happen, until the condition holds. */
    static boolean until(java.util.function.BooleanSupplier condition, long millis) {
        return AppRun.idleUntil(() -> {
            // Each poll moves the looper's clock 20 ms, so delayed posts and frames run between
            // checks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, millis);
    }

    static boolean dump(MainActivity main, LocalDate date) {
        Fragment d = day(main, date);
        RecyclerView l = d == null ? null : d.getView().findViewById(R.id.list);
        String h = "";
        // Climbs from the list through its parents, recording each view's class, height and
        // visibility, to show which one hides the list.
        for (View v = l; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) h += v.getClass().getSimpleName() + ":" + v.getHeight() + "/" + v.getVisibility() + " ";
        throw new AssertionError(h + date + " " + d + " " + (l == null ? "" : l.getChildCount() + " " + l.getAdapter() + " " + l.getHeight() + " " + ((View) l.getParent()).getVisibility()) + " " + (d == null ? "" : texts(d.getView())) + AppRun.texts(main));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Null, hidden views and their whole subtrees give no texts.
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out, so a cleared label does not add an entry.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The document provider's part: one file, with its display name. */
    public static class Files extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; pickFile sets it before each
         * use.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query with one row holding the name and size, the columns the app
            // reads for a picked file.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{file.getName(), file.length()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens read only, whatever mode is asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
