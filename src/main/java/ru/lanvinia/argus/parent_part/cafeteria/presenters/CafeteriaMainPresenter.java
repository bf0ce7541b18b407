/*
 * Asks CafeteriaRepository whether the cafeteria service section is enabled and reports that
 * boolean to CafeteriaView, showing progress while the request runs. The request starts only while
 * isActive(view) holds, and the result is applied only if the view is still active when it
 * arrives. Errors go to the inherited checkError.
 */
package ru.lanvinia.argus.parent_part.cafeteria.presenters;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaView;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;

import rx.Observer;
import rx.Subscription;

public class CafeteriaMainPresenter extends Presenter {

    CafeteriaView view;

    public CafeteriaMainPresenter(CafeteriaView view) {
        this.view = view;
    }

    /**
     * Only sectionState.isEnabled() reaches the view, and hideProgress runs after setSectionState
     * and only on success.
     */
    public void getCafeteriaState() {
        if (isActive(view)) {
            view.showProgress();
            Subscription subscription = new CafeteriaRepository().checkSectionState(Service.SERVICE_TYPE_CAFETERIA).subscribe(new Observer<SectionState>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view, e);
                }

                @Override
                public void onNext(SectionState sectionState) {
                    if (isActive(view)) {
                        view.setSectionState(sectionState.isEnabled());
                        view.hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }
    }
}
