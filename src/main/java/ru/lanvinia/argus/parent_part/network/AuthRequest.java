/*
 * Logs a user in by sending the login and password plus device details (Android ID, platform,
 * device name, app version code) through HTTPClient, with this object as the response handler. A
 * JSON object reply takes one of three paths. A token equal to the text "null" is reported as 401.
 * A demand for new credentials sets one of the public flags and stops early. Otherwise the token,
 * profile and student data are saved into Prefs, App and the User singleton before success is
 * reported. Callers read authResponse and the two flags inside the success callback to tell a
 * finished login from one that still needs a credential update.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

public class AuthRequest extends JsonHttpResponseHandler {
    //=====================================================================================================================================================
    // §1: Fields
    //=====================================================================================================================================================

    private HTTPRequestCallback requestResponder;
    private String url = "/auth";

    Context context;
    /**
     * Holds the whole reply once a real token arrives, including the update-required cases where
     * nothing is saved, so the callback can still read its fields.
     */
    public JSONObject authResponse;
    /**
     * True only when the reply has both requiredPasswordUpdate and requiredLoginUpdate; it is
     * decided before needNewPassword, so a fresh instance ends with at most one of the two flags
     * set.
     */
    public boolean needNewLogAndPass = false;
    public boolean needNewPassword = false;

    //=====================================================================================================================================================
    // §2: Constructors and HTTP
    //=====================================================================================================================================================

    public AuthRequest(Context context, HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
        this.context = context;
    }

    /**
     * Because this object is passed as the handler, the reply reaches one of the onSuccess or
     * onFailure overrides below rather than being returned here.
     */
    public void send(String login, String pass) {
        RequestParams rq = new RequestParams();
        rq.add("login", login);
        rq.add("password", pass);
        // ANDROID_ID is sent as the uuid that identifies this device.
        rq.add("uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        rq.add("platform", "android");
        // Spaces become underscores, so a name like "My Phone" is sent as "My_Phone".
        rq.add("name", OtherUtil.getDeviceName().replace(" ", "_"));
        try {
            // If the package lookup fails, the stack trace is printed and the request goes out
            // without a version parameter.
            rq.add("version", Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HTTPClient.async_get(url, rq, this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // A token equal to the text "null", in any letter case, reaches the callback as status
            // 401 with no throwable.
            if (response.getString("authToken").equalsIgnoreCase("null") && requestResponder != null) {
                requestResponder.httpCallbackError(this, 401, null);
                return;
            }
            if (response.getString("authToken") != null) {
                authResponse = response;
                needNewLogAndPass = response.has("requiredPasswordUpdate") && response.has("requiredLoginUpdate");
                if (needNewLogAndPass) {
                    if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
                    return;
                }
                // For a reply holding only requiredPasswordUpdate, needNewLogAndPass is false and
                // this becomes true; in both update cases the method returns before the token or
                // any profile data is stored.
                needNewPassword = response.has("requiredPasswordUpdate");
                if (needNewPassword) {
                    if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
                    return;
                }

                // From here the login is accepted; the token goes to Prefs under authToken, where
                // the other requests read it, and also to App.
                Prefs.putString(context, "authToken", response.getString("authToken"));
                App.setAuthToken(response.getString("authToken"));
                Prefs.putString(context, "students", response.getString("students"));
                Prefs.putString(context, "userName", response.getString("name"));
                // Выставляем текущего ученика
                if (Prefs.getString(context, "studentId") == null) {
                    FamilyMember.parseStudents(Prefs.getString(context, "students", ""));
                    ArrayList<FamilyMember> tmplist = new ArrayList<>(FamilyMember.getStudents().values());
                    if (tmplist.size() > 0) {
                        FamilyMember.setCurrentStudentId(tmplist.get(0).getId());
                        Prefs.putString(context, "studentId", tmplist.get(0).getId() + "");
                    }
                }
                // isParent is true only when type equals Parent ignoring case. Each field read
                // from here on is required: a missing one throws JSONException, skips the rest and
                // ends in a 500 callback, while Prefs entries written above remain.
                User.getInstance(context).setParent(response.getString("type").equalsIgnoreCase("Parent"));
                User.getInstance(context).setProjectName(response.getString("projectName"));
                User.getInstance(context).setProjectPhone(response.getString("projectPhone"));
                User.getInstance(context).setUserName(response.getString("name"));
                User.getInstance(context).setPhotoUrl(response.getString("photoUrl"));
                User.getInstance(context).setUserId(response.getInt("id"));
                User.getInstance(context).setAcquiringEnabled(response.getBoolean("acquiringEnabled"));
                User.getInstance(context).setRequiredRecoveryPasswordOnMail(response.getBoolean("requiredRecoveryPasswordOnMail"));
                User.getInstance(context).setUnlockIdentifierAllowed(response.getBoolean("identifier_unlock_allowed"));
                // Optional list: each string is appended to User's servicesWithExternalManagement
                // and the array is kept in Prefs as JSON text; when absent, the Prefs entry is set
                // to null.
                if (response.has("servicesWithExternalManagement")) {
                    JSONArray servicesWithExternalManagementArray = response.getJSONArray("servicesWithExternalManagement");
                    for (int i = 0; i < servicesWithExternalManagementArray.length(); i++) {
                        User.getInstance(context).servicesWithExternalManagement.add(servicesWithExternalManagementArray.getString(i));
                    }
                    Prefs.putString(context, "servicesWithExternalManagement", servicesWithExternalManagementArray.toString());
                } else Prefs.putString(context, "servicesWithExternalManagement", null);

                // cafeteria is read without a has check, so a reply lacking it takes the
                // JSONException path; when present it is logged, stored as JSON text and handed to
                // User as a string.
                JSONArray cafeteriaAccess = response.getJSONArray("cafeteria");
                if (cafeteriaAccess != null) {
                    Log.e("tag", cafeteriaAccess.toString());
                    Prefs.putString(context, "CAFETERIA_ACCESS", cafeteriaAccess.toString());
                    User.getInstance(context).cafeteriaAccessFromGson(cafeteriaAccess.toString());
                }

                // gender is optional; without it User's isFemale keeps whatever value it already
                // had.
                if (response.has("gender"))
                    User.getInstance(context).setIsFemale(response.getString("gender").equalsIgnoreCase("female"));
                // Mirrors the User fields just set into Prefs, reading them back from the
                // singleton rather than from the reply.
                Prefs.putString(context, "photoUrl", User.getInstance(context).getPhotoUrl());
                Prefs.putString(context, "projectPhone", User.getInstance(context).getProjectPhone());
                Prefs.putString(context, "projectName", User.getInstance(context).getProjectName());
                Prefs.putString(context, "userName", User.getInstance(context).getUserName());
                Prefs.putBoolean(context, "isParent", User.getInstance(context).isParent());
                Prefs.putBoolean(context, "isFemale", User.getInstance(context).isFemale());
                Prefs.putInt(context, "userId", User.getInstance(context).getUserId());
                Prefs.putBoolean(context, "identifier_unlock_allowed", User.getInstance(context).getUnlockIdentifierAllowed());
                Prefs.putBoolean(context, "requiredRecoveryPasswordOnMail", User.getInstance(context).isRequiredRecoveryPasswordOnMail());
                Prefs.putBoolean(context, "acquiringEnabled", User.getInstance(context).isAcquiringEnabled());

                // Success is reported only after every field above has been saved.
                if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
            }
        } catch (JSONException e) {
            // Parse failures reach the callback as status 500 with a null throwable.
            e.printStackTrace();
            if (requestResponder != null) requestResponder.httpCallbackError(this, 500, null);
        }
    }

    /**
     * A plain-text success body gets only the library's default handling; no callback is invoked.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    /**
     * Each failure overload forwards only the status code and throwable; the error body is not
     * passed on.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }
}
