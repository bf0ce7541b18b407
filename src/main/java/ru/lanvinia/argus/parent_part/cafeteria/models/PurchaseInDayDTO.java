package ru.lanvinia.argus.parent_part.cafeteria.models;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.OnePurchase;

/**
 * One day of the subsidies response: the day's total and its purchases.
 */
public class PurchaseInDayDTO {

    private Double total;
    private ArrayList<OnePurchase> purchases = new ArrayList<>();

    public Double getTotal() {
        return total;
    }

    public ArrayList<OnePurchase> getPurchases() {
        return purchases == null ? new ArrayList<>() : purchases;
    }
}
