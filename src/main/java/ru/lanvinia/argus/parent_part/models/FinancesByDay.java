/*
 * Holds one day's finance summary: the date, expense and payment totals as nullable Doubles,
 * balances before and after as text, and the day's item lines. The item list starts empty, and
 * setItems replaces the list reference instead of copying the items.
 */
package ru.lanvinia.argus.parent_part.models;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class FinancesByDay {
    private DateTime dateTime;
    /**
     * Boxed, so an unknown total can be null rather than 0.
     */
    private Double expences;
    private Double payments;
    private String balancesBefore;
    private String balancesAfter;

    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public Double getExpences() {
        return expences;
    }

    public void setExpences(Double expences) {
        this.expences = expences;
    }

    public Double getPayments() {
        return payments;
    }

    public void setPayments(Double payments) {
        this.payments = payments;
    }

    public String getBalancesBefore() {
        return balancesBefore;
    }

    public void setBalancesBefore(String balancesBefore) {
        this.balancesBefore = balancesBefore;
    }

    public String getBalancesAfter() {
        return balancesAfter;
    }

    public void setBalancesAfter(String balancesAfter) {
        this.balancesAfter = balancesAfter;
    }

    public ArrayList<FinancesItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FinancesItem> items) {
        this.items = items;
    }

    /**
     * Starts as an empty list, so getItems gives no null until setItems passes one in.
     */
    private ArrayList<FinancesItem> items = new ArrayList<>();
}
