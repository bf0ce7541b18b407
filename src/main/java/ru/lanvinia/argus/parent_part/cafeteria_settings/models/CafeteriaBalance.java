package ru.lanvinia.argus.parent_part.cafeteria_settings.models;

import java.util.Map;

/**
 * Balances of the parent (money) and of each child, keyed by student id (GET balances).
 * children is null when the response has none.
 */
public class CafeteriaBalance {

    private double money;
    private Map<String, Double> children;

    public double getMoney() {
        return money;
    }

    public Map<String, Double> getChildren() {
        return children;
    }
}
