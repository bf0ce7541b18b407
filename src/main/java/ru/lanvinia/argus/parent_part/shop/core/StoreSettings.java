/*
 * Holds the shop settings for a parent account: identifiers, the account token, a cart item count,
 * an enabled flag and a map of per-student settings. One shared instance can be kept in the static
 * cacheModel field, which StoreRepository reads for its Authorization header.
 */
package ru.lanvinia.argus.parent_part.shop.core;

import java.util.HashMap;

public class StoreSettings {
    /**
     * Shared across the app and null until something assigns it, so readers must not assume it is
     * set.
     */
    public static StoreSettings cacheModel;

    private String parent_uuid;
    private String account_uuid;
    private String account_token;
    private int itemCountInCart;
    private Boolean enabled;
    private HashMap<String, StudentSettings> students;

    public StoreSettings() {
        // Starts with an empty map, so getStudents returns null only if setStudents is given null.
        students = new HashMap<>();
    }

    public String getAccount_token() {
        return account_token;
    }

    public void setAccount_token(String account_token) {
        this.account_token = account_token;
    }

    public int getItemCountInCart() {
        return itemCountInCart;
    }

    public void setItemCountInCart(int itemCountInCart) {
        this.itemCountInCart = itemCountInCart;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getAccount_uuid() {
        return account_uuid;
    }

    public void setAccount_uuid(String account_uuid) {
        this.account_uuid = account_uuid;
    }

    public String getParent_uuid() {
        return parent_uuid;
    }

    public void setParent_uuid(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public HashMap<String, StudentSettings> getStudents() {
        return students;
    }

    public void setStudents(HashMap<String, StudentSettings> students) {
        this.students = students;
    }

    public static class StudentSettings {
        public String school_uuid;
        public String student_uuid;
    }
}
