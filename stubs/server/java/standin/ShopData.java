/*
 * Stand-in's shop state (not part of the app): catalog, shipping methods, carts and orders, loaded
 * from seed.json "shop" and changed by ShopHandlers.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopData {

    public static class Category {
        public int id;
        public String slug;
        public String name;
        public String color;
        public List<Category> children = new ArrayList<>();
    }

    public static class Property {
        public String presentation;
        public String value;
    }

    public static class Product {
        public int id;
        /** Id of its master variant, what the cart takes. */
        public int variant_id;
        public String slug;
        public String name;
        public String category;
        public double price;
        public String description;
        /** One photo per colour; the first is the default one. */
        public List<String> colors = new ArrayList<>();
        public List<Property> properties = new ArrayList<>();
    }

    public static class Point {
        public int id;
        public String uuid;
        public String name;
        public String description;
        public String phone;
    }

    public static class Shipping {
        public int id;
        public String name;
        public double shipping_cost;
        /** Delivery to the schools (points made from the state's schools) ... */
        public boolean to_schools;
        /** ... or to these points. */
        public List<Point> points = new ArrayList<>();
    }

    public static class CartItem {
        public String id;
        public int variant_id;
        public int quantity;
    }

    public static class Cart {
        public String id;
        public List<CartItem> items = new ArrayList<>();
    }

    public static class OrderItem {
        public int id;
        public int variant_id;
        public String slug;
        public String name;
        public double price;
        public int quantity;
        public String issue_status = "not_issued";
        public String issued_at;
    }

    public static class Order {
        public String id;
        public int number;
        public String user_uuid;
        public String cart_id;
        public String date;
        public int shipping_method_id;
        public String delivery_point_uuid;
        public String name;
        public String email;
        public String phone;
        public String comment;
        public boolean is_callback;
        public int payment_method_id;
        public String payment_status = "unpaid";
        public String shipping_status = "waiting";
        public List<OrderItem> items = new ArrayList<>();
        public List<Map<String, String>> receivers = new ArrayList<>();
    }

    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Shipping> shipping_methods = new ArrayList<>();
    public Map<String, Cart> carts = new LinkedHashMap<>();
    public List<Order> orders = new ArrayList<>();
    public int nextItemId = 1;

    public Product product(String slug) {
        for (Product p : products) if (p.slug.equals(slug)) return p;
        return null;
    }

    public Product variant(int variantId) {
        for (Product p : products) if (p.variant_id == variantId) return p;
        return null;
    }

    public Category category(List<Category> in, String slug) {
        for (Category c : in) {
            if (c.slug.equals(slug)) return c;
            Category found = category(c.children, slug);
            if (found != null) return found;
        }
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    public double total(Order o) {
        double sum = 0;
        for (OrderItem i : o.items) sum += i.price * i.quantity;
        for (Shipping s : shipping_methods) if (s.id == o.shipping_method_id) sum += s.shipping_cost;
        return sum;
    }
}
