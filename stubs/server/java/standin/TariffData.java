/*
 * Stand-in server state for tariffs and parent finances (not part of the app): the tariffs of each
 * service, which tariff each child (or, for a service the account manages elsewhere, the account)
 * is connected to, the recurring operations of each parent's account (rules by day of month) and
 * the operations the handlers recorded. Read from the "tariffs" key of seed.json.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TariffData {

    /** A subscription period that can be bought: monthCount months for cost. */
    public static class Variant {
        public int id;
        public String title;
        public double cost;
        public int monthCount;
    }

    /** A way of informing the parent (push, SMS...) and its price. */
    public static class Mode {
        public int id;
        public String name;
        public double cost;
    }

    public static class Tariff {
        public int id;
        public String service;
        public String name;
        public String description;
        public String activation_info;
        /** Price of the tariff (per month, per day for "daily", once for "new"). */
        public double cost;
        /** new, daily, month_daily or first_of_month. */
        public String kind;
        public boolean sms_is_option;
        public boolean possible_return_money;
        public Integer test_days_number;
        public List<Variant> main_subscription_variants = new ArrayList<>();
        public List<Variant> sms_subscription_variants = new ArrayList<>();
        public List<Mode> informing_modes = new ArrayList<>();
    }

    /** A child's (or, with student_id 0, the account's) current tariff of one service. */
    public static class Connection {
        public int id;
        public int student_id;
        public int account_id;
        public String service;
        public int tariff_id;
        /** connected, suspended or disconnected (not paid). */
        public String status;
        public String periodStart;
        public String periodEnd;
        public String smsPeriodStart;
        public String smsPeriodEnd;
        public String test_days_end_date;
        public List<Integer> enabled_modes = new ArrayList<>();
        public List<Integer> paid_modes = new ArrayList<>();
    }

    /** An operation of a parent's account; total is negative for a charge. */
    public static class Operation {
        public int account_id;
        /** yyyy-MM-dd'T'HH:mm:ss */
        public String datetime;
        public String title;
        public String comment;
        public double total;
    }

    /** An operation repeated every month on the given day (produced up to today). */
    public static class Rule {
        public int account_id;
        public int day;
        /** HH:mm:ss */
        public String time;
        public String title;
        public String comment;
        public double total;
    }

    /** Service titles by type (dnevnik, access, cafeteria). */
    public Map<String, String> services = new LinkedHashMap<>();
    public List<Tariff> tariffs = new ArrayList<>();
    public List<Connection> connections = new ArrayList<>();
    public List<Rule> rules = new ArrayList<>();
    public List<Operation> operations = new ArrayList<>();

    public Tariff tariff(int id) {
        for (Tariff t : tariffs) if (t.id == id) return t;
        return null;
    }

    /** The connection of a child (studentId > 0) or of the account (studentId 0) to a service. */
    public Connection connection(int accountId, int studentId, String service) {
        for (Connection c : connections) {
            if (c.service.equals(service) && c.student_id == studentId
                    && (studentId != 0 || c.account_id == accountId)) return c;
        }
        return null;
    }
}
