/*
 * Models one tariff for the parent side: price, status, kind, billing and SMS periods, trial data,
 * and subscription and informing-mode choices. For bundles it also holds the covered services and
 * one BundleTariffSubscription entry per service. Display helpers turn raw values into text:
 * timestamps into dd.MM.yyyy, status into an HTML font tag, and service keys into quoted labels. A
 * tariff counts as a bundle only when tariff_bundle_id is above zero. Bundle code then uses
 * getServices and getBundleSubscription to reach each service's own variants. The two nested
 * classes are plain holders with public fields, one per selectable option.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.models;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.TargetUtils;

public class TariffDetail {

    /**
     * A source-retention annotation with no members. It is dropped at compile time and enforces
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Raw values compared against kind. KIND_ONE_TIME matches the string "new".
     */
    public final static String KIND_ONE_TIME = "new";
    public final static String KIND_DAILY = "daily";
    public final static String KIND_MONTH_DAILY = "month_daily";
    public final static String KIND_FIRST_OF_MONTH = "first_of_month";

    /**
     * These are matched against status ignoring case, in both getStringStatus and getStatusHtml.
     */
    public final static String CONNECTED = "connected";
    public final static String DISCONNECTED = "disconnected";
    public final static String SUSPENDED = "suspended";

    private int id;
    private String name;
    private String description;
    private String activation_info;
    private double cost;
    private int tariff_id;
    private int subscription_id;
    /**
     * Boxed, so it can be null. Callers must check it before unboxing.
     */
    private Integer test_days_number;
    private String status;
    private String kind;

    private String periodStart;
    private String periodEnd;
    private String smsPeriodStart;
    private String smsPeriodEnd;
    private String currentService;

    private boolean external = false;


    private String test_days_end_date;
    /**
     * sms_is_option starts true and possible_return_money starts false until a setter changes
     * them.
     */
    private boolean sms_is_option = true;
    private boolean possible_return_money = false;

    private ArrayList<Subscription> main_subscription_variants = new ArrayList<>();
    private ArrayList<Subscription> sms_subscription_variants = new ArrayList<>();
    private ArrayList<InfoMode> informing_modes = new ArrayList<>();

    /**
     * -1 means no bundle. isBundleTariff treats any value not above zero, 0 included, as a plain
     * tariff.
     */
    private int tariff_bundle_id = -1;


    /**
     * Because this is a HashSet, duplicates collapse and getBundleServiceDescription lists
     * services in hash iteration order, not the order they were added.
     */
    private HashSet<String> services = new HashSet<>();
    private ArrayList<BundleTariffSubscription> tariff_bundle_subscription_variants = new ArrayList<>();

    /**
     * Ignores case. "dnevnik" and "access" get their own quoted labels. Every other value,
     * including null and unknown keys, falls through to the quoted label for the cafeteria
     * service.
     */
    public static String getServiceName(String service) {
        if ("dnevnik".equalsIgnoreCase(service)) {
            return "\"Дневник\"";
        } else if ("access".equalsIgnoreCase(service)){
            return "\"Проходная\"";
        }
        return "\"Столовая\"";
    }

    public String getCurrentService() {
        return currentService;
    }

    public void setCurrentService(String currentService) {
        this.currentService = currentService;
    }

    /**
     * Rebuilds a key-to-entry map on every call. If two entries share a service key, the later one
     * in the list wins. Returns null when nothing matches. A null service finds an entry whose own
     * key is null, because HashMap accepts null keys.
     */
    public BundleTariffSubscription getBundleSubscription(String service){
        Map<String, BundleTariffSubscription> map = new HashMap<>();
        for (BundleTariffSubscription bundleTariffSubscription : tariff_bundle_subscription_variants){
            map.put(bundleTariffSubscription.getBundled_tariff_service(), bundleTariffSubscription);
        }
        return map.get(service);
    }

    /**
     * Appends the quoted label of each service after a fixed prefix, with ", " between labels. For
     * services a and b, the result is prefix + label(a) + ", " + label(b). An empty set returns
     * the prefix alone, including its trailing space.
     */
    public String getBundleServiceDescription(){
        String h = "Пакет тарифов на услуги ";
        List<String> list = new ArrayList<>(getServices());
        for (int i = 0; i < list.size(); i++) {
            if (i == 0){
                h = h + getServiceName(list.get(i));
            } else {
                h = h + ", " + getServiceName(list.get(i));
            }
        }
        return h;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public String getActivation_info() {
        return activation_info;
    }

    public void setActivation_info(String activation_info) {
        this.activation_info = activation_info;
    }

    public int getTariff_id() {
        return tariff_id;
    }

    public int getTariff_bundle_id() {
        return tariff_bundle_id;
    }

    public int getSubscription_id() {
        return subscription_id;
    }

    public HashSet<String> getServices() {
        return services;
    }

    public ArrayList<BundleTariffSubscription> getTariff_bundle_subscription_variants() {
        return tariff_bundle_subscription_variants;
    }

    public ArrayList<Subscription> getMain_subscription_variants() {
        return main_subscription_variants;
    }

    public Integer getTest_days_number() {
        return test_days_number;
    }

    public void setTest_days_number(Integer test_days_number) {
        this.test_days_number = test_days_number;
    }

    public void setMain_subscription_variants(ArrayList<Subscription> main_subscription_variants) {
        this.main_subscription_variants = main_subscription_variants;
    }

    public ArrayList<Subscription> getSms_subscription_variants() {
        return sms_subscription_variants;
    }

    public void setSms_subscription_variants(ArrayList<Subscription> sms_subscription_variants) {
        this.sms_subscription_variants = sms_subscription_variants;
    }

    public String getTest_days_end_date() {
        return test_days_end_date;
    }

    public void setTest_days_end_date(String test_days_end_date) {
        this.test_days_end_date = test_days_end_date;
    }

    /**
     * Assumes status is non-null; its only caller, getStatusHtml, checks for null first.
     * TargetUtils.isKirgiz() picks between two grammatical forms of each word. A status that
     * matches none of the three constants gives "".
     */
    private String getStringStatus() {
        if (status.equalsIgnoreCase(CONNECTED)) {
            return TargetUtils.isKirgiz() ? "Подключена" : "Подключен";
        }
        if (status.equalsIgnoreCase(DISCONNECTED)) {
            return TargetUtils.isKirgiz() ? "Не оплачена" : "Не оплачен";
        }
        if (status.equalsIgnoreCase(SUSPENDED)) {
            return TargetUtils.isKirgiz() ? "Приостановлена" : "Приостановлен";
        }
        return "";
    }

    /**
     * A null status returns "" at once. Otherwise the text from getStringStatus is wrapped in a
     * font tag with a fixed hex color for each known status. An unknown status leaves both color
     * and text empty, giving "<font color=></font>".
     */
    public String getStatusHtml() {
        if (status == null) return "";
        String color = "";
        if (status.equalsIgnoreCase(CONNECTED)) {
            color = "#43A047";
        } else if (status.equalsIgnoreCase(DISCONNECTED)) {
            color = "#E53935";
        } else if (status.equalsIgnoreCase(SUSPENDED)) {
            color = "#FB8C00";
        }
        return "<font color=" + color + ">" + getStringStatus() + "</font>";
    }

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

    public boolean isPossible_return_money() {
        return possible_return_money;
    }

    public void setPossible_return_money(boolean possible_return_money) {
        this.possible_return_money = possible_return_money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<InfoMode> getInforming_modes() {
        return informing_modes;
    }

    public void setInforming_modes(ArrayList<InfoMode> informing_modes) {
        this.informing_modes = informing_modes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public boolean isSms_is_option() {
        return sms_is_option;
    }

    public boolean isBundleTariff() {
        return tariff_bundle_id > 0;
    }

    public void setSms_is_option(boolean sms_is_option) {
        this.sms_is_option = sms_is_option;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getPeriodStart() {
        // Null becomes "", so callers never see null here. An empty string passes through as is;
        // getPeriodEnd does the same.
        if (periodStart == null) return "";
        return periodStart;
    }

    public String getPeriodStartFormat(){
        // A null or empty period returns "" before OtherUtil.changeFormat runs. Otherwise the
        // timestamp is reformatted from yyyy-MM-dd'T'HH:mm:ssZ to dd.MM.yyyy. The three sibling
        // methods below work the same way.
        if (TextUtils.isEmpty(periodStart)) return "";
        return OtherUtil.changeFormat(periodStart, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy");
    }

    public String getSmsPeriodStartFormat(){
        if (TextUtils.isEmpty(smsPeriodStart)) return "";
        return OtherUtil.changeFormat(smsPeriodStart, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy");
    }

    public String getSmsPeriodEndFormat(){
        if (TextUtils.isEmpty(smsPeriodEnd)) return "";
        return OtherUtil.changeFormat(smsPeriodEnd, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy");
    }

    public String getPeriodEndFormat() {
        if (TextUtils.isEmpty(periodEnd)) return "";
        return OtherUtil.changeFormat(periodEnd, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy");
    }


    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        if (periodEnd == null) return "";
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }


    /**
     * One purchasable period option, with its cost kept as text. The constructor leaves id at 0
     * and select at false; both are set directly through the public fields.
     */
    public static class Subscription {

        public String title;
        public String cost;
        public int monthCount;
        public int id;
        public boolean select;
        public Subscription(String title, String cost, int monthCount) {
            this.title = title;
            this.cost = cost;
            this.monthCount = monthCount;
        }
    }

    /**
     * One informing mode, with its price as text. id starts at 0 and the three flags start false;
     * all are set through the public fields.
     */
    public static class InfoMode {
        public int id;
        public String name;
        public String cost;
        public boolean paid;
        public boolean enabled;
        public boolean hideButtons;

        public InfoMode(String name, String cost) {
            this.name = name;
            this.cost = cost;
        }

    }
}
