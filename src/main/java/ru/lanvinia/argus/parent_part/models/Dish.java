package ru.lanvinia.argus.parent_part.models;

import java.util.ArrayList;

/**
 * One dish of the cafeteria menu, of a complex or of a purchase. Gson fills it from the menu and
 * purchase responses; a complex is turned into a Dish whose subDish holds the complex's dishes.
 * select and saleEnabled are screen state only and are not sent or read.
 */
public class Dish {

    private String title;
    private double cost;
    private int count = 0;
    private double total;
    private double subsidy = 0;
    /**
     * Empty by default, because the purchase lists read its length.
     */
    private String portion = "";
    private String guid;
    /**
     * 0 for a plain dish, 1 for a dish with sub-dishes (a complex).
     */
    private int type;
    private boolean available = true;
    private ArrayList<Dish> subDish = new ArrayList<>();

    private transient boolean select;
    private transient boolean saleEnabled;

    public Dish() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(double subsidy) {
        this.subsidy = subsidy;
    }

    public String getPortion() {
        return portion == null ? "" : portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getType() {
        return type;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public ArrayList<Dish> getSubDish() {
        if (subDish == null) subDish = new ArrayList<>();
        return subDish;
    }

    public void setSubDish(ArrayList<Dish> subDish) {
        this.subDish = subDish;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSaleEnabled() {
        return saleEnabled;
    }

    public void setSaleEnabled(boolean saleEnabled) {
        this.saleEnabled = saleEnabled;
    }
}
