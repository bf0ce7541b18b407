/*
 * Robolectric tests of the tariffs section: the service list with the child's services and a diary
 * managed outside the app, the two pages of a service screen, and an externally managed tariff
 * whose activate button opens a description activity. Two of the tests add dnevnik to the
 * account's externally managed services and remove it again in finally, so the account's set is
 * restored even when an assertion fails. Each test also checks that browsing leaves a connection's
 * tariff id unchanged.
 */
package ru.lanvinia.argus.parent_part.new_tariffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.lanvinia.argus.AppRun.find;
import static ru.lanvinia.argus.parent_part.new_tariffs.TariffsRun.waitText;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_tariffs.view.AvailableTariffsFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.ExternalTariffDescriptionActivity;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MyTariffFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MainTariffsFragment;
import standin.State;

import static org.robolectric.Shadows.shadowOf;

/** The tariffs section: the service list, a service's two pages, an externally managed tariff. */
@RunWith(RobolectricTestRunner.class)
public class TariffServicesTest extends StandInTest {

    @Test
    public void serviceListShowsChildServicesAndExternalDiary() {
        State.Account account = server.state().account(TariffsRun.LOGIN);
        // Marking dnevnik as externally managed makes the list take the diary from the external
        // source named in the comment below.
        account.servicesWithExternalManagement.add("dnevnik");
        try {
            MainActivity main = TariffsRun.open("Тарифы");
            View root = main.getWindow().getDecorView();
            // The failure message lists every text on screen, so a miss shows what the screen held
            // instead.
            assertTrue(TariffsRun.texts(root).toString(), waitText(root, "СТОЛОВАЯ"));
            // the diary from services2/tariff (managed outside), the child's services from GET tariffs
            assertNotNull(find(root, "Тариф: Дневник: Базовый"));
            assertNotNull(find(root, "Тариф: Проходная: Стандарт (150.00)"));
            assertNotNull(find(root, "Нужна активация"));
            // The services list has exactly three rows.
            assertEquals(3, ((ListView) main.findViewById(R.id.lvServices)).getAdapter().getCount());
            // Opening the list changes no connection: the diary stays on tariff 21.
            assertEquals(21, server.state().tariffs.connection(account.id, 0, "dnevnik").tariff_id);
        } finally {
            account.servicesWithExternalManagement.remove("dnevnik");
        }
    }

    @Test
    public void serviceOpensItsCurrentAndAvailableTariffs() {
        MainTariffsFragment f = TariffsRun.openService("ПРОХОДНАЯ");
        // The pager holds exactly two pages, titled my tariff and available, in that order;
        // TariffsRun.page finds each one by its fragment class and a text it shows.
        assertEquals(2, f.viewPager.getAdapter().getCount());
        assertEquals("Мой тариф", f.viewPager.getAdapter().getPageTitle(0).toString());
        assertEquals("Доступные", f.viewPager.getAdapter().getPageTitle(1).toString());
        View mine = TariffsRun.page(f, MyTariffFragment.class, "Подключен");
        assertNotNull(find(mine, "Проходная: Стандарт"));
        View available = TariffsRun.page(f, AvailableTariffsFragment.class, "Проходная: Разовый");
        assertNotNull(find(available, "Проходная: Посуточный"));
        // The available page lists three tariffs for this service.
        assertEquals(3, ((RecyclerView) available.findViewById(R.id.list)).getAdapter().getItemCount());
        // Only viewing took place, so the access connection keeps tariff 11.
        assertEquals(11, server.state().tariffs.connection(1, 101, "access").tariff_id);
    }

    @Test
    public void externalTariffOpensItsDescription() {
        State.Account account = server.state().account(TariffsRun.LOGIN);
        account.servicesWithExternalManagement.add("dnevnik");
        try {
            MainTariffsFragment f = TariffsRun.openService("ДНЕВНИК");
            // The my-tariff page of an externally managed tariff shows the note about cost.
            assertNotNull(find(TariffsRun.page(f, MyTariffFragment.class, "Дневник: Базовый"), "Стоимость как у мобильного приложения"));
            View available = TariffsRun.page(f, AvailableTariffsFragment.class, "Дневник: Расширенный");
            // Activating starts ExternalTariffDescriptionActivity rather than switching the
            // tariff, as the unchanged tariff id below confirms; the intent is read from the
            // shadow application's queue of started activities.
            TariffsRun.clickInRow(available, "Дневник: Расширенный", R.id.bActivate);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(ExternalTariffDescriptionActivity.class.getName(), intent.getComponent().getClassName());
            // AppRun.next gives the started activity, whose screen tells the user to send an SMS.
            assertTrue(waitText(AppRun.next().getWindow().getDecorView(), "Отправьте СМС с текстом ДНЕВНИК"));
            assertEquals(21, server.state().tariffs.connection(account.id, 0, "dnevnik").tariff_id);
        } finally {
            account.servicesWithExternalManagement.remove("dnevnik");
        }
    }
}
