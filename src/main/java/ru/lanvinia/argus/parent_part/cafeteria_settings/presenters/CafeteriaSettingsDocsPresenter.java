/*
 * Fetches the subsidy documents for a given student and hands them to the docs page view. The
 * view's activity is checked before the request and again when results arrive. Errors go to the
 * inherited checkError.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.presenters;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.SubsidyDoc;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsDocsPageView;
import ru.lanvinia.argus.parent_part.models.Presenter;

import rx.Observer;

public class CafeteriaSettingsDocsPresenter extends Presenter {

    CafeteriaSettingsDocsPageView view;

    public CafeteriaSettingsDocsPresenter(CafeteriaSettingsDocsPageView view) {
        this.view = view;
    }

    public void getDocuments(int currentStudentId){
        // Returns before showing progress or starting a request when the view is not active.
        if (!isActive(view)) return;

        view.showProgress();

        addSubscription(new CafeteriaRepository().loadSubsidyDocuments(currentStudentId).subscribe(new Observer<ArrayList<SubsidyDoc>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(ArrayList<SubsidyDoc> docs) {
                if (isActive(view)) {
                    // Content is set before progress is hidden. Nothing is delivered to a view
                    // that became inactive during the request.
                    view.setContent(docs);
                    view.hideProgress();
                }
            }
        }));

    }

}
