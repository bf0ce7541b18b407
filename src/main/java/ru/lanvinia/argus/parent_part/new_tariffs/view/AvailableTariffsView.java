/*
 * Callbacks a presenter uses to give loaded tariffs to the screen and report a completed
 * activation.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;

public interface AvailableTariffsView extends BaseView {
    void setTariffs(ArrayList<TariffDetail> data);

    void tariffActivated(TariffDetail activatedTariff);
}
