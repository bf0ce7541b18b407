/*
 * Stand-in server handlers of the cafeteria (not part of the app): menu of a day, orders (create,
 * withdraw), the sum a student may still spend, purchases, finances and subsidies of a month,
 * limit settings and subsidy documents. Data: State.cafeteria (CafeteriaData).
 */
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.CafeteriaData.Complex;
import standin.CafeteriaData.Item;
import standin.CafeteriaData.MenuDish;
import standin.CafeteriaData.Order;
import standin.CafeteriaData.PaymentRule;
import standin.CafeteriaData.PurchaseRule;
import standin.CafeteriaData.Settings;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;
import standin.State.Student;

/**
 * Registers the cafeteria routes, each finding the child through CoreHandlers.child and answering
 * from State.cafeteria. Cash-desk purchases and balance payments are not stored per day but
 * produced from weekday rules by happened(), which counts a day only up to today and today only
 * once the rule's time has passed, so answers depend on the clock. available() combines the
 * balance, waiting orders and the daily limit, and order() checks it before adding an order for
 * today; status -1 withdraws an order that is still waiting. finances/monthly walks back from
 * today to rebuild each day's balances from the current money.
 */
public final class CafeteriaHandlers {

    private CafeteriaHandlers() {
    }

    static void register(StandInServer s) {
        s.route("GET", "cafeteria/menu", r -> menu(r.state.cafeteria, date(r.required("date")),
                CoreHandlers.child(r, r.required("studentId"))));
        s.route("GET", "cafeteria/settings", r -> settings(r.state.cafeteria, CoreHandlers.child(r, r.required("studentId"))));
        s.route("POST", "cafeteria/settings", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            if (!"Parent".equalsIgnoreCase(r.auth().type)) throw new Reply(403, State.message("Лимит меняют родители"));
            boolean on = r.json != null && r.json.getAsJsonObject().has("studentDailyLimitEnabled")
                    && r.json.getAsJsonObject().get("studentDailyLimitEnabled").getAsBoolean();
            String limit = r.param("studentDailyLimit");
            if (on && (limit == null || Integer.parseInt(limit) <= 0))
                throw new Reply(400, State.message("Укажите сумму лимита"));
            Settings set = settings(r.state.cafeteria, st);
            set.studentDailyLimitEnabled = on;
            if (on) set.studentDailyLimit = Integer.parseInt(limit);
            r.state.cafeteria.settings.put(String.valueOf(st.id), set);
            return set;
        });
        s.route("GET", "cafeteria/purchases/daily/total", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            LocalDate day = date(r.required("date"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", String.valueOf(spent(r.state.cafeteria, st, day)));
            m.put("available", available(r.state.cafeteria, st, day));
            return m;
        });
        s.route("POST", "cafeteria/purchase", r -> order(r));
        s.route("GET", "cafeteria/purchases/status", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            LocalDate month = date(r.required("date"));
            Map<String, List<Map<String, Object>>> m = new LinkedHashMap<>();
            for (Order o : r.state.cafeteria.orders) {
                LocalDate d = LocalDate.parse(o.date);
                if (o.student_id == st.id && d.getYear() == month.getYear() && d.getMonth() == month.getMonth())
                    m.computeIfAbsent(o.date, k -> new ArrayList<>()).add(orderJson(o));
            }
            return m;
        });
        s.route("GET", "cafeteria/purchases/daily/status", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            String day = date(r.required("date")).toString();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : r.state.cafeteria.orders) if (o.student_id == st.id && o.date.equals(day)) list.add(orderJson(o));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(day, list);
            return m;
        });
        s.route("GET", "cafeteria/purchases/monthly", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            Map<String, Double> m = new LinkedHashMap<>();
            for (LocalDate d : month(date(r.required("date")))) {
                double sum = spent(r.state.cafeteria, st, d);
                if (sum > 0) m.put(d.toString(), sum);
            }
            return m;
        });
        s.route("GET", "cafeteria/purchases/daily", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map<String, Object> p : purchases(r.state.cafeteria, st, date(r.required("date")))) {
                Map<String, Object> kind = (Map<String, Object>) m.computeIfAbsent((String) p.remove("kind"), k -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("purchases", new ArrayList<>());
                    return g;
                });
                ((List<Object>) kind.get("purchases")).add(p);
            }
            return m;
        });
        s.route("GET", "cafeteria/purchases/subsidies", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            Map<String, Object> m = new LinkedHashMap<>();
            for (LocalDate d : month(date(r.required("date")))) {
                double total = 0;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : purchases(r.state.cafeteria, st, d)) {
                    double sub = 0;
                    for (Item i : (List<Item>) p.get("items")) sub += i.subsidy * i.count;
                    if (sub > 0) {
                        total += sub;
                        list.add(p);
                    }
                }
                if (list.isEmpty()) continue;
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("total", total);
                day.put("purchases", list);
                m.put(d.toString(), day);
            }
            return m;
        });
        s.route("GET", "cafeteria/finances/monthly", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            LocalDate asked = date(r.required("date"));
            List<Map<String, Object>> days = new ArrayList<>();
            double after = st.money == null ? 0 : st.money;
            // from today back to the month's first day: each day's balance before is its balance
            // after less what came in that day plus what was spent (expenses go out negative, as
            // the parent finances send them)
            for (LocalDate d = LocalDate.now(); !d.isBefore(asked.withDayOfMonth(1)); d = d.minusDays(1)) {
                List<Map<String, Object>> items = new ArrayList<>();
                double expenses = 0, payments = 0;
                for (Map<String, Object> p : purchases(r.state.cafeteria, st, d)) {
                    double total = (Double) p.get("total");
                    expenses -= total;
                    items.add(financeItem("Покупка в столовой", (String) p.get("submitter"), -total, (String) p.get("datetime")));
                }
                for (PaymentRule pay : r.state.cafeteria.payments) {
                    if (pay.student_id != st.id || !happened(pay.days, pay.time, d)) continue;
                    payments += pay.total;
                    items.add(financeItem(pay.title, pay.comment, pay.total, d + "T" + pay.time));
                }
                double before = after - expenses - payments;
                if (!items.isEmpty() && d.getMonth() == asked.getMonth() && d.getYear() == asked.getYear())
                    days.add(0, TariffHandlers.financeDay(d, expenses, payments, before, after, items));
                after = before;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", days);
            return m;
        });
        s.route("GET", "cafeteria/subsidy_orders", r -> {
            Student st = CoreHandlers.child(r, r.required("studentId"));
            Map<String, Object> m = new LinkedHashMap<>();
            for (CafeteriaData.SubsidyDoc doc : r.state.cafeteria.subsidy_orders.getOrDefault(String.valueOf(st.id), new ArrayList<>()))
                m.put(String.valueOf(doc.id), doc);
            return m;
        });
    }

    /** yyyy-MM-dd (or an ISO date-time) or dd.MM.yyyy; 400 for anything else. */
    static LocalDate date(String s) {
        try {
            if (s.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) return LocalDate.parse(s, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            throw new Reply(400, State.message("Неверная дата " + s));
        }
    }

    private static List<LocalDate> month(LocalDate d) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate x = d.withDayOfMonth(1); x.getMonth() == d.getMonth(); x = x.plusDays(1)) days.add(x);
        return days;
    }

    /** A weekday rule took place on this day: not in the future, and today only once its time has passed. */
    private static boolean happened(List<Integer> days, String time, LocalDate d) {
        LocalDate today = LocalDate.now();
        if (!days.contains(d.getDayOfWeek().getValue()) || d.isAfter(today)) return false;
        return d.isBefore(today) || !LocalTime.parse(time).isAfter(LocalTime.now());
    }

    private static Settings settings(CafeteriaData c, Student st) {
        Settings set = c.settings.get(String.valueOf(st.id));
        return set != null ? set : new Settings();
    }

    private static Map<String, Object> menu(CafeteriaData c, LocalDate d, Student st) {
        int wd = d.getDayOfWeek().getValue();
        Map<String, List<Map<String, Object>>> items = new LinkedHashMap<>();
        for (MenuDish dish : c.dishes) {
            if (!dish.days.contains(wd)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("guid", dish.guid);
            m.put("title", dish.title);
            m.put("cost", dish.cost);
            m.put("portion", dish.portion);
            m.put("available", dish.available);
            m.put("type", 0);
            items.computeIfAbsent(dish.type, k -> new ArrayList<>()).add(m);
        }
        List<Complex> complexes = new ArrayList<>();
        for (Complex cx : c.complexes) if (cx.days.contains(wd)) complexes.add(cx);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        m.put("complexes", complexes);
        return m;
    }

    /** The cash-desk purchases of one day, in the shape of the app's OnePurchase, plus "kind". */
    private static List<Map<String, Object>> purchases(CafeteriaData c, Student st, LocalDate d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (PurchaseRule p : c.purchases) {
            if (p.student_id != st.id || !happened(p.days, p.time, d)) continue;
            double total = 0;
            List<Item> items = new ArrayList<>();
            for (Item i : p.items) {
                Item x = copy(i, i.count);
                total += x.total;
                items.add(x);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id * 100000 + (int) (d.toEpochDay() % 100000));
            m.put("total", total);
            m.put("datetime", d + "T" + p.time);
            m.put("submitter", p.submitter);
            m.put("status", 1);
            m.put("items", items);
            m.put("kind", p.kind);
            list.add(m);
        }
        return list;
    }

    private static Item copy(Item i, int count) {
        Item x = new Item();
        x.guid = i.guid;
        x.title = i.title;
        x.portion = i.portion;
        x.cost = i.cost;
        x.count = count;
        x.subsidy = i.subsidy;
        x.type = i.type;
        x.total = (i.cost - i.subsidy) * count;
        return x;
    }

    private static Map<String, Object> financeItem(String title, String comment, double total, String datetime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("comment", comment == null ? "" : comment);
        m.put("total", total);
        m.put("datetime", datetime);
        return m;
    }

    /** What the student paid at the cash desk on that day. */
    private static double spent(CafeteriaData c, Student st, LocalDate d) {
        double sum = 0;
        for (Map<String, Object> p : purchases(c, st, d)) sum += (Double) p.get("total");
        return sum;
    }

    private static double waiting(CafeteriaData c, Student st, LocalDate d) {
        double sum = 0;
        for (Order o : c.orders) if (o.student_id == st.id && o.status == 0 && o.date.equals(d.toString())) sum += o.total;
        return sum;
    }

    /**
     * The balance less the orders still waiting, and no more than the day's limit (the student's
     * own when set, else the school's) less what was spent and ordered that day.
     */
    public static double available(CafeteriaData c, Student st, LocalDate d) {
        double sum = (st.money == null ? 0 : st.money) - waiting(c, st, d);
        Settings set = settings(c, st);
        Integer limit = set.studentDailyLimitEnabled ? set.studentDailyLimit
                : set.schoolDailyLimitEnabled ? set.schoolDailyLimit : null;
        if (limit != null) sum = Math.min(sum, limit - spent(c, st, d) - waiting(c, st, d));
        return Math.max(0, Math.round(sum * 100) / 100.0);
    }

    /** POST cafeteria/purchase: status 0 creates an order for today, -1 withdraws a waiting one. */
    private static Object order(Request r) {
        Account a = r.auth();
        JsonObject body = r.json == null ? null : r.json.getAsJsonObject();
        if (body == null) throw new Reply(400, State.message("Нет заказа"));
        Student st = CoreHandlers.child(r, r.required("studentId"));
        CafeteriaData c = r.state.cafeteria;
        String guid = r.required("guid");
        int status = body.has("status") ? body.get("status").getAsInt() : 0;
        if (status == -1) {
            for (Order o : c.orders) {
                if (o.student_id != st.id || !o.guid.equals(guid)) continue;
                if (o.status != 0 || o.presale_status != 0)
                    throw new Reply(409, State.message("Заказ уже обрабатывается и не может быть отменён"));
                o.status = -1;
                return orderJson(o);
            }
            throw new Reply(404, State.message("Заказ не найден"));
        }
        LocalDate today = LocalDate.now();
        if (!date(r.required("date")).equals(today)) throw new Reply(400, State.message("Заказ принимается только на сегодня"));
        if (!settings(c, st).enablePresales) throw new Reply(403, State.message("Предзаказ в школе не подключён"));
        for (Order o : c.orders) if (o.guid.equals(guid)) throw new Reply(409, State.message("Заказ уже создан"));
        Order o = new Order();
        int wd = today.getDayOfWeek().getValue();
        for (com.google.gson.JsonElement e : body.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            String g = it.get("guid").getAsString();
            int n = it.get("n").getAsInt();
            if (n <= 0) throw new Reply(400, State.message("Неверное количество"));
            Item item = null;
            for (MenuDish d : c.dishes) {
                if (!d.guid.equalsIgnoreCase(g) || !d.days.contains(wd)) continue;
                if (!d.available) throw new Reply(409, State.message("Блюдо недоступно: " + d.title));
                item = new Item();
                item.guid = d.guid;
                item.title = d.title;
                item.portion = d.portion;
                item.cost = d.cost;
            }
            for (Complex d : c.complexes) {
                if (!d.guid.equalsIgnoreCase(g) || !d.days.contains(wd)) continue;
                if (!d.available) throw new Reply(409, State.message("Комплекс недоступен: " + d.title));
                item = new Item();
                item.guid = d.guid;
                item.title = d.title;
                item.cost = d.cost;
                item.type = 1;
            }
            if (item == null) throw new Reply(400, State.message("Блюда нет в меню на сегодня"));
            item = copy(item, n);
            o.items.add(item);
            o.total += item.total;
        }
        if (o.items.isEmpty()) throw new Reply(400, State.message("Не выбрано ни одного блюда"));
        if (o.total > available(c, st, today)) throw new Reply(403, State.message("Недостаточно средств"));
        o.id = c.orders.size() + 1;
        o.student_id = st.id;
        o.guid = guid;
        o.date = today.toString();
        o.datetime = TariffHandlers.OPERATION.format(LocalDateTime.now());
        o.presale_time = r.param("presale_time");
        o.submitter = a.name;
        c.orders.add(o);
        return orderJson(o);
    }

    /** An order in the shape of the app's OnePurchase. */
    private static Map<String, Object> orderJson(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("guid", o.guid);
        m.put("total", o.total);
        m.put("datetime", o.datetime);
        m.put("submitter", o.submitter);
        m.put("status", o.status);
        m.put("presale_status", o.presale_status);
        if (o.presale_time != null) m.put("presale_time", o.presale_time);
        m.put("action_message", o.status == 0 ? "<b>Ожидает</b> обработки" : o.status < 0 ? "<b>Отменён</b>" : "<b>Выдан</b>");
        m.put("items", o.items);
        return m;
    }
}
