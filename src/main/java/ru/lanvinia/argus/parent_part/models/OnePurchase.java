package ru.lanvinia.argus.parent_part.models;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;

/**
 * One cafeteria purchase or order. status 0 means waiting and -1 cancelled; presale_status 0 means
 * waiting, 2 in process. datetime is an ISO date-time such as 2020-09-01T10:15:00, presale_time the
 * full pickup time ("yyyy-MM-dd'T'HH:mm:ss Z") or empty when the order has none.
 */
public class OnePurchase {

    private int id;
    private double total;
    private String datetime;
    private String submitter;
    private String guid;
    private int status;
    private int presale_status;
    private String presale_time;
    private String action_message = "";
    private ArrayList<Dish> items = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSubmitter() {
        return submitter;
    }

    public void setSubmitter(String submitter) {
        this.submitter = submitter;
    }

    public String getGuid() {
        return guid;
    }

    public int getStatus() {
        return status;
    }

    public int getPresaleStatus() {
        return presale_status;
    }

    public String getPresaleTime() {
        return presale_time;
    }

    /**
     * The HH:mm part of the presale time (characters 11..16), or "" when there is none.
     */
    public String getShortPresaleTime() {
        if (presale_time == null || presale_time.length() < 16) return "";
        return presale_time.substring(11, 16);
    }

    public String getAction_message() {
        return action_message == null ? "" : action_message;
    }

    public ArrayList<Dish> getItems() {
        if (items == null) items = new ArrayList<>();
        return items;
    }

    /**
     * The purchase time; null when the server sent none.
     */
    public DateTime getDateTime() {
        if (datetime == null || datetime.isEmpty()) return null;
        return DateTime.parse(datetime);
    }

    public Date getDate() {
        DateTime dateTime = getDateTime();
        return dateTime == null ? null : dateTime.toDate();
    }

    /**
     * Orange while waiting, red when cancelled, green once done.
     */
    public int getStatusColor(Context context) {
        int color;
        if (status == 0) color = R.color.orange_400;
        else if (status < 0) color = R.color.red_500;
        else color = R.color.green_400;
        return ContextCompat.getColor(context, color);
    }
}
