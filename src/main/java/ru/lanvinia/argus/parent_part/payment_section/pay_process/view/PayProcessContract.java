/*
 * Declares the view callbacks that the pay-process presenters call, each extending BaseView: a
 * pay-type click, the payment page URL, transfer completion with cafeteria balance info, and
 * removal of a card by index.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;

public interface PayProcessContract {


    interface PickPayTypes extends BaseView{
        void clickToPayType(String type);
    }

    interface FirstPayView extends BaseView {
        void setUrl(String url);
    }

    interface TransferView extends BaseView {
        void transferComplete();
        void setInfo(CafeteriaBalanceInfo info);
    }

    interface CardsView extends BaseView {
        void removeSuccess(int indexCard);
    }
}
