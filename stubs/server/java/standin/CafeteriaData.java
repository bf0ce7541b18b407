/*
 * Stand-in server state of the cafeteria (not part of the app): the menu and the history of
 * purchases and payments kept as rules by weekday (ISO 1 = Monday .. 7 = Sunday) and produced for
 * the asked date, the limit settings per student, the orders made through the app, and the subsidy
 * documents. Read from the "cafeteria" key of seed.json.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CafeteriaData {

    /** A dish of the menu on the given weekdays; type is the menu group it is shown under. */
    public static class MenuDish {
        public String guid;
        public String title;
        public String type;
        public double cost;
        public String portion = "";
        public boolean available = true;
        public List<Integer> days = new ArrayList<>();
    }

    /** A set meal: one price for its dishes. */
    public static class Complex {
        public String guid;
        public String title;
        public double cost;
        public boolean available = true;
        public List<Integer> days = new ArrayList<>();
        public List<Item> items = new ArrayList<>();
    }

    /** One line of a purchase or an order. */
    public static class Item {
        public String guid;
        public String title;
        public String portion = "";
        public double cost;
        public int count = 1;
        public double subsidy;
        public double total;
        /** 0 a plain dish, 1 a set meal. */
        public int type;
    }

    /** The settings GET/POST cafeteria/settings carry, in the app's shape. */
    public static class Settings {
        public boolean enablePresales;
        public boolean enablePresalesTime;
        public Integer studentDailyLimit;
        public boolean studentDailyLimitEnabled;
        public Integer schoolDailyLimit;
        public boolean schoolDailyLimitEnabled;
    }

    /** A purchase at the cash desk, made on each of its weekdays at its time. */
    public static class PurchaseRule {
        public int id;
        public int student_id;
        public List<Integer> days = new ArrayList<>();
        public String time;
        /** "individual" or "complex". */
        public String kind = "individual";
        public String submitter;
        public List<Item> items = new ArrayList<>();
    }

    /** A payment onto the child's cafeteria balance, on each of its weekdays at its time. */
    public static class PaymentRule {
        public int student_id;
        public List<Integer> days = new ArrayList<>();
        public String time;
        public String title;
        public String comment = "";
        public double total;
    }

    /** An order made through the app. status 0 waiting, -1 withdrawn; presale_status 0 waiting. */
    public static class Order {
        public int id;
        public int student_id;
        public String guid;
        public String date;
        public String datetime;
        public int status;
        public int presale_status;
        public String presale_time;
        public String submitter;
        public double total;
        public List<Item> items = new ArrayList<>();
    }

    /** A subsidy document in the app's SubsidyDoc shape. */
    public static class SubsidyDoc {
        public int id;
        public String number;
        public String type;
        public String last_usage;
        public double total;
        public double per_day;
        public String valid_from;
        public String valid_to;
        public String status;
        public List<String> use_cases = new ArrayList<>();
        public List<String> complexes = new ArrayList<>();
    }

    public List<MenuDish> dishes = new ArrayList<>();
    public List<Complex> complexes = new ArrayList<>();
    /** By student id; a student without an entry has presales and limits off. */
    public Map<String, Settings> settings = new LinkedHashMap<>();
    public List<PurchaseRule> purchases = new ArrayList<>();
    public List<PaymentRule> payments = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** By student id. */
    public Map<String, List<SubsidyDoc>> subsidy_orders = new LinkedHashMap<>();
}
