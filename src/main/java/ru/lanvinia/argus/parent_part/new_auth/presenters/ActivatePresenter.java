/*
 * Drives an account-activation screen. Each public method first requires isActive(view), then
 * checks connectivity with NetworkUtil and shows a no-connection message on the view instead of
 * making any request. setReadAgreement chains two AuthRepository calls: it records that the
 * agreement was read for the login and, once that emits, requests a confirmation code. requestCode
 * issues only that second step. Every request is registered through addSubscription, and a failure
 * at any stage goes to checkError with the same view.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.activate_account.ActivateView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class ActivatePresenter extends Presenter {
    ActivateView view;
    /**
     * Only used for the connectivity check; the repository calls here take no context.
     */
    Context context;
    public ActivatePresenter(Context context, ActivateView view){
        this.view = view;
        this.context = context;
    }

    public void setReadAgreement(final String login){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                // Progress stays visible across both chained requests and is hidden here only when
                // the code request emits; the error paths hand off to checkError without hiding it
                // in this class.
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
                              if(isActive(view)){
                                  // The code request starts only after the agreement call emits
                                  // and reuses the login captured as final; isActive is re-checked
                                  // before the second request is started.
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
                                                  // Success is signalled per emitted item. A stream
                                                  // that only completes leaves progress shown, since
                                                  // onCompleted does nothing.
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

    /**
     * Resends the confirmation code alone, without touching the agreement flag, and reports
     * success the same way as the tail of setReadAgreement.
     */
    public void requestCode(final String login){
        if(isActive(view)){

            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                view.showProgress();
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
                                    if(isActive(view)){
                                        view.hideProgress();
                                        view.requestCodeSuccess();
                                    }
                                }
                            }));
                }

            }

        }
    }
}
