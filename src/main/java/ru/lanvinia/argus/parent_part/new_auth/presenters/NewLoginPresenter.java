/*
 * Drives the change-login-and-password screens with the same pattern as the auth presenter: check
 * the view and connectivity, call AuthRepository, then register the Subscription with the base
 * Presenter. findServer and checkLicense both end in setLicenseAccepted with the accepted flag and
 * the document string. findServer falls back to checkLicense on a 404 and also saves BASE_URL
 * under CURRENT_SERVER. requestCode chains two requests, marking the agreement read and then
 * requesting a code for the login, and reports success only after both succeed, while
 * getLicenseUrl reuses the license check only to show the document string.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.NewLoginView;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observer;
import rx.Subscription;

public class NewLoginPresenter extends Presenter{

    /**
     * Set once in the constructor; the view is tested with isActive before most UI calls.
     */
    NewLoginView view;
    Context context;

    public NewLoginPresenter(Context context, NewLoginView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Looks up the server for the login and reports its license state; an inactive view or offline
     * device returns before BASE_URL is changed.
     */
    public void findServer(final String login) {
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)) {
            view.setError(
                    "Отсутствует подключение к интернету");
            return;
        }
        // Writes the shared static BASE_URL, which every later request and the 404 comparison in
        // onError read.
        HTTPClient.BASE_URL = "https://api.diary-service.example/mobile/v3";
        if (OtherUtil.isKirkiz(login)) {
            HTTPClient.BASE_URL = "https://api.diary-service.example/mobile/v3";
        }
        Subscription subscription = new AuthRepository().findServer(login).subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isActive(view)) {
                    view.hideProgress();
                }
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).response().code();
                    // A 404 from the lookup is not treated as an error: the flow moves on to
                    // checkLicense against the API address in BASE_URL.
                    if (code == 404) {
                        if (HTTPClient.BASE_URL.equalsIgnoreCase("https://api.diary-service.example/mobile/v3")) {
                            checkLicense(login);
                        } else {
                            HTTPClient.BASE_URL = "https://api.diary-service.example/mobile/v3";
                            checkLicense(login);
                        }
                    } else {
                        // Other status codes, such as 500, reach the view as numbers.
                        view.setError(code);
                    }
                } else {
                    // Non-HTTP failures are reported by message text, which may be null.
                    if (isActive(view)) {
                        view.setError(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(JSONObject data) {
                if (isActive(view)) {
                    view.hideProgress();
                    Prefs.putString(context, "CURRENT_SERVER", HTTPClient.BASE_URL);
                    try {
                        // Both keys must be present; if either is missing, the JSONException is
                        // printed and the view gets no answer, with progress already hidden.
                        boolean accepted = data.getBoolean("accepted");
                        String url = data.getString("document");
                        view.setLicenseAccepted(accepted, url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Reads the license state for the login on the server currently in BASE_URL and reports it
     * through setLicenseAccepted; failures go to checkError.
     */
    public void checkLicense(String login) {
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
                // Unlike findServer, this path does not store CURRENT_SERVER before reporting.
                if (isActive(view)) {
                    view.hideProgress();
                    try {
                        boolean accepted = data.getBoolean("accepted");
                        String url = data.getString("document");
                        view.setLicenseAccepted(accepted, url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        addSubscription(subscription);
    }

    /**
     * Runs two requests in order: setReadAgreement with the agreement, then requestCode with the
     * login, the second started only from the first one's onNext.
     */
    public void requestCode(String agreement, final String login) {
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)) {
            view.setError(
                    "Отсутствует подключение к интернету");
            return;
        }
        // Progress stays visible across both requests; only the inner success hides it, and either
        // onError hands off to checkError.
        view.showProgress();
        Subscription subscription = new AuthRepository().setReadAgreement(agreement).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(Object data) {
                // If the view went inactive between the two calls, the second request is never
                // sent.
                if (isActive(view)) {
                    // The inner Subscription is registered directly with addSubscription, so the
                    // base Presenter holds it like the outer one.
                    addSubscription(new AuthRepository().requestCode(login).subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view, e);
                        }

                        @Override
                        public void onNext(Object data) {
                            if (isActive(view)) {
                                view.hideProgress();
                                // Reached only after both requests have succeeded.
                                view.requestCodeSuccess();
                            }
                        }
                    }));
                }
            }
        });
        addSubscription(subscription);

    }

    /**
     * Makes the same checkLicense request but uses only the document field, passed to
     * showLicenseInfo; the accepted flag is not read.
     */
    public void getLicenseUrl(String login) {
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
                    try {
                        // A missing document key prints the exception and leaves the view without
                        // license info, with progress already hidden.
                        view.showLicenseInfo(data.getString("document"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        addSubscription(subscription);

    }
}
