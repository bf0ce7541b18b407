/*
 * Data holder for a subscription: id, test_days count, status code, whether payment is needed,
 * whether the balance is short, and a price-per-day string.
 */
package ru.lanvinia.argus.parent_part.models;

public class Subscription {


    /**
     * Codes for the status field: 1 active, -1 paused, 0 not active. A new Subscription has status
     * 0 because int fields default to zero.
     */
    public static int STATUS_ACTIVE = 1;
    public static int STATUS_PAUSE = -1;
    public static int STATUS_NOT_ACTIVE = 0;

    private int id;

    private int test_days;

    private boolean needPay;

    public boolean isNot_enough_balance() {
        return not_enough_balance;
    }

    public void setNot_enough_balance(boolean not_enough_balance) {
        this.not_enough_balance = not_enough_balance;
    }

    private boolean not_enough_balance;

    /**
     * Stored as a String, so no arithmetic is done on it here.
     */
    private String pricePerDay;

    public String getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    private int status;

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public Subscription() {
        test_days = 0;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getTest_days() {
        return test_days;
    }

    public void setTest_days(int test_days) {
        this.test_days = test_days;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
