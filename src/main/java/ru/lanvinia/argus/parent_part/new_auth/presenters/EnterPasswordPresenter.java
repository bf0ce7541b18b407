/*
 * Runs the password step of sign-in. getRegistrationLoginType fetches a set of strings and hands
 * it to the view's registration controller. tryLogin sends the login and password through
 * AuthRepository, then inspects the JSON reply: no token means a wrong-password error, update
 * flags send the user to change login or password, and otherwise parseAuthData decides between an
 * error code and saving the credentials. A successful save then sends device info through
 * VirtualCardsRepository, and authSuccess fires only after that emits. Both public methods require
 * isActive(view) and a connection from NetworkUtil before calling the server.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import java.util.HashSet;

import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.EnterPasswordView;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCardsRepository;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observer;

public class EnterPasswordPresenter extends Presenter {
    EnterPasswordView view;
    Context context;
    public EnterPasswordPresenter(Context context, EnterPasswordView view){
        this.view = view;
        this.context = context;
    }

    public void getRegistrationLoginType(){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                view.showProgress();
                addSubscription(new AuthRepository().getRegistrationLoginType()
                        .subscribe(new Observer<HashSet<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                checkError(view, e);
                            }

                            @Override
                            public void onNext(HashSet<String> set) {
                               if(isActive(view)){
                                   view.hideProgress();
                                   // The set is passed on as received, and
                                   // showRegistrationController decides what it means.
                                   view.showRegistrationController(set);
                               }
                            }
                        }));
            }

        }
    }

    public void tryLogin(final String login, final String password){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                view.showProgress();
                addSubscription(new AuthRepository().tryLogin(context, login, password)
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
                                 try {
                                     // The key check runs first, so every later
                                     // getString("authToken") finds the key and cannot throw for
                                     // its absence.
                                     if (!object.has("authToken")) {
                                         view.hideProgress();
                                         view.setError("Неверный пароль. Повторите попытку или нажмите на ссылку \"Забыли пароль?\"");
                                         return;
                                     }
                                     // Branch order matters. A reply carrying both update flags
                                     // goes to changeLogin, and one with only
                                     // requiredPasswordUpdate goes to changePassword. One with
                                     // only requiredLoginUpdate matches neither and falls through
                                     // to the normal login below.
                                     if(object.has("requiredPasswordUpdate") && object.has("requiredLoginUpdate")){

                                         // Only the combined-update path stores the token through
                                         // App.setAuthToken; the password-only path hands it to
                                         // the view instead.
                                         App.setAuthToken(object.getString("authToken"));
                                         view.hideProgress();
                                         view.changeLogin();
                                     } else if(object.has("requiredPasswordUpdate")){
                                         view.hideProgress();
                                         view.changePassword(object.getString("authToken"));
                                     } else if (object.getString("authToken") == null) {
                                         view.hideProgress();
                                         view.showDialog("Неверный пароль. Повторите попытку или нажмите на ссылку \"Забыли пароль?\"");
                                     } else {
                                         // parseAuthData runs only once the token and update
                                         // checks pass. A positive result is an error code shown
                                         // through the int overload of setError.
                                         int errorCode = AuthRepository.parseAuthData(context, object);
                                         if(errorCode > 0){
                                             view.hideProgress();
                                             view.setError(errorCode);

                                         }
                                         else {
                                             // The login is stored as both login and phone, in the
                                             // User object and in preferences, together with the
                                             // password and the reply's countryIsoCode.
                                             User.getInstance(context).setLogin(login);
                                             User.getInstance(context).setPhone(login);
                                             User.getInstance(context).setPassword(password);
                                             // A reply without countryIsoCode throws here after
                                             // the User fields are already set, and the broad
                                             // catch below sends it to checkError.
                                             Prefs.putString(context, LocalCurrency.CURRENCY_COUNTRY, object.getString("countryIsoCode"));
                                             Prefs.putString(context, "password", password);
                                             Prefs.putString(context, "login", login);
                                             Prefs.putString(context, "phone", login);
                                             // authSuccess is reached only through sendDeviceInfo.
                                             // If that request fails, checkError handles it even
                                             // though the credentials are already saved.
                                             sendDeviceInfo();
                                         }
                                     }

                                 }catch (Exception e){e.printStackTrace(); checkError(view, e);}
                             }
                         }
                        }));
            }

        }
    }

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
                        view.authSuccess();
                    }
                }));
    }
}
