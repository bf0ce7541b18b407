/*
 * Describes a service by title and type string, with a map of tariffs keyed by integer id and the
 * id of the tariff in use. getCurrentTariff looks that id up in the map.
 */
package ru.lanvinia.argus.parent_part.models;

import java.util.HashMap;

public class Service {

    /**
     * Known values for the type field.
     */
    public static String SERVICE_TYPE_DIARY = "dnevnik",
            SERVICE_TYPE_HOMEWORK = "homework",
            SERVICE_TYPE_ACCESS = "access",
            SERVICE_TYPE_CAFETERIA = "cafeteria";

    private String title, type;

    private int tariffId;

    public HashMap<Integer, Tariff> getTariffs() {
        return tariffs;
    }

    public void setTariffs(HashMap<Integer, Tariff> tariffs) {
        this.tariffs = tariffs;
    }

    private HashMap<Integer, Tariff> tariffs;

    public Service() {
        tariffs = new HashMap<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTariffId() {
        return tariffId;
    }

    public void setTariffId(int tariffId) {
        this.tariffId = tariffId;
    }

    /**
     * Returns null when tariffId is not a key in the map, including the default id 0 when no
     * tariff was put under it.
     */
    public Tariff getCurrentTariff() {
        return tariffs.get(tariffId);
    }
}
