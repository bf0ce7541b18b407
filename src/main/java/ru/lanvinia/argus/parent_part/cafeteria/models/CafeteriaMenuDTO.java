/*
 * Holds the cafeteria menu as the API returns it: a map from a section name to its dishes, plus a
 * separate list of set meals, which CafeteriaRepository.loadMenu merges into one list.
 */
package ru.lanvinia.argus.parent_part.cafeteria.models;

import java.util.ArrayList;
import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FoodCategory;

public class CafeteriaMenuDTO {
    /**
     * Both fields start as empty collections, so readers get an empty map or list until a setter
     * or deserializer replaces them.
     */
    private HashMap<String, ArrayList<Dish>> items = new HashMap<>();
    private ArrayList<FoodCategory> complexes = new ArrayList<>();

    public CafeteriaMenuDTO() {
    }

    public HashMap<String, ArrayList<Dish>> getItems() {
        return items;
    }

    public void setItems(HashMap<String, ArrayList<Dish>> items) {
        this.items = items;
    }

    public ArrayList<FoodCategory> getComplexes() {
        return complexes;
    }

    public void setComplexes(ArrayList<FoodCategory> complexes) {
        this.complexes = complexes;
    }
}
