/*
 * Stand-in server handlers (not part of the app): topping up balances and transfers between them.
 * GET acquiring and GET payment_methods/{primary|cafeteria} describe how to pay; POST
 * acquiring/orders/{primary|cafeteria} makes an order and answers the pay_url of the stand-in's
 * own payment page, which plays the payment provider: its pay link credits the balance (the
 * parent's Account.money for primary, a child's or every allowed child's Student.money for
 * cafeteria) and redirects to a URL with "catch=me". GET cafeteria/balances and the transfers move
 * money between the parent and the children; 403 when the source balance is short.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.PaymentData.Method;
import standin.PaymentData.Order;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;
import standin.State.Student;

public final class PaymentHandlers {

    private PaymentHandlers() {
    }

    static void register(StandInServer s) {
        s.route("GET", "acquiring", r -> {
            Account a = r.auth();
            PaymentData p = r.state.payments;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enabled", p.enabled && a.acquiringEnabled);
            m.put("pay_types", p.pay_types);
            m.put("order_types", p.order_types);
            return m;
        });
        s.route("GET", "payment_methods/{type}", r -> {
            Account a = r.auth();
            String type = orderType(r);
            if (r.param("student_id") != null) child(r, a, r.param("student_id"));
            return methods(r, type);
        });
        s.route("GET", "/payment_methods/logo/{file}", r -> {
            int id = Integer.parseInt(r.vars.get("file").replace(".png", ""));
            for (Method m : r.state.payments.methods) {
                if (m.fields.get("id").getAsInt() == id) return CoreHandlers.png(64, 64, java.awt.Color.decode(m.logo_color));
            }
            throw new Reply(404, State.message("Нет логотипа"));
        });
        s.route("POST", "acquiring/orders/{type}", r -> {
            Account a = r.auth();
            PaymentData p = r.state.payments;
            String type = orderType(r);
            if (!p.enabled || !a.acquiringEnabled) throw new Reply(403, State.message("Оплата картой недоступна"));
            if (!p.pay_types.containsKey(r.required("pay_type"))) throw new Reply(400, State.message("Нет такого способа оплаты"));
            Order o = new Order();
            o.sum = amount(r, "sum");
            o.id = r.state.nextId(p.orders);
            o.account_id = a.id;
            o.type = type;
            o.pay_type = r.param("pay_type");
            o.commission = Math.floor(o.sum * p.pay_types.get(o.pay_type).commission) / 100;
            if (type.equals("cafeteria") && r.param("student_id") != null) {
                o.student_id = child(r, a, r.param("student_id")).id;
            } else if (type.equals("cafeteria") && allowed(r.state, a).isEmpty()) {
                throw new Reply(403, State.message("Нет детей с питанием"));
            }
            p.orders.add(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pay_url", "https://" + r.host + "/acquiring/pay/" + o.id);
            return m;
        });
        // The payment provider's page: what is paid, and the link that pays it.
        s.route("GET", "/acquiring/pay/{id}", r -> {
            Order o = order(r);
            String what = o.type.equals("primary") ? "Пополнение счёта услуг"
                    : o.student_id == null ? "Пополнение счетов питания всех детей"
                    : "Пополнение счёта питания: " + r.state.student(o.student_id).name;
            String body = o.paid ? "<p>Заказ №" + o.id + " уже оплачен</p>"
                    : "<p>" + what + "</p><p>К оплате " + money(o.sum + o.commission) + "</p>"
                    + "<a id=\"pay\" href=\"/acquiring/pay/" + o.id + "/confirm\">Оплатить</a>";
            return "<html><body><h1>Заказ №" + o.id + "</h1>" + body + "</body></html>";
        });
        s.route("GET", "/acquiring/pay/{id}/confirm", r -> {
            Order o = order(r);
            if (!o.paid) credit(r.state, o);
            return Reply.redirect("https://" + r.host + "/acquiring/pay/" + o.id + "/done?catch=me");
        });
        s.route("GET", "/acquiring/pay/{id}/done", r ->
                "<html><body><p>Заказ №" + order(r).id + " оплачен</p></body></html>");

        s.route("GET", "cafeteria/balances", r -> balances(r.state, r.auth()));
        s.route("POST", "cafeteria/balances/transfer/parent-to-student", r -> {
            Account a = r.auth();
            Student to = allowedChild(r, a, "to");
            if (!to.enableTransferBalanceFromParentToStudent) {
                throw new Reply(403, State.message("Перевод со счёта родителя этому ребёнку запрещён"));
            }
            double amount = amount(r, "amount");
            if (a.money < amount) throw new Reply(403, State.message("Недостаточно средств"));
            a.money = round(a.money - amount);
            to.money = round(to.money + amount);
            return balances(r.state, a);
        });
        s.route("POST", "cafeteria/balances/transfer/student-to-student", r -> {
            Account a = r.auth();
            Student from = allowedChild(r, a, "from");
            Student to = allowedChild(r, a, "to");
            if (from == to) throw new Reply(400, State.message("Счета совпадают"));
            double amount = amount(r, "amount");
            if (from.money < amount) throw new Reply(403, State.message("Недостаточно средств"));
            from.money = round(from.money - amount);
            to.money = round(to.money + amount);
            return balances(r.state, a);
        });
    }

    private static String orderType(Request r) {
        String type = r.vars.get("type");
        if (!r.state.payments.order_types.contains(type)) throw new Reply(404, State.message("Нет такого вида оплаты"));
        return type;
    }

    /** The parent's child with this id; 404 for anyone else's. */
    private static Student child(Request r, Account a, String id) {
        Student st;
        try {
            st = a.children.contains(Integer.valueOf(id)) ? r.state.student(Integer.parseInt(id)) : null;
        } catch (NumberFormatException e) {
            st = null;
        }
        if (st == null) throw new Reply(404, State.message("Ребёнок не найден"));
        return st;
    }

    /** The child named by this parameter, when its cafeteria balance may be topped up and moved. */
    private static Student allowedChild(Request r, Account a, String param) {
        Student st = child(r, a, r.required(param));
        if (!st.enableCafeteria) throw new Reply(403, State.message("Питание ребёнка не подключено"));
        return st;
    }

    /** Children whose cafeteria balances the parent may top up and move money between. */
    static List<Student> allowed(State state, Account a) {
        List<Student> list = new ArrayList<>();
        for (Student st : state.studentsOf(a)) if (st.enableCafeteria) list.add(st);
        return list;
    }

    /** {balance, allowed, students}: the parent's balance and each child's cafeteria balance. */
    static Map<String, Object> balances(State state, Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", a.money);
        List<Integer> allowed = new ArrayList<>();
        for (Student st : allowed(state, a)) allowed.add(st.id);
        m.put("allowed", allowed);
        Map<String, Double> students = new LinkedHashMap<>();
        for (Student st : state.studentsOf(a)) students.put(String.valueOf(st.id), st.money);
        m.put("students", students);
        return m;
    }

    /** Kinds with their enabled methods for this order type: {cashbox, kinds, payment_methods}. */
    private static Map<String, Object> methods(Request r, String type) {
        PaymentData p = r.state.payments;
        Map<String, Object> kinds = new LinkedHashMap<>();
        Map<String, Object> methods = new LinkedHashMap<>();
        for (Method m : p.methods) {
            if (!m.order_types.contains(type) || !m.fields.get("enabled").getAsBoolean()) continue;
            JsonObject f = m.fields.deepCopy();
            f.addProperty("logo_url", "https://" + r.host + "/payment_methods/logo/" + f.get("id").getAsInt() + ".png");
            methods.put(f.get("id").getAsString(), f);
            for (PaymentData.Kind k : p.kinds) if (k.id == f.get("kind_id").getAsInt()) kinds.put(String.valueOf(k.id), k);
        }
        Map<String, Object> cashbox = new LinkedHashMap<>();
        PaymentData.PayType card = p.pay_types.get("BankCard");
        cashbox.put("enabled", p.enabled && card != null);
        cashbox.put("commission", card == null ? "" : String.valueOf(card.commission));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cashbox", cashbox);
        out.put("kinds", kinds);
        out.put("payment_methods", methods);
        return out;
    }

    private static Order order(Request r) {
        for (Order o : r.state.payments.orders) if (String.valueOf(o.id).equals(r.vars.get("id"))) return o;
        throw new Reply(404, "<html><body><p>Заказ не найден</p></body></html>");
    }

    /** Credits the paid sum: the parent's balance, one child, or all allowed children in equal shares. */
    private static void credit(State state, Order o) {
        Account a = null;
        for (Account x : state.accounts) if (x.id == o.account_id) a = x;
        o.paid = true;
        if (o.type.equals("primary")) {
            a.money = round(a.money + o.sum);
        } else if (o.student_id != null) {
            Student st = state.student(o.student_id);
            st.money = round(st.money + o.sum);
        } else {
            List<Student> list = allowed(state, a);
            double share = Math.floor(o.sum * 100 / list.size()) / 100;
            for (int i = 0; i < list.size(); i++) {
                // the first child takes the kopecks that do not divide
                double part = i == 0 ? o.sum - share * (list.size() - 1) : share;
                list.get(i).money = round(list.get(i).money + part);
            }
        }
    }

    private static double amount(Request r, String name) {
        double v;
        try {
            v = Double.parseDouble(r.required(name));
        } catch (NumberFormatException e) {
            throw new Reply(400, State.message("Неверная сумма"));
        }
        if (v <= 0 || Double.isNaN(v) || Double.isInfinite(v)) throw new Reply(400, State.message("Неверная сумма"));
        return v;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f руб.", v);
    }
}
