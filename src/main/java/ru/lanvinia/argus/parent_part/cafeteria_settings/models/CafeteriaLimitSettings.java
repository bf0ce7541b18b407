/*
 * Holds cafeteria limit settings: presale switches plus student and school daily limits, each
 * paired with an enable flag.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.models;

public class CafeteriaLimitSettings {
    public boolean enablePresales;
    public boolean enablePresalesTime;

    public Integer studentDailyLimit;
    public boolean studentDailyLimitEnabled;

    public Integer schoolDailyLimit;
    public boolean schoolDailyLimitEnabled;

}
