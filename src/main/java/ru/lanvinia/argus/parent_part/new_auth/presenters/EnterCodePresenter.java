/*
 * Handles the confirmation-code screen. requestCodeClick asks AuthRepository to send a code for
 * the login, and checkConfirmationCode submits the code the user typed, moving the view to
 * new-password entry when it is accepted. Each method runs only while isActive(view) holds, shows
 * a no-connection message instead of calling the server when offline, and passes request failures
 * to checkError.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.EnterCodeView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class EnterCodePresenter extends Presenter {
    EnterCodeView view;
    Context context;
    public EnterCodePresenter(Context context, EnterCodeView view){
        this.view = view;
        this.context = context;
    }

    public void requestCodeClick(final String login){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                // Progress is hidden only on emission; errors go to checkError without a
                // hideProgress call here.
                view.showProgress();
                addSubscription(new AuthRepository().requestCode(login)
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
                                // isActive is checked again before touching the view, because this
                                // runs later as a subscription callback.
                                if(isActive(view)){
                                    view.hideProgress();
                                    view.requestCodeSuccess();
                                }
                            }
                        }));
            }

        }
    }

    public void checkConfirmationCode(final String login, String code){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                view.showProgress();
                addSubscription(new AuthRepository().checkConfirmationCode(login, code)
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
                                // Acceptance is judged only by an item being emitted and its
                                // content is ignored. A rejected code must therefore arrive as an
                                // error to keep the user from reaching setNewPassword.
                                if(isActive(view)){
                                    view.hideProgress();
                                    view.setNewPassword();
                                }
                            }
                        }));
            }

        }
    }
}
