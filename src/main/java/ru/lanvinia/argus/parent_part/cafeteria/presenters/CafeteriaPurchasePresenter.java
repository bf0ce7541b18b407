/*
 * Runs the cafeteria purchase screen. loadPurchase fetches purchases grouped by day for the
 * current student, and checkSectionState fetches the section's availability. Both show progress on
 * the CafeteriaPurchaseView, register their Rx subscription with addSubscription, and do nothing
 * unless isActive accepts the view. Results reach the view and hide progress; errors go to
 * NetworkUtil.checkError.
 */
package ru.lanvinia.argus.parent_part.cafeteria.presenters;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaPurchaseView;
import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class CafeteriaPurchasePresenter extends Presenter {

    CafeteriaPurchaseView view;

    public CafeteriaPurchasePresenter(CafeteriaPurchaseView view) {
        this.view = view;
    }

    /**
     * Asks the repository's by-month loader for the month containing date, keyed by the current
     * student id turned into a string, for example 42 becomes "42". It passes clearCache through
     * unchanged.
     */
    public void loadPurchase(String date, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new CafeteriaRepository().loadPurchaseByMonth(date, FamilyMember.getCurrentStudentId() + "", clearCache)
                .subscribe(
                    new Observer<ArrayList<PurchaseInDay>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkUtil.checkError(view, e);
                        }

                        @Override
                        public void onNext(ArrayList<PurchaseInDay> purchase) {
                            if (view != null) {
                                // The view receives the whole list in one call, and progress is
                                // hidden only after setContent returns.
                                view.setContent(purchase);
                                view.hideProgress();
                            }
                        }
                    }
                )
            );
        }
    }

    /**
     * The clearCache flag is sent to the repository and also echoed back to the view with the
     * SectionState, so the view can pass it on to its next load.
     */
    public void checkSectionState(String serviceType, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new BaseRepository().checkSectionState(serviceType, clearCache)
                .subscribe(new Observer<SectionState>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkUtil.checkError(view, e);
                    }

                    @Override
                    public void onNext(SectionState sectionState) {
                        if (view != null) {
                            view.setSectionState(sectionState, clearCache);
                            view.hideProgress();
                        }
                    }
                }));
        }
    }

}
