/*
 * Holds the events shown on the children's events page and loads them in pages of up to 15 through
 * EventsRepository. The list returned by getEvents is the same object the view's adapter displays,
 * so each change is followed by view.notifyDataSetChanged. A short page sets blocked, which stops
 * further paging until a refresh. setEventRead tells the server an event is read and flips the
 * local flag four seconds later via the handler.
 */
package ru.lanvinia.argus.parent_part.events_section.presenters;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.joda.time.DateTime;

import ru.lanvinia.argus.parent_part.events_section.models.EventsRepository;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.Observer;

public class EventPresenter extends Presenter {

    public boolean blocked;
    ParentEventView view;
    private ArrayList<Event> events = new ArrayList<Event>();
    /**
     * Built with the no-argument Handler, it runs handleMessage on the looper of the thread that
     * created the presenter; the sleeping background thread hands its result over through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //Индекс события, которое помечаем прочитанным
            int position = msg.arg1;
            // A refresh during the delay may have cleared, shortened or replaced the list, so an
            // out-of-range index or one now holding a different event is ignored.
            if (position >= events.size() || events.get(position) != msg.obj)
                return;
            events.get(position).setRead(true);
            if (isActive(view)) view.notifyDataSetChanged();
        }
    };

    public EventPresenter(ParentEventView view) {
        this.view = view;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public Event getItem(int position) {
        return events.get(position);
    }

    /**
     * Once blocked is set, later paging calls only hide progress. A refresh loads from the start
     * again, and its page sets blocked anew.
     */
    public void loadEvents(DateTime date, boolean isRefresh, boolean allStudents) {
        if (!isActive(view) || (blocked && !isRefresh)) {
            view.hideProgress();
            return;
        }
        if (isRefresh) {
            // Clearing and notifying before the request empties the list on screen at once, so a
            // refresh never appends to stale rows.
            events.clear();
            view.notifyDataSetChanged();
        }
        view.showProgress();

        // This local name shadows the events field, which is why onNext writes through
        // EventPresenter.this.events.
        EventsRepository events = new EventsRepository();
        addSubscription(events.getEvents(date.toString("yyyy-MM-dd'T'HH:mm:ss"), allStudents).subscribe(new Observer<ArrayList<Event>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(ArrayList<Event> items) {
                if (isActive(view)) {
                    // A full page of 15 leaves paging open. For example, 9 items sets blocked, so
                    // the next scroll-triggered load only hides progress.
                    blocked = items.size() < 15;
                    EventPresenter.this.events.addAll(items);
                    view.notifyDataSetChanged();
                    view.hideProgress();
                }
            }
        }));
    }

    public void setEventRead(final int position) {
        final Event event = events.get(position);
        addSubscription(new EventsRepository().setReadEvent(event).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(Object item) {
                if (isActive(view))
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(4000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message = new Message();
                            message.arg1 = position;
                            message.obj = event;
                            handler.sendMessage(message);
                        }
                    }).start();
            }
        }));
    }

    /**
     * Counts events whose read flag is false; with three loaded events of which one is read, it
     * returns 2.
     */
    public int getEventCount() {
        int count = 0;
        for (Event event : events) {
            if (!event.isRead())
                count++;
        }
        return count;
    }

    public interface ParentEventView extends BaseView {
        void notifyDataSetChanged();
    }
}
