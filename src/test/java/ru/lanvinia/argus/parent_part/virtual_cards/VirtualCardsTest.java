package ru.lanvinia.argus.parent_part.virtual_cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import com.zenravel.libesmartvirtualcard.controller.DataProviderRel;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.Group;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.identifiers.IdentifiersTest;
import ru.lanvinia.argus.parent_part.identifiers.view.MainIdentifiersFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.view.OrderingVirtualCardFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.view.StudentVirtualCardFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.view.VirtualCardsPageFragment;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.esmart.ESmart;
import standin.IdentifierHandlers.Device;

/** Virtual cards: the parent orders one for a child's phone; the student starts using theirs. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardsTest extends StandInTest {

    private static boolean shows(View v, String text) {
        IdentifiersTest.layout(v.getRootView());
        return !IdentifiersTest.find(v.getRootView(), text).isEmpty();
    }

    /** The devices page of the identifiers screen, once its list is filled. */
    private static RecyclerView devices(MainActivity main) {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppRun.idleUntil(() -> {
            if (!(AppRun.shown(main) instanceof MainIdentifiersFragment)) return false;
            for (Fragment f : AppRun.shown(main).getChildFragmentManager().getFragments())
                if (f instanceof VirtualCardsPageFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.list);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        }, 10000));
        return list[0];
    }

    @Test
    public void parentSeesDevicesAndOrdersCard() {
        MainActivity main = IdentifiersTest.open("79001112233", "Parol123", "Идентификаторы");
        RecyclerView list = devices(main);
        assertEquals("Виртуальные карты", ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        assertTrue(shows(list, "Samsung Galaxy A52"));
        assertTrue(shows(list, "0973820612"));
        assertTrue(shows(list, "Активна"));
        assertTrue(shows(list, "Карта не подключена"));
        // the card's details open with a tap on its row
        View details = list.getChildAt(0).findViewById(R.id.layoutVirtualCardDetail);
        assertFalse(details.isShown());
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        assertTrue(details.isShown());

        IdentifiersTest.find(list.getRootView(), "ЗАКАЗАТЬ КАРТУ").get(0).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof OrderingVirtualCardFragment
                && shows(main.findViewById(R.id.tvCost), "150.0 в год"), 10000));
        main.findViewById(R.id.buttonPay).performClick();

        Device redmi = server.state().identifiers.devices.get(1);
        assertTrue(AppRun.idleUntil(() -> redmi.card != null, 10000));
        assertEquals(1, redmi.card.status);
        assertNotNull(redmi.card.expired_at);
        String until = redmi.card.expired_at.substring(8, 10) + "." + redmi.card.expired_at.substring(5, 7) + "." + redmi.card.expired_at.substring(0, 4);
        String done = "Карта на устройстве Xiaomi Redmi 9 будет действовать до " + until;
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && done.contentEquals(((MaterialDialog) d).getContentView().getText())), 10000));
    }

    @Test
    public void studentStartsUsingCard() {
        // this phone is the student's Samsung with its card
        String uuid = OtherUtil.getUUID(RuntimeEnvironment.getApplication());
        server.state().identifiers.devices.get(0).uuid = uuid;
        MainActivity main = IdentifiersTest.open("79011112233", "Parol123", "Виртуальные карты");
        assertTrue(server.state().account("79011112233").devices.containsKey(uuid));
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof StudentVirtualCardFragment
                && "011,21188".contentEquals(((TextView) main.findViewById(R.id.tvCardNumber)).getText()), 10000));

        // the host's part: Bluetooth on, permissions granted
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.NFC);
        main.findViewById(R.id.bStartUse).performClick();

        assertTrue(AppRun.idleUntil(() -> ESmart.virtualCardIsInit(main), 20000));
        assertEquals("0973820612", Prefs.getString(main, "ESMART_VIRTUAL_CARD"));
        String group = Prefs.getString(main, "ESMART_GROUP_ID");
        assertEquals("41524755530000000000", group);
        Cursor c = main.getContentResolver().query(Uri.parse("content://" + main.getString(R.string.authority) + "/"
                + DataProviderRel.GROUP_COMPLETE_CONTENT), null, null, new String[]{group}, null);
        assertTrue(c.moveToFirst());
        assertTrue(Group.buildInstanceFromCursor(c).isEnabled());
        c.close();
        assertEquals(CardMode.TOUCH_AS_CARD, LibEsmartVirtualCard.getCardMode());
        AppRun.dialog("Виртуальная карта готова");
        assertEquals(View.GONE, main.findViewById(R.id.layoutStartUse).getVisibility());
        assertFalse(main.findViewById(R.id.bStartUse).isShown());
    }
}
