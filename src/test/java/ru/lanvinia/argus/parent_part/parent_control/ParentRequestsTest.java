/*
 * Robolectric tests of the parent requests section. The list loads in pages as it scrolls; a new
 * request is sent with a recipient and an uploaded file; a refused file type and a missing
 * recipient keep a request from being sent; and tapping a row opens that request's screen.
 * openRequests signs in, waits for the parent control flag in Prefs and for the first page of the
 * list, and newRequest then opens the create screen. Documents stands in for the document picker
 * by serving a local file through a content Uri. Results are checked both on screen and in
 * server.state()'s statements and uploaded files.
 */
package ru.lanvinia.argus.parent_part.parent_control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanvinia.argus.AppRun.layout;
import static ru.lanvinia.argus.AppRun.row;
import static ru.lanvinia.argus.AppRun.texts;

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
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.parent_control.view.CreateParentRequestFragment;
import ru.lanvinia.argus.parent_part.parent_control.view.RequestListFragment;
import ru.lanvinia.argus.parent_part.parent_control.view.ViewParentRequestActivity;
import ru.lanvinia.argus.utils.Prefs;
import standin.RequestData;
import standin.State;

/** Parent requests: the paged list, a new request with a file, one request's screen. */
@RunWith(RobolectricTestRunner.class)
public class ParentRequestsTest extends StandInTest {

