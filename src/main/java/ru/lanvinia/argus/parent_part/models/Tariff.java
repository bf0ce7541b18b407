/*
 * Describes a tariff (id, title, description, price, an enabled string and an optional
 * Subscription) plus an optional map from option keys to TariffCost entries. isConstructor is true
 * exactly when that map is set. The map is rendered three ways: as JSON text, as an HTML list of
 * switched-on options, and as an HTML list of all options coloured by state.
 */
package ru.lanvinia.argus.parent_part.models;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Tariff {

    private int id;
    private String title, description, price, enabled;

    private HashMap<String, TariffCost> costDetail;

    private Subscription subscription;

    public HashMap<String, TariffCost> getCostDetail() {
        return costDetail;
    }

    public void setCostDetail(HashMap<String, TariffCost> costDetail) {
        this.costDetail = costDetail;
    }

    public boolean isConstructor() {
        return costDetail != null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Builds an object keyed like costDetail, where each key maps to {"title":…, "state":…,
     * "price":…} taken from its TariffCost. Requires costDetail to be set, since unlike the two
     * HTML renderers it has no null check. A JSONException is printed and the object built so far
     * is returned.
     */
    public String getJSONCostDetail() {
        JSONObject result = new JSONObject();
        try {
            for (String key : costDetail.keySet()) {
                JSONObject obj = new JSONObject();
                obj.put("title", costDetail.get(key).getTitle());
                obj.put("state", costDetail.get(key).getState());
                obj.put("price", costDetail.get(key).getCost());
                result.put(key, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Joins the bold title and the cost of each option whose state is true, with <br> between
     * entries and none before the first. For example, switched-on options A costing 10 and B
     * costing 20 give "<b>A</b> 10<br><b>B</b> 20". Order follows HashMap iteration, so it is not
     * fixed.
     */
    public String getOnOptions(){
        String options = "";
        if (getCostDetail() == null)
            return "";

            for(String key: getCostDetail().keySet()){
                TariffCost tc = getCostDetail().get(key);
                if (tc.getState()) {
                    if (!options.isEmpty())
                        options += "<br>";
                    options += "<b>" + tc.getTitle() + "</b> " + tc.getCost();
                }
            }

            return options;
    }

    /**
     * Unlike getOnOptions, every entry starts with <br>, including the first, and switched-on
     * options are wrapped in green font while switched-off ones are grey.
     */
    public String getAllCostMultiColor(){
        String options = "";
        if (getCostDetail() == null)
            return "";

        for(String key: getCostDetail().keySet()){
            TariffCost tc = getCostDetail().get(key);
            if (tc.getState())
                options += "<br> <font color='#388E3C'> <b>" + tc.getTitle() + "</b> " + tc.getCost() + " </font>";
            else
                options += "<br> <font color='#9E9E9E'> <b>" + tc.getTitle() + "</b> " + tc.getCost() + " </font>";
        }

        return options;
    }
}
