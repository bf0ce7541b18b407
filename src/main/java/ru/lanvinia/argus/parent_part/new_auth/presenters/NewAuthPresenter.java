/*
 * Drives the login-entry screen. Each public method checks that the view is still active and the
 * device is online, then shows progress and subscribes to an AuthRepository call. It hands the
 * Subscription to the base Presenter through addSubscription. findServer points the static
 * HTTPClient.BASE_URL at the API before looking the login up, and a 404 from that lookup continues
 * into tryAuth, which checks the license against whatever BASE_URL then holds. Both success paths
 * save BASE_URL under CURRENT_SERVER and let parseLicenseData pick the next screen, while
 * getRegistrationLoginType separately fetches a set of strings for the registration controller.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthView;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observer;
import rx.Subscription;

public class NewAuthPresenter extends Presenter{
    /**
     * Both fields are set once in the constructor; the view is tested with isActive before most UI
     * calls in the callbacks.
     */
    NewAuthView view;
    Context context;

    public NewAuthPresenter(Context context, NewAuthView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Returns before any request or progress indicator if the view is inactive or the device is
     * offline, showing an offline message in the second case.
     */
    public void findServer(final String login) {
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)) {
            view.setError(
                    "Отсутствует подключение к интернету");
            return;
        }
        // BASE_URL is a static field read by other HTTPClient users, so this write affects
        // requests made elsewhere too, and it is the value onError and onNext read later.
        HTTPClient.BASE_URL = "https://api.diary-service.example/mobile/v3";
        // Logins accepted by OtherUtil.isKirkiz get this assignment as well.
        if (OtherUtil.isKirkiz(login)) {
            HTTPClient.BASE_URL = "https://api.diary-service.example/mobile/v3";
        }
        view.showProgress();
        // A new AuthRepository is made for each call; the resulting Subscription is registered
        // with addSubscription below.
        Subscription subscription = new AuthRepository().findServer(login).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isActive(view)) {
                    view.hideProgress();
                }
                // Only HTTP failures carry a status code, and the code decides between falling
                // back to the license check and reporting the number.
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).response().code();
                    // A 404 means the lookup found no server for the login; instead of failing,
                    // the flow continues with tryAuth after ensuring BASE_URL matches the API
                    // address, compared ignoring case.
                    if (code == 404) {
                        if (HTTPClient.BASE_URL.equalsIgnoreCase("https://api.diary-service.example/mobile/v3")) {
                            tryAuth(login);
                        } else {
                            HTTPClient.BASE_URL = "https://api.diary-service.example/mobile/v3";
                            tryAuth(login);
                        }

                    } else {
                        // Any other status, for example 500, is passed to the view as the number
                        // itself.
                        view.setError(code);
                    }
                } else {
                    // Non-HTTP failures are shown by their message, which Throwable.getMessage may
                    // return as null.
                    if (isActive(view)) {
                        view.setError(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(JSONObject data) {
                if (isActive(view)) {
                    view.hideProgress();
                    // Records the server that answered by reading the shared BASE_URL at the
                    // moment of success.
                    Prefs.putString(context, "CURRENT_SERVER", HTTPClient.BASE_URL);
                    parseLicenseData(data);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Checks the license on the current BASE_URL, either called directly or as the 404 fallback
     * from findServer, where progress was just hidden and is shown again here; failures go to the
     * base Presenter's checkError.
     */
    public void tryAuth(final String login) {
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)) {
            view.setError(
                    "Отсутствует подключение к интернету");
            return;
        }
        view.showProgress();
        Subscription subscription = new AuthRepository().checkLicense(login).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(JSONObject data) {
                if (isActive(view)) {
                    view.hideProgress();
                    Prefs.putString(context, "CURRENT_SERVER", HTTPClient.BASE_URL);
                    parseLicenseData(data);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Tests the flags in a fixed priority: login change, then password change, then activation,
     * then acceptance. For example, accepted true with require_password_change true still shows
     * the license fragment, because password change is tested before acceptance.
     */
    private void parseLicenseData(JSONObject jsonObject) {
        try {
            // All four booleans are read before branching, so a response missing any of them
            // throws JSONException and no screen is chosen; the exception is only printed.
            boolean accepted = jsonObject.getBoolean("accepted");
            boolean require_password_change = jsonObject.getBoolean("require_password_change");
            boolean require_login_change = jsonObject.getBoolean("require_login_change");
            boolean require_activation = jsonObject.getBoolean("require_activation");
            if (require_login_change) {
                view.changeLogin();
            } else {
                if (require_password_change) {
                    // The document string is read only in the branches that show it.
                    view.showLicenseFragment(jsonObject.getString("document"));
                } else {
                    if (require_activation) {
                        view.activateAccount(jsonObject.getString("document"));
                    } else {
                        if (!accepted) {
                            view.showLicenseFragment(jsonObject.getString("document"));
                        } else {
                            view.showPasswordFragment();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the set of registration login types and hands it to the view unchanged, with the
     * same inactive and offline early returns as the other methods.
     */
    public void getRegistrationLoginType() {
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)) {
            view.setError(
                    "Отсутствует подключение к интернету");
            return;
        }
        view.showProgress();
        Subscription subscription = new AuthRepository().getRegistrationLoginType().subscribe(new Observer<HashSet<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(HashSet<String> data) {
                if (isActive(view)) {
                    view.hideProgress();
                    view.showRegistrationController(data);
                }
            }
        });
        addSubscription(subscription);
    }

}
