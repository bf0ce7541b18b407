/*
 * Fetches one page of parent-side events from the API and marks single events as read. Both calls
 * return Observables passed through the base repository's applySchedulers transformer. getEvents
 * turns the raw response into a JSON array, and parseEvents builds Event objects from it, dropping
 * entries that lack a message or fail to parse.
 */
package ru.lanvinia.argus.parent_part.events_section.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.OtherUtil;

import rx.Observable;
import rx.functions.Func1;

public class EventsRepository extends BaseRepository {

    /**
     * date is sent as the datetime query value, and a page size of 15 is always requested;
     * EventPresenter treats fewer than 15 results as the last page. With allStudents false the
     * current student's id is added, otherwise no studentId filter is sent.
     */
    public Observable<ArrayList<Event>> getEvents(String date, boolean allStudents) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("datetime", date);
        query.put("count", "15");
        if (!allStudents)
            query.put("studentId", FamilyMember.getCurrentStudentId() + "");
        return api.getEvents(query)
                .map(new Func1<Object, ArrayList<Event>>() {
                    @Override
                    public ArrayList<Event> call(Object offers) {
                        // The raw response is cast to an ArrayList and converted to a JSONArray
                        // before parsing.
                        return parseEvents(OtherUtil.convertArrayListToJSON((ArrayList) offers));
                    }
                }).compose(applySchedulers());
    }

    public Observable<Object> setReadEvent(Event event) {
        return api.setEventRead(event.getId())
                .compose(applySchedulers());
    }


    /**
     * Each element is parsed on its own. A JSONException, such as one from a missing type, read or
     * subject field, is printed and only that element is skipped. Entries with no message or an
     * empty message are dropped as well.
     */
    private static ArrayList<Event> parseEvents(JSONArray jsonArray) {
        ArrayList<Event> events = new ArrayList<Event>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                Event item = new Event();
                item.setId(jsonObject.getInt("id"));
                if (!jsonObject.has("message") || jsonObject.getString("message").isEmpty())
                    continue;
                item.setText(jsonObject.getString("message"));
                // The literal string "null" is treated like an absent value, so the date stays
                // unset.
                if (jsonObject.has("date") && !jsonObject.getString("date").isEmpty() && !jsonObject.getString("date").equals("null"))
                    item.setDate(jsonObject.getString("date"));
                if (jsonObject.has("datetime") && !jsonObject.getString("datetime").isEmpty() && !jsonObject.getString("datetime").equals("null"))
                    item.setDatetime(jsonObject.getString("datetime"));
                item.setType(jsonObject.getString("type"));
                item.setRead(jsonObject.getBoolean("read"));
                if (jsonObject.has("subtype"))
                    item.setSubtype(jsonObject.getString("subtype"));
                if (jsonObject.has("icon_url"))
                    item.setIcon_url(jsonObject.getString("icon_url"));
                if (jsonObject.has("more_url"))
                    item.setMore_url(jsonObject.getString("more_url"));
                // The student id comes from the id of the nested subject object.
                item.setStudentId(jsonObject.getJSONObject("subject").getInt("id"));
                events.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return events;
    }
}
