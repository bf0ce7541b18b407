/*
 * Stand-in server state of payments (not part of the app): the acquiring settings (pay types with
 * their commission and offer), the other payment methods by kind, and the acquiring orders made
 * through the app. Read from the "payments" key of seed.json. Balances stay where GET balances
 * reads them: Account.money (services) and Student.money (cafeteria).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentData {

    /** A way to pay through acquiring (e.g. BankCard): commission in percent of the sum. */
    public static class PayType {
        public double commission;
        public String offer_url;
    }

    /** A group of payment methods (banks, terminals...). */
    public static class Kind {
        public int id;
        public String title;
        public String description;
        public String footnotes;
    }

    /**
     * A payment method outside the app in the app's shape, plus order_types (primary, cafeteria)
     * it serves and logo_color, the colour of its logo.
     */
    public static class Method {
        public List<String> order_types = new ArrayList<>();
        public String logo_color = "#888888";
        public JsonObject fields = new JsonObject();
    }

    /** An acquiring order: paid once through the stand-in's payment page. */
    public static class Order {
        public int id;
        public int account_id;
        /** primary (services balance) or cafeteria. */
        public String type;
        /** The child topped up; null for the parent's own balance or all children. */
        public Integer student_id;
        public String pay_type;
        public double sum;
        public double commission;
        public boolean paid;
    }

    public boolean enabled = true;
    public Map<String, PayType> pay_types = new LinkedHashMap<>();
    public List<String> order_types = new ArrayList<>();
    public List<Kind> kinds = new ArrayList<>();
    public List<Method> methods = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
}
