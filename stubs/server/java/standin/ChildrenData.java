/*
 * Stand-in server data (not part of the app): the rules by weekday from which a child's passages of
 * a day are made (seed.json key "children").
 */
package standin;

import java.util.ArrayList;
import java.util.List;

public class ChildrenData {

    /** One passage on the given weekdays (1 Monday .. 7 Sunday) at time (HH:mm) at a place. */
    public static class PassageRule {
        public int student_id;
        public List<Integer> weekdays = new ArrayList<>();
        public String time;
        public String action;
        public String place;
    }

    public List<PassageRule> passages = new ArrayList<>();
}
