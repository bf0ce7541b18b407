package ru.lanvinia.argus.parent_part.cafeteria.models;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.Dish;

/**
 * One group of the menu: its name and its dishes. dishes starts as an empty list, so a group can
 * be filled with add().
 */
public class FoodType {

    private String name;
    private ArrayList<Dish> dishes = new ArrayList<>();

    public FoodType() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Dish> getDishes() {
        return dishes;
    }

    public void setDishes(ArrayList<Dish> dishes) {
        this.dishes = dishes;
    }
}
