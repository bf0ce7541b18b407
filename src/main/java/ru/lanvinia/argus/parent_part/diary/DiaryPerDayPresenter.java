/*
 * Loads the diary entries of the current student for one date and hands them to a DiaryPerDayView,
 * switching to an empty screen when the result has no entries.
 */
package ru.lanvinia.argus.parent_part.diary;

import org.json.JSONArray;

import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.my_children.models.ChildEventRepository;
import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.Observer;

public class DiaryPerDayPresenter extends Presenter {
    DiaryPerDayView view;

    public DiaryPerDayPresenter(DiaryPerDayView view) {
        this.view = view;
    }

    public interface DiaryPerDayView extends BaseView {
        void setContent(JSONArray content);
        void showEmptyScreen();
    }

    /**
     * Does nothing unless the view is active; otherwise shows progress and subscribes to the
     * repository load for the given date, passing need_refresh through unchanged.
     */
    public void getDiaryContent(String date, boolean need_refresh) {
        if (isActive(view)) {
            view.showProgress();
            ChildEventRepository repository = new ChildEventRepository();
            addSubscription(repository.loadDiaryJsonContent(FamilyMember.getCurrentStudentId() + "", date, need_refresh).subscribe(new Observer<JSONArray>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Error handling is left to checkError; progress is not hidden on this path.
                    checkError(view, e);
                }

                @Override
                public void onNext(JSONArray o) {

                    // A zero-length array picks showEmptyScreen instead of setContent; progress is
                    // hidden in both cases.
                    if (o.length() == 0) {
                        view.showEmptyScreen();
                    } else {
                        view.setContent(o);
                    }
                    view.hideProgress();
                }
            }));
        }
    }
}
