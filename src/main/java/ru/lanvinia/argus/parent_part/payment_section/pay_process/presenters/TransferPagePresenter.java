/*
 * Drives the transfer screen: loads cafeteria balances and moves money either from the parent or
 * from one child to another. Every method starts only when the view is active and shows progress
 * first. Each transfer is followed by a second request that reloads balances. Only after that
 * reload succeeds does the view get the new data, then transferComplete, then hideProgress, in
 * that order. Failures of either the transfer or the reload go to checkError from the base
 * Presenter.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.presenters;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.TransferRepository;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.PayProcessContract;

import rx.Observer;

public class TransferPagePresenter extends Presenter {
    PayProcessContract.TransferView view;
    public TransferPagePresenter(PayProcessContract.TransferView view){
        this.view=view;

    }

    /**
     * Plain load: on success the view gets the CafeteriaBalanceInfo and progress is hidden.
     */
    public void getBalanceInfo(){
        if(isActive(view)){
            view.showProgress();
            addSubscription(new TransferRepository()
                    .getBalanceInfo()
                    .subscribe(new Observer<CafeteriaBalanceInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view,e);
                        }

                        @Override
                        public void onNext(CafeteriaBalanceInfo cafeteriaBalanceInfo) {
                            // Rechecked because the view may no longer be active when the reply
                            // arrives.
                            if(isActive(view)){
                                view.setInfo(cafeteriaBalanceInfo);
                                view.hideProgress();
                            }
                        }
                    }));
        }
    }

    /**
     * sum is unboxed to double for the repository, so a null sum throws before any request is
     * made.
     */
    public void transferFromParentToChild(int studentId , Double sum){
        if(isActive(view)){
            // Progress is shown once here and hidden only by the reload's onNext.
            view.showProgress();
            addSubscription(new TransferRepository()
                    .transferParentToStudent(studentId,sum)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed transfer skips the reload, so setInfo and transferComplete
                            // are not called.
                            checkError(view,e);
                        }

                        @Override
                        public void onNext(Object o) {
                            if(isActive(view)){
                                // The reload starts only after the transfer reply arrives, so
                                // balances are fetched once the server has answered the transfer.
                                addSubscription(new TransferRepository()
                                        .getBalanceInfo()
                                        .subscribe(new Observer<CafeteriaBalanceInfo>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // If the reload fails, the transfer has still been
                                                // answered, yet the view gets checkError and never
                                                // transferComplete.
                                                checkError(view,e);
                                            }

                                            @Override
                                            public void onNext(CafeteriaBalanceInfo cafeteriaBalanceInfo) {
                                                if(isActive(view)){
                                                    view.setInfo(cafeteriaBalanceInfo);
                                                    // setInfo runs before transferComplete, so the view
                                                    // already holds fresh balances when it is told the
                                                    // transfer finished.
                                                    view.transferComplete();
                                                    view.hideProgress();
                                                }
                                            }
                                        }));
                            }
                        }
                    }));
        }
    }

    /**
     * Same chain as transferFromParentToChild, but the request names both the source and the
     * target child; the same unboxing rule applies to sum.
     */
    public void transferFromChildToChild(int fromId , int toId , Double sum){
        if(isActive(view)){
            view.showProgress();
            addSubscription(new TransferRepository()
                    .transferStudentToStudent(fromId,toId, sum)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view,e);
                        }

                        @Override
                        public void onNext(Object o) {
                            if(isActive(view)){
                                // Reload after a child-to-child transfer, handled exactly like the
                                // parent case.
                                addSubscription(new TransferRepository()
                                        .getBalanceInfo()
                                        .subscribe(new Observer<CafeteriaBalanceInfo>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                checkError(view,e);
                                            }

                                            @Override
                                            public void onNext(CafeteriaBalanceInfo cafeteriaBalanceInfo) {
                                                if(isActive(view)){
                                                    view.setInfo(cafeteriaBalanceInfo);
                                                    view.transferComplete();
                                                    view.hideProgress();

                                                }
                                            }
                                        }));
                            }
                        }
                    }));
        }
    }
}
