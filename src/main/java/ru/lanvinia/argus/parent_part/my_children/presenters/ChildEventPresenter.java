/*
 * Loads one day's events for the current student in one of three sections (diary, access passages
 * or cafeteria) and turns the repository results into lists of Event rows for MyChildEventView.
 * loadContent picks the branch by a case-insensitive match on the section. Each branch subscribes
 * to a ChildEventRepository stream and hands that subscription to addSubscription. The date is
 * expected as yyyy-MM-dd, the form that getStringDate and the cafeteria balance check compare
 * against. A section matching none of the three is ignored.
 */
package ru.lanvinia.argus.parent_part.my_children.presenters;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.my_children.models.ChildEventRepository;
import ru.lanvinia.argus.parent_part.my_children.models.DiaryEvent;
import ru.lanvinia.argus.parent_part.my_children.models.Event;
import ru.lanvinia.argus.parent_part.my_children.models.PassagesEvent;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildEventView;
import ru.lanvinia.argus.utils.LocalCurrency;

import rx.Observer;
import rx.functions.Func1;

public class ChildEventPresenter extends Presenter {

    /**
     * May be null; every callback checks it before calling into it.
     */
    MyChildEventView view;
    Context context;
    /**
     * One repository per presenter, created in the constructor and shared by all three branches.
     */
    ChildEventRepository repository;

    public ChildEventPresenter(MyChildEventView view, Context context) {
        this.view = view;
        this.context = context;
        repository = new ChildEventRepository();
    }

