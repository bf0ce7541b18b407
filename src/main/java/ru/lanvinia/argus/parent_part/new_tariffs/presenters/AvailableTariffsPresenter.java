/*
 * Presenter for the available-tariffs screen. Each public method first checks that the view is
 * active and that NetworkUtil reports a connection; if offline, it passes an error text to
 * setError and stops. Otherwise it shows progress and subscribes to a call on a new
 * TariffsRepository, registering the subscription through addSubscription. Results reach the view
 * through setTariffs or tariffActivated, and errors go to checkError.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.presenters;

import android.content.Context;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffsRepository;
import ru.lanvinia.argus.parent_part.new_tariffs.view.AvailableTariffsView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class AvailableTariffsPresenter extends Presenter{

    AvailableTariffsView view;
    Context context;

    public AvailableTariffsPresenter(Context context, AvailableTariffsView view){
        this.view = view;
        this.context = context;
    }

    public void getAvailableTariffs(String type){
        // Returns silently when the view is not active. When offline, no request is made and no
        // progress indicator is shown.
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)){
            view.setError("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0443");
            return;
        }

        view.showProgress();
        // The current student's id is read at call time and passed to the repository.
        addSubscription(new TariffsRepository().getAvailableTariffs(type, FamilyMember.getCurrentStudentId())
                .subscribe(new Observer<ArrayList<TariffDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(ArrayList<TariffDetail> tariffDetails) {
                        // Progress is hidden only after setTariffs; errors go to checkError
                        // instead.
                        view.setTariffs(tariffDetails);
                        view.hideProgress();
                    }
                }));
    }

    /**
     * Activates the tariff alone, without informing modes. On success, the same TariffDetail
     * passed in is handed to tariffActivated.
     */
    public void activateTariff(final TariffDetail tariffDetail){
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)){
            view.setError("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0443");
            return;
        }
        view.showProgress();
        addSubscription(new TariffsRepository().activateTariff(tariffDetail)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view,e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // isActive is checked again because the response arrives later, and the
                        // view may no longer be active by then.
                        if (isActive(view)){
                            view.hideProgress();
                            view.tariffActivated(tariffDetail);
                        }
                    }
                }));

    }

    /**
     * Same flow as activateTariff, but the repository chain also enables the tariff's flagged
     * informing modes, so tariffActivated fires only after both requests emit.
     */
    public void activateTariffWithInformingMode(final TariffDetail tariffDetail){
        if (!isActive(view)) return;
        if (!NetworkUtil.isOnline(context)){
            view.setError("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0443");
            return;
        }
        view.showProgress();
        addSubscription(new TariffsRepository().activateTariffWithInformingMode(tariffDetail)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view,e);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (isActive(view)){
                            view.hideProgress();
                            view.tariffActivated(tariffDetail);
                        }
                    }
                }));

    }


}
