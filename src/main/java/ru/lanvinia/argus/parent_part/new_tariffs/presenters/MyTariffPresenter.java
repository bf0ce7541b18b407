/*
 * Runs the user actions on the "my tariff" screen: loading the current tariff, paying for or
 * enabling informing modes, pausing, stopping and resuming a subscription, and paying for a
 * subscription or tariff. Every public method follows the same sequence: it returns if the view is
 * not active, shows the offline message if there is no network, and otherwise shows progress and
 * subscribes to a new TariffsRepository call registered through addSubscription. On success, each
 * observer hides progress and calls a view callback for that action, passing back the object the
 * caller supplied. Failures go to the inherited checkError, except in the two payment methods,
 * which handle HTTP errors themselves.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.presenters;

import android.content.Context;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffsRepository;
import ru.lanvinia.argus.parent_part.new_tariffs.view.MyTariffView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class MyTariffPresenter extends Presenter {

    /**
     * Target of every result callback; calls are skipped when isActive(view) reports it inactive.
     */
    MyTariffView view;
    /**
     * Used only for the NetworkUtil.isOnline connectivity check.
     */
    Context context;

    public MyTariffPresenter(Context context, MyTariffView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * The service argument is final because the anonymous Observer captures it and writes it onto
     * the loaded detail.
     */
    public void getCurrentTariff(final String service, int tariffId) {
        if (isActive(view)) {
            // The connectivity check comes before showProgress, so the offline path never starts a
            // progress indicator.
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                // A fresh repository is created on each call, and the resulting Subscription is
                // handed to the base Presenter through addSubscription rather than kept here.
                addSubscription(new TariffsRepository().getCurrentTariff(service, tariffId).subscribe(new Observer<TariffDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(TariffDetail tariffDetail) {
                        // The requested service name is stamped onto the returned detail, so the
                        // view receives the detail together with the service it was loaded for.
                        tariffDetail.setCurrentService(service);
                        // Unlike the other actions, the detail is delivered before progress is
                        // hidden.
                        view.setDetailOfTariff(tariffDetail);
                        view.hideProgress();
                    }
                }));
            }
        }
    }

    /**
     * Only infoMode.id is sent, along with modeId; the InfoMode object itself is not passed to the
     * repository.
     */
    public void payInforming(int modeId, final TariffDetail.InfoMode infoMode) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().payInformingMode(modeId, infoMode.id).subscribe(new Observer<Object>() {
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
                        view.payInformingModeSuccess();
                    }
                }));
            }
        }
    }

    /**
     * The whole detail is sent to enableInformingMode, and on success the same instance is
     * returned to the view as the saved state.
     */
    public void saveTariff(final TariffDetail tariffDetail) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().enableInformingMode(tariffDetail).subscribe(new Observer<Object>() {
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
                        view.enabledInformingModesSuccess(tariffDetail);
                    }
                }));
            }
        }
    }

    /**
     * Only the tariff id reaches the repository; the caller's TariffDetail is handed back to
     * pauseSuccess so the view can update that entry.
     */
    public void pauseSubscriptions(final TariffDetail currentTariff) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().pauseSubscription(currentTariff.getId()).subscribe(new Observer<Object>() {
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
                        view.pauseSuccess(currentTariff);
                    }
                }));
            }
        }
    }

    /**
     * Sends only currentTariff.getId() to stopSubscriptions, and on success reports the same
     * object through disableSuccess.
     */
    public void stopSubscriptions(final TariffDetail currentTariff) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().stopSubscriptions(currentTariff.getId()).subscribe(new Observer<Object>() {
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
                        view.disableSuccess(currentTariff);
                    }
                }));
            }
        }
    }

    /**
     * Same pattern as pause and stop: the id is sent, and the original object is returned through
     * resumeSuccess.
     */
    public void resumeTariff(final TariffDetail currentTariff) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().resumeTariff(currentTariff.getId()).subscribe(new Observer<Object>() {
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
                        view.resumeSuccess(currentTariff);
                    }
                }));
            }
        }
    }

    /**
     * isConnect and newSub are forwarded to the repository unchanged alongside the current tariff.
     */
    public void paySubscription(final TariffDetail currentTariff, boolean isConnect, BundleTariffSubscription newSub) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().paySubscription(currentTariff, isConnect, newSub).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP failures are handled here instead of in checkError: progress is
                        // hidden first, then the status code is inspected.
                        if (e instanceof HttpException) {
                            view.hideProgress();
                            int code = (((HttpException) e).response()).code();
                            // A 403 response is shown to the user as insufficient funds for the
                            // subscription.
                            if (code == 403) {
                                view.haveNotMoney("Для оплаты подписки недостаточно средств.");

                            }

                        } else {
                            checkError(view, e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        view.hideProgress();
                        view.paySubscriptionSuccess(currentTariff);
                    }
                }));
            }
        }
    }

    /**
     * Pays for the tariff described by currentTariff, with the same error mapping as
     * paySubscription but a tariff-specific message.
     */
    public void payTariff(final TariffDetail currentTariff) {
        if (isActive(view)) {
            if (!NetworkUtil.isOnline(context)) {
                view.setError("Отсутствует подключение к интернету");
            } else {
                view.showProgress();
                addSubscription(new TariffsRepository().payTariff(currentTariff).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            view.hideProgress();
                            int code = (((HttpException) e).response()).code();
                            // A 403 response here is shown as insufficient funds for the tariff.
                            if (code == 403) {
                                view.haveNotMoney("Для оплаты тарифа недостаточно средств.");

                            }
                        } else {
                            checkError(view, e);
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        view.hideProgress();
                        view.paySuccess(currentTariff);
                    }
                }));
            }
        }
    }
}
