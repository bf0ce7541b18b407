/*
 * Loads the data for the replenish page and pushes it into its view. Payment info comes first,
 * then the cafeteria balance info is requested from inside that result. The progress indicator is
 * shown before the first request and hidden only after the second one delivers. Every request is
 * registered through addSubscription, and errors go to checkError with the view. A separate call
 * refreshes the stored balances: the user's total and each student's money.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.presenters;

import android.content.Context;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaBalance;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaSettingsRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo;
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentRepository;
import ru.lanvinia.argus.parent_part.payment_section.main.view.PaymentContract;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.TransferRepository;

import rx.Observer;

public class ReplenishPresenter extends Presenter {

    PaymentContract.ReplenishView view;

    public ReplenishPresenter(PaymentContract.ReplenishView view) {
        this.view = view;
    }

    public void getPaymentInfo() {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new PaymentRepository()
                    .getPaymentInfo()
                    .subscribe(new Observer<PaymentInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view, e);
                        }

                        @Override
                        public void onNext(PaymentInfo paymentInfo) {
                            // Checked again because the view may have stopped being active while
                            // the request ran.
                            if (isActive(view)) {
                                // Each PayType is given its own map key as its type name; a map
                                // {"card": t} leaves t named "card".
                                for (String key : paymentInfo.getPay_types().keySet()) {
                                    paymentInfo.getPay_types().get(key).setTypeName(key);
                                }
                                // The balance request starts only after payment info is set, so
                                // the view gets the two setInfo calls in that order.
                                view.setInfo(paymentInfo);
                                addSubscription(new TransferRepository().getBalanceInfo()
                                        .subscribe(new Observer<CafeteriaBalanceInfo>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                checkError(view, e);
                                            }

                                            @Override
                                            public void onNext(CafeteriaBalanceInfo balanceInfo) {
                                                if (isActive(view)) {
                                                    view.setInfo(balanceInfo);
                                                    // Progress is hidden only here in this presenter, so
                                                    // a failure in either request leaves its handling to
                                                    // checkError.
                                                    view.hideProgress();
                                                }
                                            }
                                        }));

                            }
                        }
                    }));
        }
    }

    public void updateChildrenBalance(Context context) {
        addSubscription(new CafeteriaSettingsRepository().getBalance().subscribe(new Observer<CafeteriaBalance>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(CafeteriaBalance balance) {
                // Unlike getPaymentInfo, this does not check the view: results land in the User
                // singleton and the student models, not on screen.
                User.getInstance(context).setBalance(balance.getMoney());
                if (balance.getChildren() != null) {
                    for (String key : balance.getChildren().keySet()) {
                        Double sum = balance.getChildren().get(key);
                        // Keys are student ids as strings; a key "15" with 120.0 sets the money of
                        // the student found at 15 to 120.0, and a non-numeric key makes parseInt
                        // throw.
                        int id = Integer.parseInt(key);
                        FamilyMember member = FamilyMember.getStudents().get(id);
                        // Ids with no matching student are skipped.
                        if (member != null) {
                            member.setMoney(sum);
                        }
                    }
                }
            }
        }));
    }
}
