/*
 * Robolectric tests of switching a tariff and of a refused payment. The first activates the
 * one-time access tariff from the available page, turns on the Push mode in the informing dialog,
 * and checks the new tariff and its enabled modes in the server state. The second lowers the
 * account's money to 50 so the cafeteria tariff can't be paid, then checks that the
 * insufficient-funds dialog appears and that nothing is charged, connected or recorded. The
 * balance is restored in finally.
 */
package ru.lanvinia.argus.parent_part.new_tariffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.lanvinia.argus.AppRun.find;
import static ru.lanvinia.argus.parent_part.new_tariffs.TariffsRun.page;
import static ru.lanvinia.argus.parent_part.new_tariffs.TariffsRun.press;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.parent_part.new_tariffs.view.AvailableTariffsFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MainTariffsFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MyTariffFragment;
import standin.State;
import standin.TariffData;

/** Switching to an available tariff with its informing modes; paying without enough money. */
@RunWith(RobolectricTestRunner.class)
public class TariffSwitchTest extends StandInTest {

    @Test
    public void switchesToOneTimeTariffWithChosenInformingMode() {
        MainTariffsFragment f = TariffsRun.openService("ПРОХОДНАЯ");
        View available = page(f, AvailableTariffsFragment.class, "Проходная: Разовый");
        TariffsRun.clickInRow(available, "Проходная: Разовый", R.id.bActivate);
        RecyclerView modes = TariffsRun.dialog("Выберите способ информирования").getRecyclerView();
        // Only the Push row's switch is toggled, so the enabled modes end up as [1].
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (find(modes.getChildAt(i), "Push") != null) modes.getChildAt(i).findViewById(R.id.switcher).performClick();
        }
        press("Выберите способ информирования", DialogAction.POSITIVE);
        // After confirming, the my-tariff page shows the new tariff together with its Push
        // notifications.
        assertTrue(TariffsRun.waitText(page(f, MyTariffFragment.class, "Проходная: Разовый"), "Push-уведомления"));
        TariffData.Connection c = server.state().tariffs.connection(1, 101, "access");
        // The connection now points at the one-time tariff, 13.
        assertEquals(13, c.tariff_id);
        assertEquals("[1]", c.enabled_modes.toString());
    }

    @Test
    public void payingWithoutEnoughMoneyTellsSoAndChargesNothing() {
        State.Account account = server.state().account(TariffsRun.LOGIN);
        double money = account.money;
        // 50 is below the tariff's price, so the payment is refused.
        account.money = 50;
        try {
            MainTariffsFragment f = TariffsRun.openService("СТОЛОВАЯ");
            find(page(f, MyTariffFragment.class, "Не оплачен"), "Оплатить").performClick();
            press("Оплатить тариф", DialogAction.POSITIVE);
            // This only waits for the insufficient-funds dialog; the dialog is left open.
            TariffsRun.dialog("Для оплаты тарифа недостаточно средств.");
            assertEquals(50, account.money, 0.001);
            assertEquals("disconnected", server.state().tariffs.connection(1, 101, "cafeteria").status);
            // A refused payment writes no operation record.
            assertTrue(server.state().tariffs.operations.isEmpty());
        } finally {
            account.money = money;
        }
    }
}