    /** Signs in as the seed parent and opens the requests from the "more" menu; the first page has come. */
    private static RecyclerView openRequests(MainActivity[] mainOut) {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        // The activity goes back to the caller through the array, because the method's return
        // value is the list.
        mainOut[0] = main;
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MyChildrenMainFragment, 5000));
        // Waits until the app has stored the flag for the parent control section before going to
        // the menu that lists the section.
        assertTrue(AppRun.idleUntil(() -> Prefs.getBoolean(main, "SHOW_PARENT_CONTROL_SECTION", false), 5000));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_add_items);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        // row finds the menu row by the section title read from resources, so the test follows the
        // app's current wording.
        row(AppRun.shown(main).getView().findViewById(R.id.list), main.getString(R.string.section_title_parent_requests)).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof RequestListFragment, 5000));
        RecyclerView list = AppRun.shown(main).getView().findViewById(R.id.list);
        // A non-empty adapter means the first page has arrived.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    /** The document picker's provider (another app on a device): serves the file that a Uri names. */
    public static class Documents extends ContentProvider {
        /**
         * Registers this provider under the authority test.documents and builds the result intent.
         * The intent's Uri path is the file's path, so openFile can open the same file and query
         * reports its last segment as the name.
         */
        static Intent picked(File file) {
            Robolectric.setupContentProvider(Documents.class, "test.documents");
            return new Intent().setData(new Uri.Builder().scheme("content").authority("test.documents").path(file.getPath()).build());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets a single row holding only the display name, the Uri's last segment;
            // for example spravka.pdf, which is the name the server receives.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file named by the Uri's path read-only; a missing file throws
            // FileNotFoundException.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining operations return fixed empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens a new request from the list; the recipients have come when the parent's children's one
     * school is chosen for them (the create screen's own tvSchool: the list's rows have one too).
     */
    private static void newRequest(MainActivity main) {
        main.findViewById(R.id.bNewRequest).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof CreateParentRequestFragment, 5000));
        TextView school = AppRun.shown(main).getView().findViewById(R.id.tvSchool);
        assertTrue(AppRun.idleUntil(() -> school.getText().toString().equals("Школа №1"), 5000));
    }

    /** The account's newest request in the stand-in. */
    private static State.Statement newest() {
        List<State.Statement> all = server.state().statements;
        // Walks back from the end of the list to the last statement of account 1; if there is
        // none, the index reaches -1 and get throws.
        for (int i = all.size() - 1; ; i--) if (all.get(i).account_id == 1) return all.get(i);
    }

    @Test
    public void listPagesThroughRequests() {
        // Adds 11 statements for account 1, all sent to recipient 12; with the seeded request that
        // makes the 12 that the list reaches below.
        for (int n = 0; n < 11; n++) {
            State.Statement st = new State.Statement();
            // nextId gives each statement a new id, so numbers and subjects differ from row to
            // row.
            st.id = server.state().nextId(server.state().statements);
            st.account_id = 1;
            // %06d zero-pads the id; for example, id 7 becomes 000007, which a row shows after №.
            st.number = String.format("%06d", st.id);
            // n % 9 + 1 cycles the day from 1 to 9, so n = 9 gives day 1 again and the dates keep
            // one digit.
            st.dateTime = "2024-10-0" + (n % 9 + 1) + "T10:00:00";
            st.school_id = 1;
            st.subject = "Вопрос " + st.id;
            st.content = "Текст " + st.id;
            st.recipient_ids.add(12);
            server.state().statements.add(st);
        }
        MainActivity[] main = new MainActivity[1];
        RecyclerView list = openRequests(main);
        // The first page holds 10 of the 12 requests.
        assertEquals(10, list.getAdapter().getItemCount());
        // The newest added statement appears with its subject, school and recipient role.
        List<String> first = texts(row(list, "№" + newest().number));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Вопрос " + newest().id, "Школа №1", "Директор")));

        // After the list is laid out, scrolling far past the end loads the next page, which brings
        // the count to 12.
        layout(list, 800);
        list.scrollBy(0, 100000);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 12, 5000));
        layout(list, 800);
        list.scrollBy(0, 100000);
        // Idles for the full 300 because the condition is never true, giving any further page
        // request time to finish.
        AppRun.idleUntil(() -> false, 300);
        // A second scroll to the end must leave the count at 12: nothing is added past the last
        // page.
        assertEquals(12, list.getAdapter().getItemCount());
        // The seeded request, found on the last page, shows its stored date text, subject and
        // recipient.
        List<String> seed = texts(row(list, "№000001"));
        assertTrue(seed.toString(), seed.containsAll(Arrays.asList("2024-09-03T09:30:00", "Справка для бассейна", "Классный руководитель 5А")));
    }

    @Test
    public void createRequestWithFile() throws Exception {
        MainActivity[] m = new MainActivity[1];
        openRequests(m);
        MainActivity main = m[0];
        newRequest(main);
        // With no recipient chosen yet, the change-recipient link is hidden.
        assertFalse(main.findViewById(R.id.tvChangeReceiver).isShown());

        main.findViewById(R.id.tvPickReceivers).performClick();
        // Waits for the recipients picker to be a MaterialDialog before casting it.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 3000);
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(picker.getRecyclerView(), "Директор").performClick();
        // The short idle lets the row click take effect before the positive button confirms the
        // choice.
        AppRun.idleUntil(() -> false, 100);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.type(main, R.id.etTheme, "Справка");
        AppRun.type(main, R.id.editTextMessage, "Прошу справку об обучении");

        // Android creates the manifest's providers at the process start (androidx.startup
        // initializes WorkManager there); Robolectric makes them on first use
        main.getContentResolver().acquireContentProviderClient("ru.lanvinia.argus.androidx-startup").close();
        // a device online: WorkManager waits for a validated network (the upload's constraint)
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Without internet and validated capabilities on the active network, the upload work would
        // not meet its constraint and the file list would stay empty.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // the document picker's part: the user picks a file that a content Uri serves
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file is written in the app's files directory; its bytes are later compared with what
        // the server received.
        File doc = new File(main.getFilesDir(), "spravka.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 справка".getBytes("UTF-8"));
        main.findViewById(R.id.tvUploadFile).performClick();
        // Clicking upload starts the picker for a result; the test checks it is
        // ACTION_OPEN_DOCUMENT and answers with the Documents Uri, as if the user had chosen the
        // file.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Documents.picked(doc));
        RecyclerView files = main.findViewById(R.id.listFiles);
        // The file list gets its one row only after the upload finishes, so this waits up to
        // 10000.
        assertTrue(AppRun.idleUntil(() -> files.getAdapter().getItemCount() == 1, 10000));
        // The first recorded upload must carry the name from Documents.query and exactly the bytes
        // written above.
        RequestData.Upload upload = server.state().requests.files.get(0);
        assertEquals("spravka.pdf", upload.name);
        assertArrayEquals(Files.readAllBytes(doc.toPath()), upload.content);

        // Sending returns to the list; the newest statement of account 1 is the one just sent.
        main.findViewById(R.id.ivSend).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof RequestListFragment, 5000));
        RecyclerView list = AppRun.shown(main).getView().findViewById(R.id.list);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        State.Statement sent = newest();
        assertEquals("Справка", sent.subject);
        assertEquals("Прошу справку об обучении", sent.content);
        // The director chosen in the picker is recipient 12, and the request attaches the id of
        // the uploaded file.
        assertEquals(Arrays.asList(12), sent.recipient_ids);
        assertEquals(Arrays.asList(upload.id), sent.attached_files);
        assertTrue(texts(row(list, "№" + sent.number)).contains("Справка"));
    }

    @Test
    public void refusedFileAndNoRecipients() throws Exception {
        MainActivity[] m = new MainActivity[1];
        openRequests(m);
        MainActivity main = m[0];
        // Counts the statements before the attempt, to show that nothing new arrives.
        int sent = server.state().statements.size();
        newRequest(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File exe = new File(main.getFilesDir(), "setup.exe");
        // An .exe file with three bytes; the app refuses it because of its extension and shows a
        // dialog naming that extension.
        Files.write(exe.toPath(), new byte[]{1, 2, 3});
        main.findViewById(R.id.tvUploadFile).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                Documents.picked(exe));
        AppRun.dialog("Нельзя прикрепить файл с расширением .exe");

        // A subject and a text are filled in but no recipient is chosen, so sending shows the
        // choose-recipients toast and stays on the create screen.
        AppRun.type(main, R.id.etTheme, "Тема");
        AppRun.type(main, R.id.editTextMessage, "Текст");
        main.findViewById(R.id.ivSend).performClick();
        AppRun.idleUntil(() -> false, 300);
        assertEquals(main.getString(R.string.choose_recipients), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.shown(main) instanceof CreateParentRequestFragment);
        // Neither a statement nor the refused file reaches the server.
        assertEquals(sent, server.state().statements.size());
        assertTrue(server.state().requests.files.stream().noneMatch(f -> f.name.equals("setup.exe")));
    }

    @Test
    public void requestOpensOnTap() {
        MainActivity[] main = new MainActivity[1];
        RecyclerView list = openRequests(main);
        State.Statement st = newest();
        // row finds the request by the newest number; tapping it starts ViewParentRequestActivity,
        // which AppRun.next returns.
        row(list, "№" + st.number).performClick();
        Activity screen = AppRun.next();
        assertTrue(screen instanceof ViewParentRequestActivity);
        // The request screen must show the stored subject and content and the school.
        assertTrue(AppRun.texts(screen).containsAll(Arrays.asList(st.subject, st.content, "Школа №1")));
    }
}
