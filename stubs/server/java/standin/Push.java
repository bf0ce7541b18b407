/*
 * Stand-in server (not part of the app): the data message the server hands to FCM for an event,
 * as the app's push service receives it in the intent's extras.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.State.Event;

public class Push {

    /** The push for one event: its id, whose it is (subject), text, type, subtype and time. */
    public static Map<String, String> message(State state, int eventId) {
        for (Event e : state.events) {
            if (e.id != eventId) continue;
            Map<String, Object> subject = new LinkedHashMap<>();
            subject.put("id", e.student_id == 0 ? e.account_id : e.student_id);
            subject.put("type", e.student_id == 0 ? "parent" : "student");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(e.id));
            m.put("subject", StandInServer.GSON.toJson(subject));
            m.put("message", e.message);
            m.put("type", e.type);
            m.put("subtype", e.subtype);
            m.put("date", e.datetime.substring(0, 10));
            m.put("datetime", e.datetime);
            return m;
        }
        throw new IllegalArgumentException("no event " + eventId);
    }
}
