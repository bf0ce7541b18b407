/*
 * Process-wide singleton holding the signed-in user's profile, flags and access sets. getInstance
 * builds it once from stored preferences through Prefs. After that, setters change only the
 * in-memory copy, and the constructor writes back only the servicesWithExternalManagement entry.
 * Checks such as isEnabledDiary defer to FamilyMember's current student when one is selected, and
 * getAllUnreadCount adds FamilyMember's event count to the user's own.
 */
package ru.lanvinia.argus.parent_part.models;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

import ru.lanvinia.argus.utils.Prefs;

public class User {

    /**
     * Created lazily by getInstance and never reset in this class.
     */
    private static User sInstance;

    /**
     * Public and starts empty; nothing in this class fills it.
     */
    public HashMap<String, IdentificationDevice> identificators;

    public final static String ACCESS_CAFETERIA_FINANCES = "finances",
            ACCESS_CAFETERIA_SETTINGS = "settings";

    /**
     * Not loaded from preferences, so it is 0.0 until setBalance is called.
     */
    double balance;

    private int unreadCount, userId;

    /**
     * password and phone start as empty strings, but the constructor overwrites both with whatever
     * Prefs returns.
     */
    private String address, login, password = "", phone = "", birthDate,
            photo_url, projectName, userName, mail, projectPhone, classRoom, school;
    private boolean isParent;

    /**
     * Boxed, so setUnlockIdentifierAllowed accepts null and the getter can return it.
     */
    private Boolean unlockIdentifierAllowed;

    private boolean requiredRecoveryPasswordOnMail;

    private boolean acquiringEnabled, isFemale;

    private HashSet<String> cafeteriaAccess;
    /**
     * Public; filled from preferences in the constructor and checked by haveExternalService.
     */
    public HashSet<String> servicesWithExternalManagement;

