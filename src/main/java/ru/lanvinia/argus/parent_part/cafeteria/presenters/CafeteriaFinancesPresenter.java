/*
 * Drives the cafeteria finances screen. Each public call shows progress on the view, subscribes to
 * a repository observable and hands the result to the CafeteriaFinancesView callbacks. Both calls
 * start only while isActive(view) holds and register their subscription through addSubscription.
 * clearCache goes to the repository, and for the section state it is also passed back to
 * setSectionState.
 */
package ru.lanvinia.argus.parent_part.cafeteria.presenters;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class CafeteriaFinancesPresenter extends Presenter {

    CafeteriaFinancesView view;

    public CafeteriaFinancesPresenter(CafeteriaFinancesView view) {
        this.view = view;
    }

    /**
     * Queries the named section's state through BaseRepository. No callback here hides the
     * progress, and onError passes the view and error to NetworkUtil.checkError.
     */
    public void checkSectionState(String sectionName, final boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new BaseRepository().checkSectionState(sectionName, clearCache).subscribe(new Observer<SectionState>() {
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
                    }
                }
            }));
        }
    }

    /**
     * Loads per-day finance entries for yearMonth from CafeteriaRepository. On success, progress
     * is hidden before the list reaches setContent. Errors go to the inherited checkError, not to
     * NetworkUtil.checkError.
     */
    public void loadFinancesData(String yearMonth, final boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new CafeteriaRepository().getFinancesMonthly(yearMonth, clearCache)
                    .subscribe(new Observer<ArrayList<FinancesByDay>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view, e);
                        }

                        @Override
                        public void onNext(ArrayList<FinancesByDay> financesByDays) {
                            view.hideProgress();
                            view.setContent(financesByDays);
                        }
                    }));
        }
    }

    /**
     * The view declares only these two methods; showProgress and hideProgress come through
     * BaseView.
     */
    public interface CafeteriaFinancesView extends BaseView {
        void setSectionState(SectionState sectionState, boolean clearCache);

        void setContent(ArrayList<FinancesByDay> financesByDays);
    }
}
