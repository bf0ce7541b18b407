/*
 * Runs the cafeteria subsidies screen. loadSubsidies fetches per-day subsidy entries for the
 * current student, and checkSectionState fetches whether the section is available. Both are gated
 * by isActive, show progress first, and register their Rx subscription with addSubscription.
 * Results go into the CafeteriaSubsidiesView, and errors go to NetworkUtil.checkError.
 */
package ru.lanvinia.argus.parent_part.cafeteria.presenters;

import java.util.ArrayList;

import org.joda.time.DateTime;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaSubsidiesView;
import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class CafeteriaSubsidiesPresenter extends Presenter {

    CafeteriaSubsidiesView view;

    public CafeteriaSubsidiesPresenter(CafeteriaSubsidiesView view) {
        this.view = view;
    }

    public void loadSubsidies(DateTime currentDate, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            // The DateTime is sent as text in the "yyyy-MM-dd" pattern. The student id is
            // concatenated into a string, so 42 becomes "42".
            addSubscription(new CafeteriaRepository().loadSubsidies(currentDate.toString("yyyy-MM-dd"),
                    FamilyMember.getCurrentStudentId() + "", clearCache)
                    .subscribe(new Observer<ArrayList<PurchaseInDay>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkUtil.checkError(view, e);
                        }

                        @Override
                        public void onNext(ArrayList<PurchaseInDay> financesByDays) {
                            if (view != null) {
                                // Only this path hides progress, after the day list has been
                                // handed to the view.
                                view.setContent(financesByDays);
                                view.hideProgress();
                            }
                        }
                    }));
        }
    }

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

                        // Unlike the other onNext callbacks in these presenters, this one calls
                        // only setSectionState and does not hide progress itself.
                        @Override
                        public void onNext(SectionState sectionState) {
                            if (view != null) {
                                view.setSectionState(sectionState, clearCache);
                            }
                        }
                    }));
        }
    }

}
