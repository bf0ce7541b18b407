/*
 * Runs the two-step change of a phone number or e-mail for a ChangeLogPassView: a request call
 * asks the server to send a code, and a check call submits that code. Each call does nothing
 * unless isActive(view) holds, shows progress first, builds a fresh AccountRepository and
 * registers its subscription through the inherited addSubscription. Request results go to codeSent
 * with the countdown value, and parsed 429 replies go to the two-argument setError. Check results
 * produce a success message through changeComplete.
 */
package ru.lanvinia.argus.parent_part.account_detail.presenters;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.account_detail.models.AccountRepository;
import ru.lanvinia.argus.parent_part.account_detail.view.AccountContract;
import ru.lanvinia.argus.parent_part.models.Presenter;

import rx.Observer;

public class ChangeLogMailPresenter extends Presenter {
    AccountContract.ChangeLogPassView view;

    public ChangeLogMailPresenter(AccountContract.ChangeLogPassView view) {
        this.view = view;
    }

    /**
     * Passes the login text unchanged; AccountRepository sends it under the "phone" key.
     */
    public void requestChangePhone(String login) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new AccountRepository().requestChangePhone(login).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // HTTP 429 is handled first: the error body is parsed as JSON, and its
                    // time_left goes to setError(code, timeLeft) with an early return. For a body
                    // of {"time_left":30000} the view gets setError(429, 30000). If reading or
                    // parsing the body throws, the trace is printed and control falls through to
                    // the plain setError(429).
                    if (e instanceof HttpException) {
                        int errorCode = ((HttpException) e).response().code();
                        if (errorCode == 429) {
                            try {
                                JSONObject jsonObject = new JSONObject(((HttpException) e).response().errorBody().string());
                                view.setError(errorCode, jsonObject.getLong("time_left"));
                                view.hideProgress();
                                return;
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Any other HTTP status, including a 429 whose body could not be parsed,
                        // is reported by status code alone; non-HTTP failures pass their message.
                        if (isActive(view)) {
                            view.setError(errorCode);
                        }
                    } else {
                        if (isActive(view)) {
                            view.setError(e.getMessage());
                        }
                    }
                    // Progress is hidden on every path of onError that does not return early,
                    // whether or not the view was active.
                    view.hideProgress();
                }

                @Override
                public void onNext(Long aLong) {
                    // The value is the time_left that AccountRepository mapped from the reply, or
                    // 0 when the reply lacked it.
                    if (isActive(view)) {
                        view.codeSent(aLong);
                        view.hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * addPhone only selects between the "added" and "changed" wording of the success message;
     * failures go to the inherited checkError.
     */
    public void checkCodeAndChangePhone(final boolean addPhone, String login, String code) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new AccountRepository().checkCodeAndChangePhone(login, code).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view, e);
                }

                @Override
                public void onNext(Object o) {
                    if (isActive(view)) {
                        if (addPhone) {
                            view.changeComplete("Телефон добавлен успешно");
                        } else {
                            view.changeComplete("Телефон успешно изменен");
                        }
                        view.hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * Passes the address unchanged; AccountRepository sends it under the "email" key.
     */
    public void requestChangeEmail(String login) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new AccountRepository().requestChangeEmail(login).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Mirrors requestChangePhone: a parsed 429 body yields setError(429,
                    // timeLeft), and anything else yields a status-code or message error.
                    if (e instanceof HttpException) {
                        int errorCode = ((HttpException) e).response().code();
                        if (errorCode == 429) {
                            try {
                                JSONObject jsonObject = new JSONObject(((HttpException) e).response().errorBody().string());
                                view.setError(errorCode, jsonObject.getLong("time_left"));
                                view.hideProgress();
                                return;
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (isActive(view)) {
                            view.setError(errorCode);
                        }
                    } else {
                        if (isActive(view)) {
                            view.setError(e.getMessage());
                        }
                    }
                    view.hideProgress();
                }

                @Override
                public void onNext(Long aLong) {
                    if (isActive(view)) {
                        view.codeSent(aLong);
                        view.hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * addEmail only selects between the "added" and "changed" wording; failures go to checkError.
     */
    public void checkCodeAndChangeEmail(final boolean addEmail, String login, String code) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new AccountRepository().checkCodeAndChangeEmail(login, code).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view, e);
                }

                @Override
                public void onNext(Object o) {
                    if (isActive(view)) {
                        if (addEmail) {
                            view.changeComplete("E-mail добавлен успешно");
                        } else {
                            view.changeComplete("E-mail успешно изменен");
                        }
                        view.hideProgress();
                    }
                }
            }));
        }
    }
}
