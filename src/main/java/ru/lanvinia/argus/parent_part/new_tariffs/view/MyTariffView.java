/*
 * Callbacks MyTariffPresenter uses to report results to MyTariffFragment, which is passed to it as
 * this view; errors and progress come from BaseView.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;

public interface MyTariffView extends BaseView {
    void disableSuccess(TariffDetail tariff);

    void paySubscriptionSuccess(TariffDetail tariff);

    void pauseSuccess(TariffDetail tariffDetail);

    /**
     * Receives message text, which MyTariffFragment shows as dialog content.
     */
    void haveNotMoney(String text);

    void payInformingModeSuccess();

    void enabledInformingModesSuccess(TariffDetail tariffDetail);

    void resumeSuccess(TariffDetail tariffDetail);

    void setDetailOfTariff(TariffDetail tariffDetail);

    void paySuccess(TariffDetail tariffDetail);

}
