/*
 * Stand-in server data (not part of the app): the diary. Lessons are weekly rules per child (by
 * weekday, 1 = Monday), produced for the asked date; homework solutions and their files are state.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiaryData {

    /** One lesson of a weekday. homework is due at it; files are the teacher's files of that homework. */
    public static class LessonRule {
        public String title;
        public String subject;
        public String start;
        public String finish;
        public String cabinet_number;
        public String homework;
        public List<String> files = new ArrayList<>();
        /** Files the child already handed in for this homework; approved ones carry a verification. */
        public List<String> solved = new ArrayList<>();
        public boolean approved;
        public List<Map<String, String>> marks = new ArrayList<>();
        public String videomeet_link;
    }

    public static class AttachedFile {
        public int id;
        public String name;
        public String url;
        public transient String approved_at;
        public transient int size;
    }

    public static class Solution {
        public int id;
        public int schedule_id;
        public transient int student_id;
        public List<AttachedFile> attached_files = new ArrayList<>();
    }

    /** Child id -> weekday ("1".."7") -> lessons in order (n = index + 1). */
    public Map<String, Map<String, List<LessonRule>>> lessons = new LinkedHashMap<>();
    public List<Solution> solutions = new ArrayList<>();
    /** Largest file id given so far. */
    public int lastFileId = 1000;
    /** Solutions already made from the rules' "solved" ("schedule/student"). */
    public Set<String> seeded = new LinkedHashSet<>();

    /** Schedule id of lesson n of a child on a date: epoch day, child, lesson number. */
    public static int scheduleId(int studentId, LocalDate date, int n) {
        return (int) date.toEpochDay() * 1000 + (studentId % 100) * 10 + n;
    }

    public static LocalDate dateOf(int scheduleId) {
        return LocalDate.ofEpochDay(scheduleId / 1000);
    }

    public static int numberOf(int scheduleId) {
        return scheduleId % 10;
    }

    public List<LessonRule> day(int studentId, LocalDate date) {
        Map<String, List<LessonRule>> week = lessons.get(String.valueOf(studentId));
        List<LessonRule> list = week == null ? null : week.get(String.valueOf(date.getDayOfWeek().getValue()));
        return list == null ? new ArrayList<>() : list;
    }

    /** The lesson a schedule id names, or null. */
    public LessonRule rule(int studentId, int scheduleId) {
        List<LessonRule> day = day(studentId, dateOf(scheduleId));
        int n = numberOf(scheduleId);
        return scheduleId(studentId, dateOf(scheduleId), n) == scheduleId && n >= 1 && n <= day.size() ? day.get(n - 1) : null;
    }

    /** Schedule id of the nearest lesson with this title before (step -1) or after (step 1) the date; 0 if none. */
    public int neighbour(int studentId, LocalDate date, String title, int step) {
        for (int k = 1; k <= 7; k++) {
            LocalDate d = date.plusDays((long) k * step);
            List<LessonRule> day = day(studentId, d);
            for (int i = 0; i < day.size(); i++) {
                if (day.get(i).title.equals(title)) return scheduleId(studentId, d, i + 1);
            }
        }
        return 0;
    }

    /** The lesson whose homework was set at this schedule (the next one of the same subject), or null. */
    public LessonRule dueFor(int studentId, int assignmentScheduleId) {
        LessonRule given = rule(studentId, assignmentScheduleId);
        if (given == null) return null;
        int due = neighbour(studentId, dateOf(assignmentScheduleId), given.title, 1);
        LessonRule r = due == 0 ? null : rule(studentId, due);
        return r == null || r.homework == null ? null : r;
    }

    public Solution solution(int scheduleId, int studentId) {
        for (Solution s : solutions) if (s.schedule_id == scheduleId && s.student_id == studentId) return s;
        return null;
    }
}
