/*
 * Sets a new password and then signs in with it. resetPassword calls
 * AuthRepository.updateOrResetPassword with the reset flag, login, code and secret. When that
 * emits, it calls tryLogin with the same login and new password, parses the auth response, saves
 * the credentials and country code, and finally sends device info through VirtualCardsRepository.
 * updatePasswordSuccess fires only at the end of that chain, so the steps must succeed in order,
 * and a failure at any stage goes to checkError. Nothing is requested unless isActive(view) holds
 * and NetworkUtil reports a connection.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.CreateNewPasswordView;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCardsRepository;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observer;

public class CreateNewPasswordPresenter extends Presenter {
    CreateNewPasswordView view;
    Context context;
    public CreateNewPasswordPresenter(Context context, CreateNewPasswordView view){
        this.view = view;
        this.context = context;
    }

    /**
     * reset is passed through to the repository untouched; this method follows the same steps
     * whichever value it has.
     */
    public void resetPassword(boolean reset, final String login, String code, String secret, final String newPassword){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                // Progress stays shown through all three requests. It is hidden only on a positive
                // parse error code, the null-token branch, a JSON failure, or final success.
                view.showProgress();
                addSubscription(new AuthRepository().updateOrResetPassword(reset,login,code,secret,newPassword)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                checkError(view, e);
                            }

                            @Override
                            public void onNext(Object o) {
                                if(isActive(view)){
                                    // Logging in reuses the new password held final in the outer
                                    // call, so the credentials saved below are the ones the server
                                    // just accepted.
                                    addSubscription(new AuthRepository().tryLogin(context, login, newPassword)
                                            .subscribe(new Observer<JSONObject>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    checkError(view, e);
                                                }

                                                @Override
                                                public void onNext(JSONObject object) {
                                                   if(isActive(view)){
                                                       // Here the response goes to parseAuthData before any
                                                       // token check. A positive return is an error code
                                                       // shown through the int overload of setError; zero
                                                       // or below continues.
                                                       int errorCode = AuthRepository.parseAuthData(context, object);
                                                       if(errorCode > 0){
                                                           view.hideProgress();
                                                           view.setError(errorCode);

                                                       } else {
                                                           try {
                                                               // getString throws JSONException when "authToken" is
                                                               // absent, so that case reaches the catch block
                                                               // rather than this branch.
                                                               if (object.getString("authToken") == null) {
                                                                   view.hideProgress();
                                                                   view.setError("Неверный пароль. Повторите попытку или нажмите на ссылку \"Забыли пароль?\"");
                                                               } else {
                                                                   // countryIsoCode is also read with getString, so a
                                                                   // response lacking it lands in the catch before
                                                                   // anything is saved.
                                                                   Prefs.putString(context, LocalCurrency.CURRENCY_COUNTRY, object.getString("countryIsoCode"));
                                                                   // The login doubles as the phone number: it is
                                                                   // written to both the User login and phone fields
                                                                   // and to the "login" and "phone" preferences.
                                                                   User.getInstance(context).setLogin(login);
                                                                   User.getInstance(context).setPhone(login);
                                                                   User.getInstance(context).setPassword(newPassword);
                                                                   Prefs.putString(context, "password", newPassword);
                                                                   Prefs.putString(context, "login", login);
                                                                   Prefs.putString(context, "phone", login);

                                                                   // The view hears of success only after device info
                                                                   // is sent. A failure there is reported through
                                                                   // checkError even though the password change and
                                                                   // login already succeeded and were saved.
                                                                   sendDeviceInfo();

                                                               }
                                                           } catch (JSONException e) {
                                                               e.printStackTrace();
                                                               view.hideProgress();
                                                               checkError(view, e);
                                                           }
                                                       }
                                                   }
                                                }
                                            }));
                                }
                            }
                        }));
            }

        }
    }

    /**
     * Subscribes to VirtualCardsRepository.sendDeviceInfo; an emission hides progress and reports
     * updatePasswordSuccess, with no isActive check.
     */
    private void sendDeviceInfo() {
        addSubscription(new VirtualCardsRepository().sendDeviceInfo()
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.hideProgress();
                        view.updatePasswordSuccess();
                    }
                }));
    }
}
