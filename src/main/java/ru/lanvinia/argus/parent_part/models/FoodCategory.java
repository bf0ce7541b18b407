package ru.lanvinia.argus.parent_part.models;

import java.util.ArrayList;

/**
 * A complex (set meal) of the cafeteria menu: a title, one price and the dishes it holds.
 */
public class FoodCategory {

    private String title;
    private String guid;
    private double cost;
    private boolean available = true;
    private ArrayList<Dish> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getGuid() {
        return guid;
    }

    public double getCost() {
        return cost;
    }

    public boolean isAvailable() {
        return available;
    }

    public ArrayList<Dish> getItems() {
        return items;
    }
}
