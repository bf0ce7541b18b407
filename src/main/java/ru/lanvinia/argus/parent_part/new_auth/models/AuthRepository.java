/*
 * Wraps the authentication and registration endpoints of api in Observables, converting Gson map
 * bodies to JSONObject, HashSet or HashMap where needed and applying the shared schedulers from
 * BaseRepository to each. parseAuthData is the static step that takes a login response and spreads
 * it into preferences, App, FamilyMember and the User singleton, returning a status code for the
 * caller. The other methods build request parameter maps and pick the endpoint.
 */
package ru.lanvinia.argus.parent_part.new_auth.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observable;
import rx.functions.Func1;

public class AuthRepository extends BaseRepository {

    /**
     * Calls the same license endpoint as checkLicense with the same mapping, so both give the same
     * stream for a given url.
     */
    public Observable<JSONObject> findServer(String url) {
        return api.checkLicense(url)
                .map(resultMap -> OtherUtil.convertKeyValueToJSON((LinkedTreeMap) resultMap))
                .compose(applySchedulers());
    }

    public Observable<JSONObject> checkLicense(String url) {
        return api.checkLicense(url)
                .map(resultMap -> OtherUtil.convertKeyValueToJSON((LinkedTreeMap) resultMap))
                .compose(applySchedulers());
    }

