/*
 * Models one subsidy document and turns its raw fields into display values for the list adapter.
 * The status string maps to a label resource and to a color resource through maps that are rebuilt
 * on every call. The use-case and complex lists are joined into newline-separated text. The
 * validity dates start as empty strings and both lists start empty.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import ru.lanvinia.argus.R;

public class SubsidyDoc {

    /**
     * These are the status values that the label lookup, the color lookup and the adapter's
     * detail-button check compare against.
     */
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_DELETED = "deleted";
    public static final String STATUS_FINISHED = "finished";

    private int id;
    private String number;
    private String type;
    private String last_usage;
    private double total;
    private double per_day;
    private String valid_from = "";
    private String valid_to = "";
    private String status;
    /**
     * Both lists start empty, so the join methods return "" instead of throwing before any list is
     * set.
     */
    private ArrayList<String> use_cases = new ArrayList<>();
    private ArrayList<String> complexes = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Maps the status to its label resource, rebuilding the map on each call. Case is ignored; a
     * null or unknown status gets the deleted label, matching the grey color.
     */
    public int getStatusStringRes(){
        HashMap<String, Integer> statuses = new HashMap<>();
        statuses.put(STATUS_ACTIVE, R.string.subsidy_doc_active);
        statuses.put(STATUS_DELETED, R.string.subsidy_doc_deleted);
        statuses.put(STATUS_FINISHED, R.string.subsidy_doc_finished);
        statuses.put(STATUS_PENDING, R.string.subsidy_doc_wait_start);
        Integer res = status == null ? null : statuses.get(status.toLowerCase(Locale.ROOT));
        return res == null ? R.string.subsidy_doc_deleted : res;
    }

    /**
     * Unlike the label lookup, this one matches case exactly and does not lowercase, so "Active"
     * gets grey rather than green. A null status also gets grey, because HashMap.get(null) finds
     * no entry here.
     */
    public int getStatusColor(){
        HashMap<String, Integer> statuses = new HashMap<>();
        statuses.put(STATUS_ACTIVE, R.color.green_400);
        statuses.put(STATUS_DELETED, R.color.grey_400);
        statuses.put(STATUS_FINISHED, R.color.blue_400);
        statuses.put(STATUS_PENDING, R.color.orange_400);
        if (statuses.get(status) == null) return R.color.grey_400;
        else return statuses.get(status);
    }

    public ArrayList<String> getUse_cases() {
        return use_cases;
    }

    public void setUse_cases(ArrayList<String> use_cases) {
        this.use_cases = use_cases;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ArrayList<String> getComplexes() {
        return complexes;
    }

    public void setComplexes(ArrayList<String> complexes) {
        this.complexes = complexes;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }

    public double getPer_day() {
        return per_day;
    }

    public void setPer_day(double per_day) {
        this.per_day = per_day;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * This overload takes whole numbers and widens the int to double, so setTotal(5) stores 5.0.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getLast_usage() {
        return last_usage;
    }

    public void setLast_usage(String last_usage) {
        this.last_usage = last_usage;
    }

    /**
     * Joins the use cases with a newline between entries and none after the last: ["a", "b"] gives
     * "a\nb" and an empty list gives "". A null list passed to setUse_cases makes this throw.
     */
    public String getUsesCasesString(){
        String res= "";
        for (int i=0; i<use_cases.size(); i++){
            if (i < use_cases.size() - 1)
                res += use_cases.get(i) + "\n";
            else res += use_cases.get(i);
        }
        return res;
    }

    /**
     * Applies the same join to the complexes. The adapter shows this text when there is no
     * positive per-day amount.
     */
    public String getComplexesString(){
        String res= "";
        for (int i=0; i<complexes.size(); i++){
            if (i < complexes.size() - 1)
                res += complexes.get(i) + "\n";
            else res += complexes.get(i);
        }
        return res;
    }

}
