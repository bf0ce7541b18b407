/*
 * Loads one day's passages and the on/off state of the section through ChildEventRepository, and
 * passes the results to a PassagesPerDayView. Each load shows progress, subscribes to the
 * repository's Observable and registers the subscription with addSubscription from Presenter.
 * Errors from either load go to checkError together with the view. The section-state load runs
 * only while isActive(view) holds, and it checks that again when the result arrives.
 */
package ru.lanvinia.argus.parent_part.passages_section.presenters;

import org.json.JSONArray;

import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.my_children.models.ChildEventRepository;
import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.Observer;

public class PassagesPerDayPresenter extends Presenter {

    /**
     * Set once in the constructor; every callback reports to this view.
     */
    PassagesPerDayView view;

    public interface PassagesPerDayView extends BaseView {
        void setContent(JSONArray jsonArray);

        void showEmptyScreen();

        void setSectionState(SectionState sectionState, boolean clearCache);
    }

    public PassagesPerDayPresenter(PassagesPerDayView view) {
        this.view = view;
    }

    /**
     * The date string is passed to the repository unchanged. The student is whoever FamilyMember
     * currently holds, and that id is turned into a string by concatenating it with "".
     */
    public void loadPassages(String date, boolean useFakeData) {
        view.showProgress();
        ChildEventRepository mChildEventRepository = new ChildEventRepository();

        addSubscription(mChildEventRepository.loadPassagesJsonContent("" + FamilyMember.getCurrentStudentId(), date, useFakeData)
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(JSONArray jsonArray) {
                        // Progress is hidden before deciding what to show, so both outcomes leave
                        // the spinner off.
                        view.hideProgress();
                        // A zero-length array means no passages for that day, which shows the
                        // empty screen instead of an empty list.
                        if (jsonArray.length() == 0) view.showEmptyScreen();
                        else view.setContent(jsonArray);
                    }
                }));
    }

    /**
     * The service type is always Service.SERVICE_TYPE_ACCESS; only the service name and clearCache
     * vary. clearCache is also forwarded to the view together with the result.
     */
    public void loadSectionsState(String service, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new ChildEventRepository()
                    .loadSectionState(Service.SERVICE_TYPE_ACCESS, service, clearCache)
                    .subscribe(new Observer<SectionState>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view, e);
                        }

                        @Override
                        public void onNext(SectionState sectionState) {
                            // The result arrives asynchronously, so the view may no longer be
                            // active by then; in that case the state is dropped.
                            if (isActive(view)) {
                                view.setSectionState(sectionState, clearCache);
                            }
                        }
                    }));
        }
    }
}
