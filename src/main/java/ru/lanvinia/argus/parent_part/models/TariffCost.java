package ru.lanvinia.argus.parent_part.models;

/**
 * One priced option of a tariff: its price as sent by the server, its key, whether it is switched
 * on and its title.
 */
public class TariffCost {

    private String cost;
    private String key;
    private boolean state;
    private String title;

    public TariffCost(String cost, String key, boolean state, String title) {
        this.cost = cost;
        this.key = key;
        this.state = state;
        this.title = title;
    }

    public String getCost() {
        return cost;
    }

    public boolean getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