    /**
     * The date and refresh flag are passed to the repository unchanged. An unmatched section
     * starts no request and produces no callback.
     */
    public void loadContent(final String section, final String date, boolean refresh) {
        if (section.equalsIgnoreCase(Service.SERVICE_TYPE_DIARY)) {
            // The student id becomes a string by concatenation with an empty string. The stream
            // emits the day's DiaryEvent list, which is split below into marks rows and homework
            // rows.
            addSubscription(repository
                    .loadDiaryContent("" + FamilyMember.getCurrentStudentId(), date, refresh)
                    .subscribe(new Observer<List<DiaryEvent>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every branch handles errors the same way: it prints the stack trace
                            // and shows the message only while a view is attached.
                            e.printStackTrace();
                            if (view != null)
                                view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(List<DiaryEvent> events) {
                            //marks
                            ArrayList<Event> marksList = new ArrayList<>();

                            // Events with an empty marks list get no row. Each other event becomes
                            // one row whose text is its title followed by " - value" for every
                            // mark map holding a non-null value. For example, title T with marks 5
                            // and 4 gives "T - 5 - 4", while marks without values leave just "T".
                            for (DiaryEvent event : events) {
                                if (event.getMarks().size() > 0) {
                                    String markString = event.getTitle();
                                    for (HashMap map: event.getMarks()) {
                                        if (map.get("value") != null) {
                                            markString = markString + " - " + map.get("value");
                                        }
                                    }
                                    Event eventObj = new Event(Service.SERVICE_TYPE_DIARY, markString, null);
                                    marksList.add(eventObj);
                                }
                            }

                            ArrayList<Event> homeworkList = new ArrayList<>();

                            for (DiaryEvent event : events) {
                                // Only events whose homework string is non-null and non-empty get
                                // a row, with the title as text and the homework as the second
                                // field.
                                if (event.getHomework() != null && !event.getHomework().isEmpty()) {
                                    Event eventObj = new Event(Service.SERVICE_TYPE_HOMEWORK, event.getTitle(), event.getHomework());
                                    homeworkList.add(eventObj);
                                }
                            }

                            // The header row (a localized prefix plus the getStringDate label)
                            // goes at index 0, and only when homework exists. A day without
                            // homework therefore yields an empty list rather than a lone header.
                            if (homeworkList.size() > 0)
                                homeworkList.add(0, new Event(Service.SERVICE_TYPE_HOMEWORK, context.getString(R.string.excercise_to) + " " + getStringDate(date), null));

                            // Both sections are set on every emission, even when empty, so the
                            // view replaces rows left from a previously loaded date.
                            if (view != null) {
                                view.setEvents(Service.SERVICE_TYPE_DIARY, marksList);
                                view.setEvents(Service.SERVICE_TYPE_HOMEWORK, homeworkList);
                            }

                        }
                    })
            );
        } else if (section.equalsIgnoreCase(Service.SERVICE_TYPE_ACCESS)) {
            // Passages are converted to Event rows inside the stream, so the observer receives
            // ready-made rows.
            addSubscription(repository
                    .loadPassagesContent("" + FamilyMember.getCurrentStudentId(), date, refresh)
                    .map(new Func1<ArrayList<PassagesEvent>, ArrayList<Event>>() {
                        @Override
                        public ArrayList<Event> call(ArrayList<PassagesEvent> passagesEvents) {
                            ArrayList<Event> result;

                            ArrayList<Event> eventList = new ArrayList<>();

                            if (passagesEvents.size() > 0) {
                                // Only the first PassagesEvent is read; any further elements in
                                // the list are ignored. Each passage map supplies an action and a
                                // time.
                                for (HashMap map: passagesEvents.get(0).getPassages()) {
                                    String action = (String) map.get("action");
                                    // The action is compared case-insensitively with two fixed
                                    // words and swapped for the matching localized string; any
                                    // other action passes through unchanged.
                                    if (action.equalsIgnoreCase("зашел"))
                                        action = context.getString(R.string.came_in);

                                    if (action.equalsIgnoreCase("вышел"))
                                        action = context.getString(R.string.left);

                                    // Row text is the action, a localized connector, then the
                                    // time. The row type is the section string the caller passed.
                                    Event event = new Event(section, action + " " + context.getString(R.string.in) + " " + (String) map.get("time"), null);
                                    eventList.add(event);
                                }
                            }

                            // Keep the first and the last two passages, the rest collapse into a "more" item
                            if (eventList.size() > 3) {
                                // With five passages p0..p4, hidden is 2 and the result becomes
                                // [p0, more-2, p3, p4]. With three or fewer passages the whole
                                // list is returned.
                                int hidden = eventList.size() - 3;

                                ArrayList<Event> internList = new ArrayList<>();
                                internList.add(eventList.get(0));
                                internList.add(eventList.get(eventList.size() - 2));
                                internList.add(eventList.get(eventList.size() - 1));

                                // The summary text is the localized "more" word, the hidden count,
                                // and text that Event.getPassagesTitle chooses from that count.
                                Event event = new Event(Service.SERVICE_TYPE_ACCESS, context.getString(R.string.more) + " " + hidden + Event.getPassagesTitle(hidden), null);
                                // Only the summary row is marked with setToPassages and
                                // setEnabled; the ordinary rows are left as constructed.
                                event.setToPassages(true);
                                event.setEnabled(true);
                                // Inserting at index 1 places the summary between the first
                                // passage and the last two.
                                internList.add(1, event);

                                result = internList;
                            }
                            else {
                                result = eventList;
                            }

                            return result;
                        }
                    })
                    .subscribe(new Observer<ArrayList<Event>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (view != null)
                                view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(ArrayList<Event> events) {
                            // Rows go to the section string the caller supplied, not to a fixed
                            // constant.
                            if (view != null)
                                view.setEvents(section, events);
                        }
                    })
            );
        } else if (section.equalsIgnoreCase(Service.SERVICE_TYPE_CAFETERIA)) {
            addSubscription(repository
                    .loadCafeteriaContent("" + FamilyMember.getCurrentStudentId(), date, refresh)
                    .subscribe(new Observer<HashMap<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (view != null)
                                view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(HashMap<String, String> result) {
                            // A result without a "total" key sets nothing, so the section keeps
                            // whatever it showed before.
                            if (result.containsKey("total")) {
                                if (view != null) {
                                    // A total of exactly "0" clears the section with an empty
                                    // list; any other value gives a single row.
                                    if (!result.get("total").equalsIgnoreCase("0")) {

                                        final String title = context.getString(R.string.spent) + ' ' + result.get("total") + " " + LocalCurrency.longCurrency();
                                        // The balance is the row's second field only when the
                                        // student has a money value and the requested date equals
                                        // today formatted as yyyy-MM-dd. For any other date it is
                                        // null.
                                        final String balance = (FamilyMember.getCurrentStudent().getMoney() != null) && date.equalsIgnoreCase(new DateTime().toString("yyyy-MM-dd")) ?
                                                context.getString(R.string.balance) + " " + FamilyMember.getCurrentStudent().getMoney() : null;

                                        view.setEvents(Service.SERVICE_TYPE_CAFETERIA, new ArrayList<Event>() {{
                                            add(new Event(Service.SERVICE_TYPE_CAFETERIA, title, balance));
                                        }});
                                    } else {
                                        view.setEvents(Service.SERVICE_TYPE_CAFETERIA, new ArrayList<Event>());
                                    }
                                }
                            }
                        }
                    })
            );
        }
    }

    /**
     * Compares the date with the current date shifted by 0, -1 and +1 days, giving the uppercased
     * localized today, yesterday or tomorrow word. Any other date is reformatted as dd.MM.yyyy.
     */
    private String getStringDate(String date) {
        String buffer;

        if (date.equalsIgnoreCase(new DateTime().toString("yyyy-MM-dd"))) {
            buffer = context.getString(R.string.today).toUpperCase();
        } else if (date.equalsIgnoreCase(new DateTime().minusDays(1).toString("yyyy-MM-dd"))) {
            buffer = context.getString(R.string.yesterday).toUpperCase();
        } else if (date.equalsIgnoreCase(new DateTime().plusDays(1).toString("yyyy-MM-dd"))) {
            buffer = context.getString(R.string.tomorrow).toUpperCase();
        } else {
            // DateTime.parse reads the ISO form, so an input not in that form throws here.
            buffer = DateTime.parse(date).toString("dd.MM.yyyy");
        }

        return buffer;
    }
}
