/*
 * Loads the list of parent requests page by page from ParentRequestRepository, appending each page
 * to items and asking the view to redraw. The offset sent is the number of items already held, and
 * a page shorter than ten ends further loading until clearItems resets both the list and the stop
 * flag.
 */
package ru.lanvinia.argus.parent_part.parent_control.presenters;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequestRepository;

import rx.Observer;

public class ParentRequestPresenter extends Presenter {
    private ArrayList<ParentRequest> items = new ArrayList<>();
    /**
     * Set when a page comes back with fewer than ten entries; for example 25 requests arrive as
     * 10, 10 and 5, and the third page blocks further calls.
     */
    private boolean stopLoading = false;
    ParentRequestView view;

    public ParentRequestPresenter(ParentRequestView view) {
        this.view = view;
    }

    public void clearItems() {
        items.clear();
        stopLoading = false;
    }

    public void getParentRequests(boolean isUpdate) {
        if (stopLoading) {
            return;
        }
        // Skips the request when isActive reports the view inactive, so no progress indicator is
        // shown on a detached screen.
        if (!isActive(view)) {
            return;
        }
        view.showProgress();

        // items.size() is the offset: after two full pages the next call asks from 20; isUpdate is
        // passed through to the repository unchanged.
        addSubscription(new ParentRequestRepository().getParentRequests(items.size(), isUpdate)
                .subscribe(new Observer<ArrayList<ParentRequest>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view,e);
                    }

                    @Override
                    public void onNext(ArrayList<ParentRequest> list) {
                        stopLoading = list.size() < 10;

                        items.addAll(list);
                        view.reloadData();
                        view.hideProgress();
                    }
                }));
    }

    public ArrayList<ParentRequest> getItems() {
        return items;
    }

    public interface ParentRequestView extends BaseView {
        void reloadData();
    }
}
