package ru.lanvinia.argus.parent_part.models;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * The purchases of one day: the date, the day's sum and the individual and complex purchases.
 * Both lists start empty.
 */
public class PurchaseInDay {

    public ArrayList<OnePurchase> individualPurchase = new ArrayList<>();
    public ArrayList<OnePurchase> complexPurchase = new ArrayList<>();

    private DateTime date;
    private Double sum;

    public PurchaseInDay() {
    }

    public PurchaseInDay(DateTime date, Double sum) {
        this.date = date;
        this.sum = sum;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }
}
