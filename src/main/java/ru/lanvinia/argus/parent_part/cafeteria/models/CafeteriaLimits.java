package ru.lanvinia.argus.parent_part.cafeteria.models;

/**
 * The sum a student may still spend in the cafeteria on a day
 * (cafeteria/purchases/daily/total).
 */
public class CafeteriaLimits {

    private double available;

    public double getAvailable() {
        return available;
    }
}
