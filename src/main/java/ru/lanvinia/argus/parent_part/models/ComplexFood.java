/*
 * Holds food categories in a list that starts empty.
 */
package ru.lanvinia.argus.parent_part.models;

import java.util.ArrayList;

public class ComplexFood {

    public ArrayList<FoodCategory> items = new ArrayList<>();

}
