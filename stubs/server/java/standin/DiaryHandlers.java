/*
 * Stand-in server handlers (not part of the app): the diary. GET lessons of a child for a date (from
 * the weekly rules in DiaryData), and the homework REST calls: teachers' assignment files, the
 * child's solutions, attaching and removing solution files, verifications. A homework is set at
 * the previous lesson of the same title; its assignment and the child's solution both belong to
 * that lesson's schedule id.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.DiaryData.AttachedFile;
import standin.DiaryData.LessonRule;
import standin.DiaryData.Solution;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Student;

class DiaryHandlers {

    static final int MAX_FILES = 5;
    static final int MAX_SIZE = 5 * 1024 * 1024;

    static void register(StandInServer s) {
        s.route("GET", "lessons", DiaryHandlers::lessons);
        s.route("GET", "/rest/data/homework/assignments", r -> {
            r.auth();
            List<Object> data = new ArrayList<>();
            for (int id : ids(r, "schedule_id[]")) {
                for (Student st : r.state.studentsOf(r.auth())) {
                    LessonRule due = r.state.diary.dueFor(st.id, id);
                    if (due == null) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("schedule_id", id);
                    List<AttachedFile> files = new ArrayList<>();
                    for (int k = 0; k < due.files.size(); k++) {
                        files.add(file(id * 10 + k, due.files.get(k)));
                    }
                    m.put("attached_files", files);
                    data.add(m);
                    break;
                }
            }
            return rest(data);
        });
        s.route("GET", "/rest/data/homework/solutions", r -> {
            List<Object> data = new ArrayList<>();
            for (int studentId : ids(r, "student_id[]")) {
                CoreHandlers.child(r, String.valueOf(studentId));
                for (int id : ids(r, "schedule_id[]")) {
                    Solution sol = seeded(r.state.diary, studentId, id);
                    if (sol != null) data.add(sol);
                }
            }
            return rest(data);
        });
        s.route("POST", "/rest/data/homework/solutions", r -> {
            Student st = CoreHandlers.child(r, r.required("student_id"));
            int scheduleId = Integer.parseInt(r.required("schedule_id"));
            DiaryData d = r.state.diary;
            if (d.dueFor(st.id, scheduleId) == null) throw new Reply(404, State.message("Домашнее задание не найдено"));
            Solution sol = seeded(d, st.id, scheduleId);
            if (sol == null) {
                sol = new Solution();
                sol.id = r.state.nextId(d.solutions);
                sol.schedule_id = scheduleId;
                sol.student_id = st.id;
                d.solutions.add(sol);
            }
            return rest(sol);
        });
        s.route("POST", "/rest/data/homework/solutions/{id}/attach", r -> {
            Solution sol = own(r, Integer.parseInt(r.vars.get("id")));
            String[] part = filePart(r);
            byte[] content = part[1].getBytes(StandardCharsets.ISO_8859_1);
            if (sol.attached_files.size() >= MAX_FILES) throw new Reply(422, State.message("Можно прикрепить не более 5 файлов"));
            if (content.length > MAX_SIZE) throw new Reply(413, State.message("Файл слишком большой"));
            AttachedFile f = file(++r.state.diary.lastFileId, part[0]);
            f.size = content.length;
            sol.attached_files.add(f);
            return rest(sol);
        });
        s.route("GET", "/rest/data/homework/verifications", r -> {
            List<Object> data = new ArrayList<>();
            for (int id : ids(r, "attached_file_id[]")) {
                for (Solution sol : r.state.diary.solutions) {
                    if (!r.auth().children.contains(sol.student_id)) continue;
                    for (AttachedFile f : sol.attached_files) {
                        if (f.id != id || f.approved_at == null) continue;
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", f.id);
                        m.put("attached_file_id", f.id);
                        m.put("approved_at", f.approved_at);
                        data.add(m);
                    }
                }
            }
            return rest(data);
        });
        s.route("DELETE", "/rest/data/attached/files/{id}", r -> {
            int id = Integer.parseInt(r.vars.get("id"));
            for (Solution sol : r.state.diary.solutions) {
                if (!r.auth().children.contains(sol.student_id)) continue;
                for (AttachedFile f : sol.attached_files) {
                    if (f.id != id) continue;
                    if (f.approved_at != null) throw new Reply(403, State.message("Проверенный файл нельзя удалить"));
                    sol.attached_files.remove(f);
                    return null;
                }
            }
            throw new Reply(404, State.message("Файл не найден"));
        });
    }

    /** GET lessons?studentId&date: the child's lessons of that weekday; marks only up to today. */
    private static Object lessons(Request r) {
        Student st = CoreHandlers.child(r, r.required("studentId"));
        LocalDate date = LocalDate.parse(r.required("date"));
        DiaryData d = r.state.diary;
        List<Object> list = new ArrayList<>();
        List<LessonRule> day = d.day(st.id, date);
        for (int i = 0; i < day.size(); i++) {
            LessonRule l = day.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("n", i + 1);
            m.put("title", l.title);
            m.put("schedule_id", DiaryData.scheduleId(st.id, date, i + 1));
            m.put("subject", l.subject);
            m.put("homework", l.homework);
            m.put("start", l.start);
            m.put("finish", l.finish);
            m.put("cabinet_number", l.cabinet_number);
            m.put("marks", date.isAfter(LocalDate.now()) ? new ArrayList<>() : l.marks);
            List<Integer> assignments = new ArrayList<>();
            if (l.homework != null) {
                int given = d.neighbour(st.id, date, l.title, -1);
                assignments.add(given);
                m.put("homework_solution_schedule_id", given);
            }
            m.put("homework_assignment_schedule_ids", assignments);
            m.put("videomeet_link", l.videomeet_link);
            list.add(m);
        }
        return list;
    }

    /** The child's solution for an assignment; made once from the rule's "solved" files. */
    private static Solution seeded(DiaryData d, int studentId, int scheduleId) {
        LessonRule due = d.dueFor(studentId, scheduleId);
        if (due != null && !due.solved.isEmpty() && d.seeded.add(scheduleId + "/" + studentId)
                && d.solution(scheduleId, studentId) == null) {
            Solution sol = new Solution();
            sol.id = d.solutions.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            sol.schedule_id = scheduleId;
            sol.student_id = studentId;
            for (String name : due.solved) {
                AttachedFile f = file(++d.lastFileId, name);
                if (due.approved) f.approved_at = DiaryData.dateOf(scheduleId) + " 18:00:00";
                sol.attached_files.add(f);
            }
            d.solutions.add(sol);
        }
        return d.solution(scheduleId, studentId);
    }

    private static Solution own(Request r, int id) {
        for (Solution sol : r.state.diary.solutions) {
            if (sol.id != id) continue;
            if (!r.auth().children.contains(sol.student_id)) throw new Reply(403, State.message("Нет доступа"));
            return sol;
        }
        throw new Reply(404, State.message("Решение не найдено"));
    }

    private static AttachedFile file(int id, String name) {
        AttachedFile f = new AttachedFile();
        f.id = id;
        f.name = name;
        f.url = "https://api.diary.example/rest/data/attached/files/" + id + "/" + name;
        return f;
    }

    private static List<Integer> ids(Request r, String name) {
        List<Integer> out = new ArrayList<>();
        for (String v : r.multiParams.getOrDefault(name, new ArrayList<>())) out.add(Integer.parseInt(v));
        return out;
    }

    private static Map<String, Object> rest(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        m.put("result", "success");
        return m;
    }

    /** The multipart part named "file": {file name, content (ISO-8859-1)}; 400 without one. */
    static String[] filePart(Request r) {
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new Reply(400, State.message("Ожидается multipart/form-data"));
        String delimiter = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String headers = part.substring(0, end);
            if (!headers.contains("name=\"file\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String name = m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new String[]{name, content};
        }
        throw new Reply(400, State.message("Не указан параметр file"));
    }
}
