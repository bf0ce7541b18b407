/*
 * Runs the registration screen's network work and the local login format checks. It fetches a map
 * of document URLs and submits a registration check through AuthRepository, then reports the
 * results to RegistrationView. Both network methods follow the same steps: do nothing unless the
 * view is active, report a fixed offline message when there is no connection, and otherwise show
 * progress, subscribe, and pass the subscription to the base Presenter's addSubscription. Errors
 * go to checkError. A result hides progress only if the view is still active. The view calls
 * isValidEmail and isValidPhone before it submits.
 */
package ru.lanvinia.argus.parent_part.registration.presenters;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.registration.view.RegistrationView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class RegistrationPresenter extends Presenter {

    /**
     * Receives every callback. Each callback is guarded by isActive(view), so results arriving
     * after the screen is gone are dropped.
     */
    RegistrationView view;
    Context context;

    public RegistrationPresenter(Context context, RegistrationView view) {
        this.view = view;
        this.context = context;
    }

    public void getUrlsInfo(){
        if (isActive(view)) {
            if (NetworkUtil.isOnline(context)) {
                view.showProgress();
                addSubscription(new AuthRepository().getUrlsInformation().subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is not hidden here; any cleanup on failure is left to
                        // checkError.
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(HashMap<String, String> urls) {
                        if (isActive(view)) {

                            view.hideProgress();
                            view.setUrls(urls);
                        }
                    }
                }));
            } else {
                view.setError("Отсутствует подключение к интернету");
            }
        }
    }

    public void checkRegistration(String login, String name, String surname, String patronymic){
        if (isActive(view)) {
            if (NetworkUtil.isOnline(context)) {
                view.showProgress();
                // The result value is ignored. Any onNext counts as success and leads to
                // registrationSuccess.
                addSubscription(new AuthRepository().checkRegistration(login, name, surname, patronymic).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(Object urls) {
                        if (isActive(view)) {

                            view.hideProgress();
                            view.registrationSuccess();
                        }
                    }
                }));
            } else {
                view.setError("Отсутствует подключение к интернету");
            }
        }
    }
    /**
     * Needs an "@" and, after it, a "." followed by at least two characters. Empty or null input
     * returns false.
     */
    public boolean isValidEmail(String target) {
                if (TextUtils.isEmpty(target)) return false;
                else if (!target.contains("@")) return false;
                else {

                            String firstEmailPart = target.substring(target.indexOf("@"));

                            if (!firstEmailPart.contains("."))
                                return false;
                            // Counts the characters after the first dot that follows the "@".
                            // "@b.ru" has length 5 and its dot at 2, so 5-3=2 passes. "@b.r" gives
                            // 4-3=1 and fails. "@b.c.de" gives 7-3=4 and passes.
                            if (firstEmailPart.length() - (firstEmailPart.indexOf(".") + 1) < 2)
                                return false;
                            return true;
                        }
                        }

                        /**
                         * Only the length, the first character and the absence of "@" are checked;
                         * the other characters are not inspected. "+79001234567" (12 characters
                         * with "+"), "89001234567" and "79001234567" (11 characters) all pass. Any
                         * 10-character string without "@" also passes.
                         */
                        public boolean isValidPhone(String target) {

                if (TextUtils.isEmpty(target))
                    return false;

                if (target.contains("@"))
                    return false;

                if (target.length() == 12 && target.startsWith("+"))
                    return true;
                if (target.length() == 11 && target.startsWith("8"))
                    return true;
                if (target.length() == 11 && target.startsWith("7"))
                    return true;
                if (target.length() == 10)
                    return true;

                return false;
        }
}
