package ru.lanvinia.argus.parent_part.models;

import org.joda.time.DateTime;

/**
 * One operation of a finances day: a title, a comment, a signed total (negative for a spending)
 * and the time it took place.
 */
public class FinancesItem {

    private String title;
    private String comment;
    private double total;
    private DateTime dateTime;

    public FinancesItem(String title, String comment, double total) {
        this.title = title;
        this.comment = comment;
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public double getTotal() {
        return total;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }
}
