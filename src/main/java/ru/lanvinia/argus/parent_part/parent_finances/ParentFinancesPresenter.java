/*
 * Loads finance entries for a given date through CafeteriaRepository and pushes them to a
 * ParentFinancesView. Each call first checks the view is active, shows progress, then subscribes
 * and registers the subscription with the Presenter base. A result is delivered with setContent
 * before hideProgress, and errors are handed to checkError.
 */
package ru.lanvinia.argus.parent_part.parent_finances;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.Observer;

public class ParentFinancesPresenter extends Presenter {
    ParentFinancesView view;

    public ParentFinancesPresenter(ParentFinancesView view) {
        this.view = view;
    }

    public void getParentFinances(String date, boolean isForce) {
        // An inactive view gets no progress and no request.
        if (!isActive(view))
            return;
        view.showProgress();
        // A fresh repository per call; isForce is passed through unchanged.
        addSubscription(new CafeteriaRepository().getParentFinances(date, isForce)
                .subscribe(new Observer<ArrayList<FinancesByDay>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(ArrayList<FinancesByDay> result) {
                        // Content is set before progress is hidden, so the list is filled by the
                        // time the spinner goes away.
                        view.setContent(result);
                        view.hideProgress();
                    }
                }));

    }

    public interface ParentFinancesView extends BaseView {
        void setContent(ArrayList<FinancesByDay> finances);
    }

}
