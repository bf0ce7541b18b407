/*
 * Backs a license-acceptance step in the password-change flow. setReadAgreement records the
 * agreement for a login and, when that emits, requests a confirmation code, ending in
 * requestCodeSuccess. getLicenseUrl fetches a map of URLs from AuthRepository and hands the
 * terms-of-use entry to the view. Both methods run only when isActive(view) holds, and they show a
 * no-connection message instead of calling the network when NetworkUtil reports offline. Both
 * register their subscriptions with addSubscription and route failures to checkError.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.CheckLicenseForPasswordView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class CheckLicenseForPasswordPresenter extends Presenter {
    /**
     * Needed only for NetworkUtil.isOnline; the repository calls take no context.
     */
    Context context;
    CheckLicenseForPasswordView view;
    public CheckLicenseForPasswordPresenter(Context context, CheckLicenseForPasswordView view){
        this.context = context;
        this.view = view;
    }

    public void setReadAgreement(final String login){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                // The single progress indicator spans both chained requests and is hidden here
                // only after the code request emits.
                view.showProgress();
                addSubscription(new AuthRepository().setReadAgreement(login)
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
                                // The code request is nested inside the first callback, so it
                                // starts only after the agreement has been recorded; isActive is
                                // re-checked before starting it.
                                if(isActive(view)){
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
                                                    // Every emission triggers hide and success. Because
                                                    // onCompleted does nothing, a stream that ends
                                                    // without emitting leaves progress shown.
                                                    if(isActive(view)){
                                                        view.hideProgress();
                                                        view.requestCodeSuccess();
                                                    }
                                                }
                                            }));
                                }
                            }
                        }));
            }

        }
    }

    public void getLicenseUrl(){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                view.showProgress();
                addSubscription(new AuthRepository().getUrlsInformation()
                        .subscribe(new Observer<HashMap<String, String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                checkError(view, e);
                            }

                            @Override
                            public void onNext(HashMap<String, String> map) {
                                if(isActive(view)){
                                    view.hideProgress();
                                    // Takes one entry from the whole URL map sent back. If
                                    // "terms_of_use_document_url" is absent, HashMap.get returns
                                    // null and that null is passed to showLicenseInfo.
                                    view.showLicenseInfo(map.get("terms_of_use_document_url"));
                                }
                            }
                        }));
            }

        }
    }

}