    public Observable<JSONObject> tryLogin(Context context, String login, String password) {
        HashMap<String, Object> authParams = new HashMap<>();
        authParams.put("login", login);
        authParams.put("password", password);
        // The device is identified by its Android ID from secure settings.
        authParams.put("uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        authParams.put("platform", "android");
        // Spaces in the device name become underscores, e.g. "Pixel 4a" becomes "Pixel_4a".
        authParams.put("name", OtherUtil.getDeviceName().replace(" ", "_"));
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the version key is left out of the request.
            authParams.put("version", pInfo.versionCode + "");
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return api.tryLogin(authParams)
                .map(resultMap -> OtherUtil.convertKeyValueToJSON((LinkedTreeMap) resultMap))
                .compose(applySchedulers());
    }

    /**
     * Returns 0 when the data was applied, 401 when the token reads as null, and 500 when a
     * required key is missing or has the wrong type; on 500, values written before the failing key
     * stay written.
     */
    public static int parseAuthData(Context context, JSONObject response) {
        int responseCode = 0;
        try {
            if (response.get("authToken") == null) return 401;
            // getString turns a JSON null into "null", and equalsIgnoreCase also matches "NULL",
            // so all of these count as no token.
            if (response.getString("authToken").equalsIgnoreCase("null")) return 401;
            Prefs.putString(context, "authToken", response.getString("authToken"));
            App.setAuthToken(response.getString("authToken"));
            Prefs.putString(context, "students", response.getString("students"));
            Prefs.putString(context, "userName", response.getString("name"));
            // A student is chosen only if none was saved before, so an earlier choice survives a
            // new login; the first value of the parsed student map becomes current, and with zero
            // students nothing is saved.
            if (Prefs.getString(context, "studentId", null) == null){
                FamilyMember.parseStudents(Prefs.getString(context, "students", ""));
                ArrayList<FamilyMember> students = new ArrayList<>(FamilyMember.getStudents().values());
                if (students.size() > 0) {
                    FamilyMember.setCurrentStudentId(students.get(0).getId());
                    Prefs.putString(context, "studentId", students.get(0).getId() + "");
                }
            }
            // Any type other than "Parent", in any letter case, marks the user as not a parent.
            User.getInstance(context).setParent(response.getString("type").equalsIgnoreCase("Parent"));
            User.getInstance(context).setProjectName(response.getString("projectName"));
            User.getInstance(context).setProjectPhone(response.getString("projectPhone"));
            User.getInstance(context).setUserName(response.getString("name"));
            User.getInstance(context).setPhotoUrl(response.getString("photoUrl"));
            User.getInstance(context).setUserId(response.getInt("id"));
            User.getInstance(context).setAcquiringEnabled(response.getBoolean("acquiringEnabled"));
            // Cleared first so services from an earlier login do not remain when the key is
            // absent.
            User.getInstance(context).servicesWithExternalManagement.clear();
            if (response.has("servicesWithExternalManagement")) {
                JSONArray servicesWithExternalManagement = response.getJSONArray("servicesWithExternalManagement");
                for (int i = 0; i < servicesWithExternalManagement.length(); i++) {
                    User.getInstance(context).servicesWithExternalManagement.add(servicesWithExternalManagement.getString(i));
                }
            }

            // The cafeteria array is required; if it is missing, getJSONArray throws and the
            // method returns 500 before the preference writes below.
            JSONArray cafeteria = response.getJSONArray("cafeteria");
            if (cafeteria != null) {
                Log.e("tag", cafeteria.toString());
                Prefs.putString(context, "CAFETERIA_ACCESS", cafeteria.toString());

                User.getInstance(context).cafeteriaAccessFromGson(cafeteria.toString());
            }
            // Gender is optional; without it isFemale keeps whatever the singleton held, and that
            // value is still saved below.
            if (response.has("gender")) {
                User.getInstance(context).setIsFemale(response.getString("gender").equalsIgnoreCase("female"));
            }

            // These preferences are written only after every parsing step above has succeeded.
            Prefs.putString(context, "photoUrl", User.getInstance(context).getPhotoUrl());
            Prefs.putString(context, "projectPhone", User.getInstance(context).getProjectPhone());
            Prefs.putString(context, "projectName", User.getInstance(context).getProjectName());
            Prefs.putString(context, "userName", User.getInstance(context).getUserName());

            Prefs.putBoolean(context, "isParent", User.getInstance(context).isParent());
            Prefs.putBoolean(context, "isFemale", User.getInstance(context).isFemale());
            Prefs.putInt(context, "userId", User.getInstance(context).getUserId());
            Prefs.putBoolean(context, "acquiringEnabled", User.getInstance(context).isAcquiringEnabled());

        } catch (JSONException e) {
            e.printStackTrace();
            responseCode = 500;
        }
        return responseCode;
    }
    /**
     * Builds the set of allowed parent registration types; a missing or malformed key gives an
     * empty set rather than an error, and repeated types collapse into one.
     */
    public Observable<HashSet<String>> getRegistrationLoginType() {
       return api.getRegistrationSettings()
                .map(new Func1<Object, HashSet<String>>() {
                    @Override
                    public HashSet<String> call(Object o) {
                        HashSet<String> typeSet = new HashSet<>();
                        JSONObject jsonObject = OtherUtil.convertKeyValueToJSON((LinkedTreeMap) o);
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("parent_registration_types");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                typeSet.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return typeSet;
                    }
                })
                .compose(applySchedulers());
    }

    /**
     * The three URLs are read in order, so if one is missing the map holds only those read before
     * it, e.g. a missing consent URL leaves just the policy URL.
     */
    public Observable<HashMap<String, String>> getUrlsInformation() {
       return api.getUrlsInfo()
                .map(new Func1<Object, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> call(Object o) {
                        HashMap<String, String> stringHashMap = new HashMap<>();
                        JSONObject jsonObject = OtherUtil.convertKeyValueToJSON((LinkedTreeMap) o);
                        try {
                            stringHashMap.put("privacy_policy_document_url", jsonObject.getString("privacy_policy_document_url"));
                            stringHashMap.put("privacy_consent_document_url", jsonObject.getString("privacy_consent_document_url"));
                            stringHashMap.put("terms_of_use_document_url", jsonObject.getString("terms_of_use_document_url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return stringHashMap;
                    }
                })
                .compose(applySchedulers());
    }

    public Observable<Object> checkRegistration(String login, String firstName, String lastName, String middleName) {
        HashMap<String, String> authParams = new HashMap<>();
        authParams.put("login", login);
        authParams.put("first_name", firstName);
        authParams.put("last_name", lastName);
        // TextUtils.isEmpty is true for null and "", so a blank middle name is left out of the
        // request.
        if (!TextUtils.isEmpty(middleName)) {
            authParams.put("middle_name", middleName);
        }
        return api.tryRegisterUser(authParams)
                .compose(applySchedulers());
    }

    public Observable<Object> setReadAgreement(final String login) {
        // The parameter map is an anonymous HashMap subclass filled in its initializer block,
        // which reads the final login parameter.
        return api.setReadAgreement(new HashMap<String, String>() {{
            put("login", login);
        }}).compose(applySchedulers());
    }

    public Observable<Object> requestCode(final String login) {
        return api.requestCode(new HashMap<String, String>() {{
            put("login", login);
        }}).compose(applySchedulers());
    }

    public Observable<Object> checkConfirmationCode(final String login, final String confirmation) {
        return api.checkConfirmationCode(new HashMap<String, String>() {{
            put("login", login);
            put("confirmation", confirmation);
        }}).compose(applySchedulers());
    }

    /**
     * Both branches send the same parameters; isUpdate selects the update endpoint, otherwise the
     * reset endpoint, and authToken is included only when non-null.
     */
    public Observable<Object> updateOrResetPassword(boolean isUpdate, final String login, final String confirmation, String authToken, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("confirmation", confirmation);
        params.put("password", password);
        params.put("login", login);
        if(authToken != null) {
            params.put("authToken", authToken);
        }
        if (isUpdate) {
            return api.updatePassword(params).compose(applySchedulers());
        } else {
            return api.resetPassword(params).compose(applySchedulers());
        }
    }
}
