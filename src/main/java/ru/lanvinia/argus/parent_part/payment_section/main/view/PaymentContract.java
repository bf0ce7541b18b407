/*
 * Declares the interfaces the payment screens use: a position click callback and the views for the
 * replenish and transfer pages.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.view;

import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;

public interface PaymentContract {
    interface ChildOnClickListener {
        void onClick(int pos);
    }

    interface ReplenishView extends BaseView {
        void setInfo(PaymentInfo paymentInfo);
        /**
         * ReplenishPresenter calls this after the PaymentInfo overload.
         */
        void setInfo(CafeteriaBalanceInfo balanceInfo);
    }

    interface TransferView extends BaseView {
    }
}
