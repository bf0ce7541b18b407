/*
 * Stand-in server handlers (not part of the app): the tariffs section (service list, a service's
 * current and available tariffs, switching, paying, subscription periods, pause, resume,
 * disconnecting, informing modes) and the parent's finances of a month. Charges come off the
 * parent's balance (Account.money) and are recorded as operations; 403 when the balance is short.
 */
package standin;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;
import standin.State.Student;
import standin.TariffData.Connection;
import standin.TariffData.Mode;
import standin.TariffData.Operation;
import standin.TariffData.Rule;
import standin.TariffData.Tariff;
import standin.TariffData.Variant;

class TariffHandlers {

    static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    static final DateTimeFormatter OPERATION = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(StandInServer s) {
        s.route("GET", "tariffs", TariffHandlers::services);
        s.route("GET", "services2/tariff", r -> {
            Owner o = owner(r, r.param("student_id"));
            Connection c = r.state.tariffs.connection(o.account.id, o.studentId, r.required("service"));
            if (c == null) throw new Reply(404, State.message("Тариф не подключен"));
            return detail(r.state.tariffs.tariff(c.tariff_id), c);
        });
        s.route("GET", "services2/tariffs", r -> {
            Owner o = owner(r, r.param("student_id"));
            String service = r.required("service");
            Connection c = r.state.tariffs.connection(o.account.id, o.studentId, service);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Tariff t : r.state.tariffs.tariffs) {
                if (t.service.equals(service)) list.add(detail(t, c != null && c.tariff_id == t.id ? c : null));
            }
            return list;
        });
        s.route("PUT", "services2/tariff", TariffHandlers::switchTariff);
        s.route("PUT", "services2/tariff/pay_all_you_can", r -> {
            Owner o = owner(r, r.required("student_id"));
            Connection c = connection(r, o);
            Tariff t = r.state.tariffs.tariff(c.tariff_id);
            if (!"disconnected".equals(c.status)) throw new Reply(409, State.message("Тариф уже оплачен"));
            charge(r, o, t.cost, "Оплата тарифа", t.name);
            c.status = "connected";
            if ("first_of_month".equals(t.kind)) firstOfMonthPeriod(c);
            return ok();
        });
        s.route("PUT", "services2/tariff/pay", TariffHandlers::paySubscription);
        s.route("PUT", "services2/tariff/pause", r -> changeStatus(r, "connected", "suspended"));
        s.route("PUT", "services2/tariff/resume", r -> changeStatus(r, "suspended", "connected"));
        s.route("PUT", "services2/tariff/unsubscribe", r -> {
            Owner o = owner(r, r.required("student_id"));
            r.state.tariffs.connections.remove(connection(r, o));
            return ok();
        });
        s.route("PUT", "services2/tariff/informing_modes/enable", r -> {
            Owner o = owner(r, r.required("student_id"));
            Connection c = connection(r, o);
            List<Integer> ids = modeIds(r, r.state.tariffs.tariff(c.tariff_id));
            c.enabled_modes = ids;
            return ok();
        });
        s.route("PUT", "services2/tariff/informing_modes/pay", r -> {
            Owner o = owner(r, r.required("student_id"));
            Connection c = connection(r, o);
            Tariff t = r.state.tariffs.tariff(c.tariff_id);
            for (int id : modeIds(r, t)) {
                if (!c.enabled_modes.contains(id)) throw new Reply(409, State.message("Способ информирования не выбран"));
                if (c.paid_modes.contains(id)) continue;
                Mode m = mode(t, id);
                charge(r, o, m.cost, "Оплата уведомлений", t.name + ": " + m.name);
                c.paid_modes.add(id);
            }
            return ok();
        });
        s.route("GET", "services/finances/monthly", TariffHandlers::finances);
    }

    /** Whose tariffs a request is about: a child of the signed-in parent, or (no id) the parent. */
    static class Owner {
        Account account;
        Student student;
        int studentId;
    }

    static Owner owner(Request r, String studentId) {
        Owner o = new Owner();
        o.account = r.auth();
        if (studentId != null) {
            o.studentId = Integer.parseInt(studentId);
            if (!o.account.children.contains(o.studentId) || r.state.student(o.studentId) == null)
                throw new Reply(404, State.message("Ученик не найден"));
            o.student = r.state.student(o.studentId);
        }
        return o;
    }

    /** The connection to the service of the tariff in the request's tariff_id; 404 without one. */
    static Connection connection(Request r, Owner o) {
        Tariff t = r.state.tariffs.tariff(Integer.parseInt(r.required("tariff_id")));
        Connection c = t == null ? null : r.state.tariffs.connection(o.account.id, o.studentId, t.service);
        if (c == null || c.tariff_id != t.id) throw new Reply(404, State.message("Тариф не подключен"));
        return c;
    }

    /** {"<studentId>": {services: {"<type>": {title, tariff?, tariffs: {"<id>": {...}}}}}}. */
    private static Object services(Request r) {
        Account a = r.auth();
        TariffData d = r.state.tariffs;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Student st : r.state.studentsOf(a)) {
            Map<String, Object> services = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : d.services.entrySet()) {
                String type = e.getKey();
                // a service off for the child, or managed outside (shown by services2/tariff), is left out
                if (!Boolean.TRUE.equals(st.services.get(type)) || a.servicesWithExternalManagement.contains(type)) continue;
                Connection c = d.connection(a.id, st.id, type);
                Map<String, Object> tariffs = new LinkedHashMap<>();
                for (Tariff t : d.tariffs) {
                    if (!t.service.equals(type)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", t.name);
                    m.put("price", String.format(Locale.ROOT, "%.2f", t.cost));
                    m.put("description", t.description);
                    if (c != null && c.tariff_id == t.id) {
                        Map<String, Object> sub = new LinkedHashMap<>();
                        sub.put("id", c.id);
                        sub.put("status", "connected".equals(c.status) ? 1 : "suspended".equals(c.status) ? -1 : 0);
                        sub.put("test_days", testDaysLeft(c));
                        sub.put("need_pay", "disconnected".equals(c.status));
                        sub.put("not_enough_balance", a.money < t.cost);
                        m.put("subscription", sub);
                    }
                    tariffs.put(String.valueOf(t.id), m);
                }
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("title", e.getValue());
                if (c != null) service.put("tariff", c.tariff_id);
                service.put("tariffs", tariffs);
                services.put(type, service);
            }
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("services", services);
            out.put(String.valueOf(st.id), student);
        }
        return out;
    }

    /** A tariff in the app's TariffDetail shape; with its connection, the status and periods. */
    static Map<String, Object> detail(Tariff t, Connection c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("tariff_id", t.id);
        m.put("name", t.name);
        m.put("description", t.description);
        m.put("activation_info", t.activation_info);
        m.put("cost", t.cost);
        m.put("kind", t.kind);
        m.put("sms_is_option", t.sms_is_option);
        m.put("possible_return_money", t.possible_return_money);
        if (t.test_days_number != null && (c == null || testDaysLeft(c) > 0))
            m.put("test_days_number", c == null ? t.test_days_number : testDaysLeft(c));
        m.put("main_subscription_variants", variants(t.main_subscription_variants));
        m.put("sms_subscription_variants", variants(t.sms_subscription_variants));
        List<Map<String, Object>> modes = new ArrayList<>();
        for (Mode mode : t.informing_modes) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", mode.id);
            x.put("name", mode.name);
            x.put("cost", String.format(Locale.ROOT, "%.2f руб.", mode.cost));
            x.put("enabled", c != null && c.enabled_modes.contains(mode.id));
            x.put("paid", c != null && c.paid_modes.contains(mode.id));
            modes.add(x);
        }
        m.put("informing_modes", modes);
        List<String> services = new ArrayList<>();
        services.add(t.service);
        m.put("services", services);
        if (c != null) {
            m.put("subscription_id", c.id);
            m.put("status", c.status);
            m.put("periodStart", c.periodStart);
            m.put("periodEnd", c.periodEnd);
            m.put("smsPeriodStart", c.smsPeriodStart);
            m.put("smsPeriodEnd", c.smsPeriodEnd);
            if (testDaysLeft(c) > 0) m.put("test_days_end_date", c.test_days_end_date);
        }
        return m;
    }

    static List<Map<String, Object>> variants(List<Variant> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Variant v : list) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", v.id);
            x.put("title", v.title);
            x.put("cost", String.format(Locale.ROOT, "%.2f руб.", v.cost));
            x.put("monthCount", v.monthCount);
            out.add(x);
        }
        return out;
    }

    static int testDaysLeft(Connection c) {
        if (c.test_days_end_date == null) return 0;
        long days = LocalDate.now().until(LocalDate.parse(c.test_days_end_date), java.time.temporal.ChronoUnit.DAYS);
        return (int) Math.max(0, days);
    }

    /**
     * Connects the child to another tariff of the service (its informing modes off). A trial starts
     * its free days; first_of_month is charged at once, and stays unpaid when the balance is short.
     */
    private static Object switchTariff(Request r) {
        Owner o = owner(r, r.required("student_id"));
        TariffData d = r.state.tariffs;
        Tariff t = d.tariff(Integer.parseInt(r.required("tariff_id")));
        if (t == null) throw new Reply(404, State.message("Тариф не найден"));
        if (o.student != null && !Boolean.TRUE.equals(o.student.services.get(t.service)))
            throw new Reply(403, State.message("Услуга недоступна"));
        Connection old = d.connection(o.account.id, o.studentId, t.service);
        if (old != null && old.tariff_id == t.id) throw new Reply(409, State.message("Тариф уже подключен"));
        Connection c = new Connection();
        c.id = r.state.nextId(d.connections);
        if (old != null) d.connections.remove(old);
        c.student_id = o.studentId;
        c.account_id = o.account.id;
        c.service = t.service;
        c.tariff_id = t.id;
        c.status = "connected";
        if (t.test_days_number != null) c.test_days_end_date = LocalDate.now().plusDays(t.test_days_number).toString();
        if ("first_of_month".equals(t.kind)) {
            if (o.account.money < t.cost) {
                c.status = "disconnected";
            } else {
                charge(r, o, t.cost, "Оплата тарифа", t.name);
                firstOfMonthPeriod(c);
            }
        }
        d.connections.add(c);
        return ok();
    }

    /** Connected from the 1st to the 20th: to the end of this month; later: to the end of the next. */
    static void firstOfMonthPeriod(Connection c) {
        ZonedDateTime now = ZonedDateTime.now().withNano(0);
        ZonedDateTime end = now.withDayOfMonth(1).plusMonths(now.getDayOfMonth() <= 20 ? 1 : 2).toLocalDate()
                .atStartOfDay(now.getZone()).minusSeconds(1);
        c.periodStart = PERIOD.format(now);
        c.periodEnd = PERIOD.format(end);
    }

    /** Buys a subscription period (main, or with SMS); it follows on from a period still running. */
    private static Object paySubscription(Request r) {
        Owner o = owner(r, r.required("student_id"));
        Connection c = connection(r, o);
        Tariff t = r.state.tariffs.tariff(c.tariff_id);
        if ("suspended".equals(c.status)) throw new Reply(409, State.message("Тариф приостановлен"));
        boolean sms = r.param("sms_subscription_variant_id") != null;
        String id = sms ? r.param("sms_subscription_variant_id") : r.required("main_subscription_variant_id");
        Variant v = null;
        for (Variant x : sms ? t.sms_subscription_variants : t.main_subscription_variants) {
            if (String.valueOf(x.id).equals(id)) v = x;
        }
        if (v == null) throw new Reply(404, State.message("Подписка не найдена"));
        charge(r, o, v.cost, "Оплата подписки", t.name + ": " + v.title);
        ZonedDateTime now = ZonedDateTime.now().withNano(0);
        String end = sms ? c.smsPeriodEnd : c.periodEnd;
        ZonedDateTime from = end != null && ZonedDateTime.parse(end, PERIOD).isAfter(now) ? ZonedDateTime.parse(end, PERIOD) : now;
        if (sms) {
            if (c.smsPeriodStart == null || from == now) c.smsPeriodStart = PERIOD.format(now);
            c.smsPeriodEnd = PERIOD.format(from.plusMonths(v.monthCount));
        } else {
            if (c.periodStart == null || from == now) c.periodStart = PERIOD.format(now);
            c.periodEnd = PERIOD.format(from.plusMonths(v.monthCount));
        }
        c.status = "connected";
        return ok();
    }

    private static Object changeStatus(Request r, String from, String to) {
        Owner o = owner(r, r.required("student_id"));
        Connection c = connection(r, o);
        if (!from.equals(c.status)) throw new Reply(409, State.message("Тариф в другом состоянии"));
        c.status = to;
        return ok();
    }

    /** The informing_mode_ids of the body; 400 for a mode the tariff has not. */
    static List<Integer> modeIds(Request r, Tariff t) {
        List<Integer> ids = new ArrayList<>();
        if (r.json == null || !r.json.getAsJsonObject().has("informing_mode_ids"))
            throw new Reply(400, State.message("Не указан параметр informing_mode_ids"));
        for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("informing_mode_ids")) {
            if (mode(t, e.getAsInt()) == null) throw new Reply(400, State.message("Нет такого способа информирования"));
            ids.add(e.getAsInt());
        }
        return ids;
    }

    static Mode mode(Tariff t, int id) {
        for (Mode m : t.informing_modes) if (m.id == id) return m;
        return null;
    }

    /** Takes the sum off the parent's balance and records it; 403 when the balance is short. */
    static void charge(Request r, Owner o, double sum, String title, String comment) {
        if (o.account.money < sum) throw new Reply(403, State.message("Недостаточно средств"));
        o.account.money = Math.round((o.account.money - sum) * 100) / 100.0;
        Operation op = new Operation();
        op.account_id = o.account.id;
        op.datetime = OPERATION.format(LocalDateTime.now().withNano(0));
        op.title = title;
        op.comment = o.student == null ? comment : comment + " (" + o.student.name + ")";
        op.total = -sum;
        r.state.tariffs.operations.add(op);
    }

    /**
     * The month of "date" by day: {enabled, items: [{date, expenses, payments, balance: {before,
     * after}, items: [{title, comment, total, datetime}]}]}, oldest day first. Operations are the
     * recorded ones and the monthly rules up to now; balances are worked back from the balance now.
     */
    private static Object finances(Request r) {
        Account a = r.auth();
        LocalDate date;
        try {
            date = LocalDate.parse(r.required("date"));
        } catch (DateTimeParseException e) {
            throw new Reply(400, State.message("Неверная дата"));
        }
        LocalDate first = date.withDayOfMonth(1);
        LocalDate today = LocalDate.now();
        List<Operation> ops = operations(r.state.tariffs, a, first.isBefore(today) ? first : today, today);
        List<Map<String, Object>> days = new ArrayList<>();
        double after = a.money;
        // from today back to the month's first day: what came after a day is taken off the balance now
        for (LocalDate day = today; !day.isBefore(first); day = day.minusDays(1)) {
            double expenses = 0, payments = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Operation op : ops) {
                if (!op.datetime.startsWith(day.toString())) continue;
                if (op.total < 0) expenses += op.total;
                else payments += op.total;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", op.title);
                item.put("comment", op.comment);
                item.put("total", op.total);
                item.put("datetime", op.datetime);
                items.add(item);
            }
            double before = after - expenses - payments;
            if (!items.isEmpty() && day.getMonth() == date.getMonth() && day.getYear() == date.getYear())
                days.add(0, financeDay(day, round(expenses), round(payments), before, after, items));
            after = before;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("enabled", true);
        out.put("items", days);
        return out;
    }

    /** The account's operations from one day to another: the recorded ones and those of the rules. */
    static List<Operation> operations(TariffData d, Account a, LocalDate from, LocalDate to) {
        List<Operation> ops = new ArrayList<>();
        String now = OPERATION.format(LocalDateTime.now());
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (Rule rule : d.rules) {
                if (rule.account_id != a.id || rule.day != day.getDayOfMonth()) continue;
                Operation op = new Operation();
                op.datetime = day + "T" + rule.time;
                if (op.datetime.compareTo(now) > 0) continue;
                op.title = rule.title;
                op.comment = rule.comment;
                op.total = rule.total;
                ops.add(op);
            }
        }
        for (Operation op : d.operations) {
            LocalDate day = LocalDate.parse(op.datetime.substring(0, 10));
            if (op.account_id == a.id && !day.isBefore(from) && !day.isAfter(to)) ops.add(op);
        }
        return ops;
    }

    /** One day of a finances answer: its totals, its balance before and after, its items. */
    static Map<String, Object> financeDay(LocalDate day, double expenses, double payments, double before, double after,
                                          List<Map<String, Object>> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", day.toString());
        m.put("expenses", expenses);
        m.put("payments", payments);
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("before", String.format(Locale.ROOT, "%.2f", before));
        balance.put("after", String.format(Locale.ROOT, "%.2f", after));
        m.put("balance", balance);
        m.put("items", items);
        return m;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }
}
