/*
 * Stand-in server handlers (not part of the app): a child's passages of a day (made from weekday
 * rules in ChildrenData) and the events feed (State.events): pages, read marks. Each answer is
 * computed from State and the request.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;
import standin.State.Event;
import standin.State.Student;

class ChildrenHandlers {

    static void register(StandInServer s) {
        s.route("GET", "passages", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            return passages(r.state, st, date(r.required("date")));
        });
        s.route("GET", "events", ChildrenHandlers::events);
        s.route("PUT", "event/{id}/read", r -> {
            Account a = r.auth();
            for (Event e : r.state.eventsOf(a)) {
                if (String.valueOf(e.id).equals(r.vars.get("id"))) {
                    e.read = true;
                    return CoreHandlers.ok();
                }
            }
            throw new Reply(404, State.message("Событие не найдено"));
        });
        s.route("PUT", "events/read", r -> {
            Account a = r.auth();
            int studentId = r.param("studentId") == null ? 0 : CoreHandlers.child(r, r.param("studentId")).id;
            for (Event e : r.state.eventsOf(a)) if (e.student_id == studentId) e.read = true;
            return CoreHandlers.ok();
        });
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (RuntimeException e) {
            throw new Reply(400, State.message("Неверная дата: " + text));
        }
    }

    /** The day's passages, one group per place; none before the child's rules apply or later than now. */
    static List<Object> passages(State state, Student st, LocalDate date) {
        LocalDateTime now = LocalDateTime.now();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (ChildrenData.PassageRule rule : state.children.passages) {
            if (rule.student_id != st.id || !rule.weekdays.contains(date.getDayOfWeek().getValue())) continue;
            if (date.atTime(LocalTime.parse(rule.time)).isAfter(now)) continue;
            Map<String, String> p = new LinkedHashMap<>();
            p.put("time", rule.time);
            p.put("action", rule.action);
            groups.computeIfAbsent(rule.place, k -> new ArrayList<>()).add(p);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", g.getKey());
            m.put("passages", g.getValue());
            list.add(m);
        }
        return list;
    }

    /**
     * Events older than datetime, newest first, at most count: the child's with studentId, else the
     * parent's own.
     */
    private static Object events(Request r) {
        Account a = r.auth();
        int studentId = r.param("studentId") == null ? 0 : CoreHandlers.child(r, r.param("studentId")).id;
        LocalDateTime before;
        try {
            before = LocalDateTime.parse(r.required("datetime"));
        } catch (RuntimeException e) {
            throw new Reply(400, State.message("Неверная дата"));
        }
        int count = r.param("count") == null ? 15 : Integer.parseInt(r.param("count"));
        List<Event> found = new ArrayList<>();
        for (Event e : r.state.eventsOf(a)) {
            if (e.student_id == studentId && LocalDateTime.parse(e.datetime).isBefore(before)) found.add(e);
        }
        found.sort((x, y) -> y.datetime.compareTo(x.datetime));
        List<Object> list = new ArrayList<>();
        for (Event e : found.subList(0, Math.min(count, found.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.id);
            m.put("message", e.message);
            m.put("date", e.datetime.substring(0, 10));
            m.put("datetime", e.datetime);
            m.put("type", e.type);
            m.put("subtype", e.subtype);
            m.put("read", e.read);
            Map<String, Integer> subject = new LinkedHashMap<>();
            subject.put("id", studentId == 0 ? a.id : studentId);
            m.put("subject", subject);
            list.add(m);
        }
        return list;
    }
}
