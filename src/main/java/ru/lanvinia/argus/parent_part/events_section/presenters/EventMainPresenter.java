/*
 * Marks events as read on the server in bulk, either all events of one student or the parent's own
 * events, through ChildEventRepository. Each call shows progress and keeps the subscription with
 * the base presenter. On success it clears the matching local unread counter and tells the view;
 * errors go to checkError.
 */
package ru.lanvinia.argus.parent_part.events_section.presenters;

import android.content.Context;

import ru.lanvinia.argus.parent_part.events_section.view.EventMainView;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.models.ChildEventRepository;

import rx.Observer;

public class EventMainPresenter extends Presenter {

    private EventMainView view;

    public EventMainPresenter(EventMainView view) {
        this.view = view;
    }

    public void readAllEvents(int studentId) {
        // The view is checked again in onNext because it may have been detached while the request
        // was running.
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new ChildEventRepository().readAllEvent(studentId).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view, e);
                }

                @Override
                public void onNext(Object object) {
                    if (isActive(view)) {
                        // The counter cleared is the current student's, not one looked up by
                        // studentId.
                        FamilyMember.getCurrentStudent().setNewEvent(0);
                        view.setEventIsRead();
                        view.hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * context is final so the anonymous observer can use it to reach the User instance whose
     * unread count is reset.
     */
    public void readMyEvents(final Context context) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new ChildEventRepository().readMyEvent().subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view, e);
                }

                @Override
                public void onNext(Object object) {
                    if (isActive(view)) {
                        User.getInstance(context).setUnreadCount(0);
                        view.setEventIsRead();
                        view.hideProgress();
                    }
                }
            }));
        }
    }
}
