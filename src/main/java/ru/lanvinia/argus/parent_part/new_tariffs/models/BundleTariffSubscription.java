/*
 * Holds one service's part of a tariff bundle: the service key, its id, the SMS period bounds as
 * raw timestamp strings, and two lists of TariffDetail.Subscription choices. TariffDetail keeps a
 * list of these and finds one by service key. The getters turn the raw key and timestamps into
 * display text.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.models;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.lanvinia.argus.utils.OtherUtil;

public class BundleTariffSubscription {

    private int bundled_tariff_id;
    private String bundled_tariff_service;
    private String smsPeriodStart;
    private String smsPeriodEnd;

    /**
     * Both variant lists start empty, so the getters return null only if a setter was given null.
     * The setters store the passed list itself, so later changes to that list show here.
     */
    private ArrayList<TariffDetail.Subscription> main_subscription_variants = new ArrayList<>();
    private ArrayList<TariffDetail.Subscription> sms_subscription_variants = new ArrayList<>();

    public String getSmsPeriodStart() {
        return smsPeriodStart;
    }

    public void setSmsPeriodStart(String smsPeriodStart) {
        this.smsPeriodStart = smsPeriodStart;
    }

    public String getSmsPeriodEnd() {
        return smsPeriodEnd;
    }

    public void setSmsPeriodEnd(String smsPeriodEnd) {
        this.smsPeriodEnd = smsPeriodEnd;
    }

    public int getBundled_tariff_id() {
        return bundled_tariff_id;
    }

    public void setBundled_tariff_id(int bundled_tariff_id) {
        this.bundled_tariff_id = bundled_tariff_id;
    }

    public String getBundled_tariff_service() {
        return bundled_tariff_service;
    }

    public void setBundled_tariff_service(String bundled_tariff_service) {
        this.bundled_tariff_service = bundled_tariff_service;
    }

    public ArrayList<TariffDetail.Subscription> getMain_subscription_variants() {
        return main_subscription_variants;
    }

    /**
     * Maps the three known service keys, ignoring case, to a Russian label. Any other key, null
     * included, comes back unchanged. TariffDetail.getServiceName differs: it falls back to the
     * "cafeteria" label and adds quotes.
     */
    public String getServiceName(){
        if ("dnevnik".equalsIgnoreCase(bundled_tariff_service)) {
            return "Дневник";
        } else if ("access".equalsIgnoreCase(bundled_tariff_service)){
            return "Проходная";
        } else if ("cafeteria".equalsIgnoreCase(bundled_tariff_service)){
            return "Столовая";
        }
        return this.bundled_tariff_service;
    }


    public void setMain_subscription_variants(ArrayList<TariffDetail.Subscription> main_subscription_variants) {
        this.main_subscription_variants = main_subscription_variants;
    }

    public ArrayList<TariffDetail.Subscription> getSms_subscription_variants() {
        return sms_subscription_variants;
    }

    public void setSms_subscription_variants(ArrayList<TariffDetail.Subscription> sms_subscription_variants) {
        this.sms_subscription_variants = sms_subscription_variants;
    }

    public String getSmsPeriodStartFormat(){
        // A null or empty start returns "" without calling OtherUtil. Otherwise the timestamp is
        // rewritten from the yyyy-MM-dd'T'HH:mm:ssZ pattern to dd.MM.yyyy. The end getter below
        // works the same way.
        if (TextUtils.isEmpty(smsPeriodStart)) return "";
        return OtherUtil.changeFormat(smsPeriodStart, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy");
    }

    public String getSmsPeriodEndFormat(){
        if (TextUtils.isEmpty(smsPeriodEnd)) return "";
        return OtherUtil.changeFormat(smsPeriodEnd, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy");
    }
}
