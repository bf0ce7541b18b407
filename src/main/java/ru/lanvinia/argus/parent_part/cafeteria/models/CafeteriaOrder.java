package ru.lanvinia.argus.parent_part.cafeteria.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST cafeteria/purchase. status 0 creates the order, -1 withdraws the order with the
 * same guid. presale_time is the pickup time and is left out when not set.
 */
public class CafeteriaOrder {

    private int status;
    private int studentId;
    private String guid;
    private String presale_time;
    private List<OrderItem> items = new ArrayList<>();

    public CafeteriaOrder() {
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPresale_time(String presale_time) {
        this.presale_time = presale_time;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * One ordered dish: how many (n), its guid and cost, and its type (0 a plain dish, 1 a dish
     * with sub-dishes).
     */
    public static class OrderItem {

        private int n;
        private String guid;
        private double cost;
        private int type;

        public OrderItem() {
        }

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
