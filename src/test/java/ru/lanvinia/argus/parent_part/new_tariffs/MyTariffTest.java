/*
 * Robolectric tests that drive one service's tariff screen through the TariffsRun steps and then
 * check the result in server.state(): buying a period, then pausing, resuming and disconnecting
 * the access service; paying the unpaid cafeteria tariff; and turning on and paying an SMS
 * informing mode for the diary. Each test reads the account's money before acting and asserts the
 * exact amount charged afterwards, so the prices of the seeded tariffs and modes are built into
 * the expected differences. Dialogs are found by a text they show and confirmed with their
 * positive button, so the steps must follow the order in which the app opens its dialogs.
 */
package ru.lanvinia.argus.parent_part.new_tariffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.lanvinia.argus.AppRun.find;
import static ru.lanvinia.argus.parent_part.new_tariffs.TariffsRun.page;
import static ru.lanvinia.argus.parent_part.new_tariffs.TariffsRun.press;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MainTariffsFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MyTariffFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import standin.State;
import standin.TariffData;

/** My tariff: a subscription period, pause, resume, disconnect; paying a tariff and informing modes. */
@RunWith(RobolectricTestRunner.class)
public class MyTariffTest extends StandInTest {

    /**
     * Looks the connection up again on every call rather than keeping it, because a step can
     * replace or remove it; after a disconnect this returns null.
     */
    static TariffData.Connection connection(String service) {
        return server.state().tariffs.connection(1, 101, service);
    }

    @Test
    public void buysPeriodPausesResumesAndDisconnects() {
        // The account object is the server's live state, so reading account.money after a step
        // shows whatever the app's requests charged.
        State.Account account = server.state().account(TariffsRun.LOGIN);
        double money = account.money;
        MainTariffsFragment f = TariffsRun.openService("ПРОХОДНАЯ");
        MainActivity main = (MainActivity) f.getActivity();
        // page waits until the my-tariff page shows a text containing the buy label; the button
        // found on that page is then clicked, which opens the period dialog.
        find(page(f, MyTariffFragment.class, "Купить"), "Купить").performClick();
        MaterialDialog periods = TariffsRun.dialog("3 месяца");
        // Picks the first row of the period list before confirming; the check below expects that
        // choice to cost 150.
        periods.getRecyclerView().getChildAt(0).performClick();
        press("3 месяца", DialogAction.POSITIVE);
        press("Подписка оплачена", DialogAction.POSITIVE);
        assertEquals(money - 150, account.money, 0.001);
        assertNotNull(connection("access").periodEnd);
        String end = connection("access").periodEnd;
        // periodEnd is stored as year-month-day, while the page shows day.month.year: for
        // YYYY-MM-DD the slices 8–10, 5–7 and 0–4 give DD.MM.YYYY, which is the text that page
        // waits for.
        String shown = end.substring(8, 10) + "." + end.substring(5, 7) + "." + end.substring(0, 4);
        find(page(f, MyTariffFragment.class, shown), "Приостановить").performClick();
        press("Тариф будет приостановлен", DialogAction.POSITIVE);
        // The pause needs two confirmations; only after the second does the status read suspended.
        press("Пауза", DialogAction.POSITIVE);
        assertEquals("suspended", connection("access").status);
        // After a pause the app leaves the service screen for the section list, which must show
        // the paused label before the service is opened again.
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof SectionTariffMainFragment, 5000));
        assertTrue(TariffsRun.waitText(main.getWindow().getDecorView(), "На паузе"));

        // The earlier fragment is no longer shown, so the service is reopened from the list in the
        // same activity.
        f = TariffsRun.service(main, "ПРОХОДНАЯ");
        find(page(f, MyTariffFragment.class, "Возобновить"), "Возобновить").performClick();
        press("Возобновить тариф?", DialogAction.POSITIVE);
        press("Продлить", DialogAction.POSITIVE);
        assertEquals("connected", connection("access").status);
        // The page that shows the pause button again belongs to the resumed tariff; its disconnect
        // button is the one pressed.
        find(page(f, MyTariffFragment.class, "Приостановить"), "Отключить").performClick();
        press("Оплаченные дни сгорят", DialogAction.POSITIVE);
        press("Остановлен", DialogAction.POSITIVE);
        // Disconnecting removes the connection record entirely, so the lookup returns null.
        assertNull(connection("access"));
        // A final copy of f for the lambda below, since f was reassigned.
        MainTariffsFragment screen = f;
        // After a disconnect, the service screen moves to its second page, the available tariffs.
        assertTrue(AppRun.idleUntil(() -> screen.viewPager.getCurrentItem() == 1, 5000));
        // The balance still reflects only the purchase: resuming and disconnecting charge nothing.
        assertEquals(money - 150, account.money, 0.001);
    }

    @Test
    public void paysUnpaidTariff() {
        State.Account account = server.state().account(TariffsRun.LOGIN);
        double money = account.money;
        MainTariffsFragment f = TariffsRun.openService("СТОЛОВАЯ");
        // The cafeteria tariff starts unpaid, so its page shows the unpaid label and a pay button.
        find(page(f, MyTariffFragment.class, "Не оплачен"), "Оплатить").performClick();
        press("Оплатить тариф \"Столовая: Месяц\"", DialogAction.POSITIVE);
        press("Оплата", DialogAction.POSITIVE);
        assertEquals("connected", connection("cafeteria").status);
        assertNotNull(connection("cafeteria").periodEnd);
        // Paying one month takes 250, connects the tariff and gives it a period end.
        assertEquals(money - 250, account.money, 0.001);
        // The page has to refresh to the connected label for the tariff that was paid.
        assertTrue(TariffsRun.waitText(page(f, MyTariffFragment.class, "Столовая: Месяц"), "Подключен"));
    }

    @Test
    public void choosesAndPaysInformingMode() {
        State.Account account = server.state().account(TariffsRun.LOGIN);
        double money = account.money;
        MainTariffsFragment f = TariffsRun.openService("ДНЕВНИК");
        // The diary's one-time tariff page has the button that opens the notifications dialog.
        find(page(f, MyTariffFragment.class, "Дневник: Разовый"), "Настроить уведомления").performClick();
        RecyclerView modes = TariffsRun.dialog("СМС-уведомления").getRecyclerView();
        // Toggles the switch only in the dialog rows where find locates the SMS text.
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (find(modes.getChildAt(i), "СМС") != null) modes.getChildAt(i).findViewById(R.id.switcher).performClick();
        }
        press("СМС-уведомления", DialogAction.POSITIVE);
        press("Уведомления изменены", DialogAction.POSITIVE);
        // The enabled modes are compared in the list's toString form.
        assertEquals("[1, 2]", connection("dnevnik").enabled_modes.toString());

        // Once a page shows the pay text, the row showing SMS inside the list
        // listInformingModesWithoutSMS gets its pay button clicked.
        View mine = page(f, MyTariffFragment.class, "Оплатить");
        RecyclerView list = mine.findViewById(R.id.listInformingModesWithoutSMS);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), "СМС") != null) list.getChildAt(i).findViewById(R.id.buttonPay).performClick();
        }
        press("Оплатить уведомления \"СМС-уведомления\"", DialogAction.POSITIVE);
        press("Уведомления оплачены", DialogAction.POSITIVE);
        assertEquals("[1, 2]", connection("dnevnik").paid_modes.toString());
        // Paying for the SMS mode costs 60.
        assertEquals(money - 60, account.money, 0.001);
    }
}
