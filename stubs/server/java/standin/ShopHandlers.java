/*
 * Stand-in server handlers of the shop hosts (not part of the app): apistore.shop.example/api
 * (catalog, products, shipping, delivery points, carts, orders, cancel, pay and its pay page) and
 * store-api.example/api (cart). Calls carry the token of store/settings in Authorization.
 * Data: State.shop (ShopData).
 */
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.ShopData.Cart;
import standin.ShopData.CartItem;
import standin.ShopData.Category;
import standin.ShopData.Order;
import standin.ShopData.OrderItem;
import standin.ShopData.Point;
import standin.ShopData.Product;
import standin.ShopData.Shipping;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.State.Account;

public final class ShopHandlers {

    static final String SHOP = "apistore.shop.example";
    static final String CART = "store-api.example";

    private ShopHandlers() {
    }

    static void register(StandInServer s) {
        s.route("GET", SHOP, "/api/categories", r -> {
            auth(r);
            List<Object> list = new ArrayList<>();
            for (Category c : r.state.shop.categories) list.add(category(r, c));
            return data(list);
        });
        s.route("GET", SHOP, "/api/categories/{slug}/products", r -> {
            auth(r);
            if (r.state.shop.category(r.state.shop.categories, r.vars.get("slug")) == null) throw notFound("Нет такой категории");
            List<Object> list = new ArrayList<>();
            for (Product p : r.state.shop.products) {
                if (!p.category.equals(r.vars.get("slug"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("slug", p.slug);
                m.put("name", p.name);
                m.put("url", image(r, p.colors.get(0)));
                m.put("master", Map.of("price", p.price));
                list.add(m);
            }
            return data(list);
        });
        s.route("GET", SHOP, "/api/products/{slug}", r -> {
            auth(r);
            Product p = product(r, r.vars.get("slug"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("slug", p.slug);
            m.put("name", p.name);
            m.put("meta_description", p.description);
            List<Object> images = new ArrayList<>();
            for (String c : p.colors) images.add(Map.of("is_default", images.isEmpty(), "standart", image(r, c)));
            m.put("images", images);
            m.put("master", Map.of("id", p.variant_id));
            m.put("properties", p.properties);
            return data(m);
        });
        s.route("GET", SHOP, "/api/images/{file}", r ->
                CoreHandlers.png(64, 64, java.awt.Color.decode("#" + r.vars.get("file").replace(".png", ""))));
        s.route("GET", SHOP, "/api/shipping_methods", r -> {
            auth(r);
            List<Object> list = new ArrayList<>();
            for (Shipping sh : r.state.shop.shipping_methods)
                list.add(Map.of("id", sh.id, "name", sh.name, "shipping_cost", sh.shipping_cost));
            return data(list);
        });
        s.route("GET", SHOP, "/api/shipping_methods/{id}/delivery_points", r -> {
            auth(r);
            return data(points(r, shipping(r, Integer.parseInt(r.vars.get("id")))));
        });

        // Carts: made on the first look-up of a new id; items by variant.
        StandInServer.Handler getCart = r -> {
            auth(r);
            String id = r.required("cart_id");
            Cart c = r.state.shop.carts.get(id);
            if (c == null) {
                c = new Cart();
                c.id = id;
                r.state.shop.carts.put(id, c);
            }
            return data(cart(r, c));
        };
        s.route("GET", SHOP, "/api/cart", getCart);
        s.route("GET", CART, "/api/cart", getCart);
        s.route("POST", SHOP, "/api/carts/{cart}/cart_items", r -> {
            auth(r);
            Cart c = cart(r);
            int variant = Integer.parseInt(r.required("variant_id"));
            int quantity = quantity(r);
            if (r.state.shop.variant(variant) == null) throw notFound("Нет такого товара");
            CartItem item = c.items.stream().filter(i -> i.variant_id == variant).findFirst().orElse(null);
            if (item == null) {
                item = new CartItem();
                item.id = "ci-" + r.state.shop.nextItemId++;
                item.variant_id = variant;
                c.items.add(item);
            }
            item.quantity += quantity;
            return data(cart(r, c));
        });
        s.route("PUT", SHOP, "/api/carts/{cart}/cart_items/{item}", r -> {
            auth(r);
            Cart c = cart(r);
            item(c, r.vars.get("item")).quantity = quantity(r);
            return data(cart(r, c));
        });
        s.route("DELETE", SHOP, "/api/carts/{cart}/cart_items/{item}", r -> {
            auth(r);
            Cart c = cart(r);
            c.items.remove(item(c, r.vars.get("item")));
            return data(cart(r, c));
        });

        // Orders.
        s.route("POST", SHOP, "/api/orders", r -> {
            Account a = auth(r);
            JsonObject body = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
            JsonObject o = body.has("order") ? body.getAsJsonObject("order") : new JsonObject();
            Cart c = r.state.shop.carts.get(body.has("cart_id") ? body.get("cart_id").getAsString() : "");
            if (c == null || c.items.stream().noneMatch(i -> i.quantity > 0)) throw invalid("Корзина пуста");
            for (String f : new String[]{"name", "email", "phone", "delivery_point_uuid", "user_uuid"})
                if (!o.has(f) || o.get(f).isJsonNull() || o.get(f).getAsString().isEmpty()) throw invalid("Не указано поле " + f);
            if (!a.uuid.equals(o.get("user_uuid").getAsString())) throw new Reply(403, State.message("Чужой пользователь"));
            Shipping sh = shipping(r, o.has("shipping_method_id") ? o.get("shipping_method_id").getAsInt() : 0);
            String point = o.get("delivery_point_uuid").getAsString();
            if (points(r, sh).stream().noneMatch(p -> point.equals(p.uuid))) throw invalid("Нет такого пункта выдачи");
            Order order = new Order();
            order.id = UUID.randomUUID().toString();
            order.number = 1000 + r.state.shop.orders.size() + 1;
            order.user_uuid = a.uuid;
            order.cart_id = c.id;
            order.date = TariffHandlers.OPERATION.format(LocalDateTime.now());
            order.shipping_method_id = sh.id;
            order.delivery_point_uuid = point;
            order.name = o.get("name").getAsString();
            order.email = o.get("email").getAsString();
            order.phone = o.get("phone").getAsString();
            order.comment = o.has("comment") ? o.get("comment").getAsString() : "";
            order.is_callback = o.has("is_callback") && o.get("is_callback").getAsBoolean();
            order.payment_method_id = o.has("payment_method_id") ? o.get("payment_method_id").getAsInt() : 2;
            if (o.has("receivers")) for (var e : o.getAsJsonArray("receivers")) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("user_uuid", e.getAsJsonObject().get("user_uuid").getAsString());
                m.put("name", e.getAsJsonObject().get("name").getAsString());
                order.receivers.add(m);
            }
            for (CartItem ci : c.items) {
                if (ci.quantity <= 0) continue;
                Product p = r.state.shop.variant(ci.variant_id);
                OrderItem oi = new OrderItem();
                oi.id = r.state.shop.nextItemId++;
                oi.variant_id = ci.variant_id;
                oi.slug = p.slug;
                oi.name = p.name;
                oi.price = p.price;
                oi.quantity = ci.quantity;
                order.items.add(oi);
            }
            r.state.shop.orders.add(order);
            return data(order(r, order));
        });
        s.route("GET", SHOP, "/api/orders", r -> {
            Account a = auth(r);
            if (!a.uuid.equals(r.required("user_uuid"))) throw new Reply(403, State.message("Чужой пользователь"));
            return data(orders(r, a));
        });
        s.route("POST", SHOP, "/api/orders/{id}/cancel", r -> {
            Account a = auth(r);
            Order o = order(r, a);
            if (!"unpaid".equals(o.payment_status)) throw new Reply(409, State.message("Заказ нельзя отменить"));
            o.payment_status = "canceled";
            o.shipping_status = "shipping_canceled_by_customer";
            return data(orders(r, a));
        });
        s.route("POST", SHOP, "/api/orders/{id}/pay", r -> {
            Order o = order(r, auth(r));
            if (!"unpaid".equals(o.payment_status) || o.payment_method_id == 1) throw new Reply(409, State.message("Заказ нельзя оплатить"));
            return data(Map.of("formUrl", "https://" + r.host + "/api/pay/" + o.id));
        });

        // The pay page (what the WebView shows): its link marks the order paid.
        s.route("GET", SHOP, "/api/pay/{id}", r -> {
            Order o = payable(r);
            return "<html><body><h3>Заказ №" + o.number + ": " + r.state.shop.total(o) + " ₽</h3>"
                    + "<a id=\"pay\" href=\"/api/pay/" + o.id + "/confirm\">Оплатить</a></body></html>";
        });
        s.route("GET", SHOP, "/api/pay/{id}/confirm", r -> {
            Order o = payable(r);
            o.payment_status = "paid";
            return Reply.redirect("https://" + r.host + "/api/pay/done?catch=me&order=" + o.id);
        });
        s.route("GET", SHOP, "/api/pay/done", r -> "<html><body>Оплата принята</body></html>");
    }

    private static Account auth(Request r) {
        Account a = r.state.shopTokens.get(r.header("Authorization"));
        if (a == null) throw new Reply(401, State.message("Необходима авторизация"));
        return a;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return m;
    }

    private static Reply notFound(String text) {
        return new Reply(404, State.message(text));
    }

    private static Reply invalid(String text) {
        return new Reply(422, State.message(text));
    }

    private static String image(Request r, String color) {
        return "https://" + SHOP + "/api/images/" + color.replace("#", "") + ".png";
    }

    private static Map<String, Object> category(Request r, Category c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("slug", c.slug);
        m.put("name", c.name);
        m.put("images", List.of(Map.of("standart", image(r, c.color))));
        List<Object> children = new ArrayList<>();
        for (Category child : c.children) children.add(category(r, child));
        m.put("children", children);
        return m;
    }

    private static Product product(Request r, String slug) {
        Product p = r.state.shop.product(slug);
        if (p == null) throw notFound("Нет такого товара");
        return p;
    }

    private static Shipping shipping(Request r, int id) {
        for (Shipping sh : r.state.shop.shipping_methods) if (sh.id == id) return sh;
        throw notFound("Нет такого способа доставки");
    }

    private static List<Point> points(Request r, Shipping sh) {
        if (!sh.to_schools) return sh.points;
        List<Point> list = new ArrayList<>();
        for (State.School school : r.state.schools) {
            Point p = new Point();
            p.id = school.id;
            p.uuid = school.uuid;
            p.name = school.title;
            p.description = "Выдача в школе";
            list.add(p);
        }
        return list;
    }

    private static Cart cart(Request r) {
        Cart c = r.state.shop.carts.get(r.vars.get("cart"));
        if (c == null) throw notFound("Нет такой корзины");
        return c;
    }

    private static CartItem item(Cart c, String id) {
        for (CartItem i : c.items) if (i.id.equals(id)) return i;
        throw notFound("Нет такого товара в корзине");
    }

    private static int quantity(Request r) {
        int q = Integer.parseInt(r.required("quantity"));
        if (q < 0) throw invalid("Неверное количество");
        return q;
    }

    private static Map<String, Object> cart(Request r, Cart c) {
        List<Object> items = new ArrayList<>();
        double total = 0;
        for (CartItem i : c.items) {
            Product p = r.state.shop.variant(i.variant_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i.id);
            m.put("variant_id", i.variant_id);
            m.put("slug", p.slug);
            m.put("quantity", i.quantity);
            m.put("name", p.name);
            m.put("price", String.format(java.util.Locale.US, "%.2f", p.price));
            m.put("total", String.format(java.util.Locale.US, "%.2f", p.price * i.quantity));
            String img = image(r, p.colors.get(0));
            m.put("image", Map.of("thumb", img, "standart", img, "high", img));
            items.add(m);
            total += p.price * i.quantity;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("cart_items", items);
        m.put("total", total);
        return m;
    }

    private static Order order(Request r, Account a) {
        Order o = r.state.shop.order(r.vars.get("id"));
        if (o == null || !o.user_uuid.equals(a.uuid)) throw notFound("Нет такого заказа");
        return o;
    }

    private static Order payable(Request r) {
        Order o = r.state.shop.order(r.vars.get("id"));
        if (o == null) throw notFound("Нет такого заказа");
        if (!"unpaid".equals(o.payment_status)) throw new Reply(409, "<html><body>Заказ уже оплачен или отменён</body></html>");
        return o;
    }

    private static List<Object> orders(Request r, Account a) {
        List<Object> list = new ArrayList<>();
        for (int i = r.state.shop.orders.size() - 1; i >= 0; i--) {
            Order o = r.state.shop.orders.get(i);
            if (o.user_uuid.equals(a.uuid)) list.add(order(r, o));
        }
        return list;
    }

    private static Map<String, Object> order(Request r, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("number", o.number);
        m.put("shipping_status", o.shipping_status);
        m.put("payment_status", o.payment_status);
        m.put("date", o.date);
        m.put("total", r.state.shop.total(o));
        m.put("payment_method_id", o.payment_method_id);
        List<Object> items = new ArrayList<>();
        Map<String, Object> statuses = new LinkedHashMap<>();
        for (OrderItem i : o.items) {
            Map<String, Object> it = new LinkedHashMap<>();
            it.put("id", i.id);
            it.put("variant_id", i.variant_id);
            it.put("slug", i.slug);
            it.put("name", i.name);
            it.put("price", i.price);
            it.put("quantity", i.quantity);
            Product p = r.state.shop.product(i.slug);
            if (p != null) it.put("image", Map.of("standart", image(r, p.colors.get(0))));
            items.add(it);
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("status", i.issue_status);
            st.put("datetime", i.issued_at);
            statuses.put(String.valueOf(i.id), st);
        }
        m.put("order_items", items);
        m.put("current_issue_statuses", List.of(statuses));
        return m;
    }
}
