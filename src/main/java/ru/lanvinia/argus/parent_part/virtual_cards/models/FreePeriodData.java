/*
 * Read-only holder of a presence flag, a float cost and an integer free period, exposed through
 * getters only.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

public class FreePeriodData {
    boolean present;
    float cost;
    int free_period;

    public boolean isPresent() {
        return present;
    }

    public float getCost() {
        return cost;
    }

    public int getFree_period() {
        return free_period;
    }
}