    /**
     * Private, so it runs only from getInstance while sInstance is null.
     */
    private User(Context context) {

        unreadCount = 0;
        cafeteriaAccess = new HashSet<>();
        servicesWithExternalManagement = new HashSet<>();
        identificators = new HashMap<>();

        this.school = Prefs.getString(context, "school");
        this.classRoom = Prefs.getString(context, "classRoom");

        this.photo_url = Prefs.getString(context, "photoUrl");
        this.userName = Prefs.getString(context, "userName");
        this.birthDate = Prefs.getString(context, "birthDate");
        this.phone = Prefs.getString(context, "phone");
        this.mail = Prefs.getString(context, "mail");
        this.projectName = Prefs.getString(context, "projectName");

        this.isFemale = Prefs.getBoolean(context, "isFemale", false);
        // A user with no stored flag counts as a parent, while the other stored booleans default
        // to false.
        this.isParent = Prefs.getBoolean(context, "isParent", true);
        this.password = Prefs.getString(context, "password");
        this.login = Prefs.getString(context, "login");
        this.projectPhone = Prefs.getString(context, "projectPhone");

        this.userId = Prefs.getInt(context, "userId");

        unlockIdentifierAllowed = Prefs.getBoolean(context, "identifier_unlock_allowed", false);

        requiredRecoveryPasswordOnMail = Prefs.getBoolean(context, "requiredRecoveryPasswordOnMail", false);

        this.acquiringEnabled = Prefs.getBoolean(context, "acquiringEnabled", false);

        // The stored array is parsed only when the key exists. Parsed entries replace the set, and
        // the array is stored back re-serialised. Malformed text is printed and leaves the set
        // holding only the entries added before the failure.
        if (Prefs.getString(context, "servicesWithExternalManagement", null) != null) {
            try {
                JSONArray array = new JSONArray(Prefs.getString(context, "servicesWithExternalManagement", "{}"));
                servicesWithExternalManagement.clear();
                for (int i = 0; i < array.length(); i++) {
                    servicesWithExternalManagement.add(array.getString(i));
                }
                Prefs.putString(context, "servicesWithExternalManagement", array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When the key is absent it is written as null.
            Prefs.putString(context, "servicesWithExternalManagement", null);
        }
        // A missing stored value leaves cafeteriaAccess empty.
        cafeteriaAccessFromGson(Prefs.getString(context, "CAFETERIA_ACCESS"));
    }

    /**
     * True only when the string "dnevnik", the value Service.SERVICE_TYPE_DIARY starts with, is in
     * the externally managed set.
     */
    public boolean haveExternalService(){
        return servicesWithExternalManagement.contains("dnevnik");
    }


    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Synchronized on the class, so two threads making the first call cannot each build an
     * instance. Later calls return the same object whatever context they pass.
     */
    public synchronized static User getInstance(Context context) {
        if (sInstance == null)
            sInstance = new User(context.getApplicationContext());
        return sInstance;
    }

    public Boolean getUnlockIdentifierAllowed() {
        return unlockIdentifierAllowed;
    }

    public void setUnlockIdentifierAllowed(Boolean unlockIdentifierAllowed) {
        this.unlockIdentifierAllowed = unlockIdentifierAllowed;
    }

    public boolean isRequiredRecoveryPasswordOnMail() {
        return requiredRecoveryPasswordOnMail;
    }

    public void setRequiredRecoveryPasswordOnMail(boolean requiredRecoveryPasswordOnMail) {
        this.requiredRecoveryPasswordOnMail = requiredRecoveryPasswordOnMail;
    }

    /**
     * Replaces cafeteriaAccess with the strings of a JSON array such as ["finances","settings"],
     * parsed with org.json. A null argument just clears the set. Malformed text is printed and
     * leaves whatever was added before the error.
     */
    public void cafeteriaAccessFromGson(String access) {
        cafeteriaAccess.clear();

        if (access != null) {
            try {
                JSONArray array = new JSONArray(access);

                for (int i = 0; i < array.length(); i++) {
                    cafeteriaAccess.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-parents get false. Otherwise it returns true when no current student is selected and
     * that student's own flag when one is. isEnabledDiary and isEnabledCafeteria use the same
     * fallback without the parent check.
     */
    public boolean isEnabledAccess() {
        if (!isParent())
            return false;

        if (FamilyMember.getCurrentStudent() == null) {
            return true;
        } else {
            return FamilyMember.getCurrentStudent().isEnableAccess();
        }
    }

    public boolean isEnabledDiary() {
        if (FamilyMember.getCurrentStudent() == null) {
            return true;
        } else {
            return FamilyMember.getCurrentStudent().isEnableDnevnik();
        }
    }

    public boolean isEnabledCafeteria() {

        if (FamilyMember.getCurrentStudent() == null) {
            return true;
        } else {
            return FamilyMember.getCurrentStudent().isEnableCafeteria();
        }
    }

    /**
     * Returns the live set. cafeteriaAccessFromGson clears and refills this same object unless
     * setCafeteriaAccess has replaced it.
     */
    public HashSet<String> getCafeteriaAccess() {
        return cafeteriaAccess;
    }

    public void setCafeteriaAccess(HashSet<String> cafeteriaAccess) {
        this.cafeteriaAccess = cafeteriaAccess;
    }

    public boolean isAcquiringEnabled() {
        return acquiringEnabled;
    }

    public void setAcquiringEnabled(boolean acquiringEnabled) {
        this.acquiringEnabled = acquiringEnabled;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Own unread count plus FamilyMember.getEventCount(). For example, 3 unread and 5 events give
     * 8.
     */
    public int getAllUnreadCount() {
        return unreadCount + FamilyMember.getEventCount();
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isFemale() {
        return isFemale;
    }

    public void setIsFemale(boolean isFemale) {
        this.isFemale = isFemale;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public void setPhotoUrl(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Same effect as setIsParent.
     */
    public void setParent(boolean parent) {
        isParent = parent;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setProjectPhone(String projectPhone) {
        this.projectPhone = projectPhone;
    }

    public String getProjectPhone() {
        return projectPhone;
    }
}
