/*
 * Loads the content of the tariff section. For non-parent users it goes straight to the external
 * "dnevnik" lookup with an empty map. For parents it fetches a map of Integer keys to String-keyed
 * Service maps and either chains into that same lookup or hands the map to the view with a null
 * extra service. The external lookup builds a diary Service: on success it holds one Tariff at key
 * 0 with a status derived from the detail, and on 404 it holds no tariffs. Every successful path
 * ends in setContent followed by hideProgress.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.presenters;

import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.Subscription;
import ru.lanvinia.argus.parent_part.models.Tariff;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffsRepository;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.LocalCurrency;

import rx.Observer;

public class SectionTariffMainPresenter extends Presenter {

    /**
     * Receives setContent and progress calls; it is checked through isActive before any request.
     */
    SectionTariffMainView view;

    public SectionTariffMainPresenter(SectionTariffMainView view) {
        this.view = view;
    }

    /**
     * refresh is passed only to the repository on the parent path; the non-parent path ignores it
     * and never calls showProgress.
     */
    public void getTariffs(boolean refresh) {
        if (!User.getInstance(App.getContext()).isParent()){
            // An empty map means the view gets no regular tariffs, only the diary entry or an
            // error.
            getExternalTariff(new HashMap<Integer, HashMap<String, Service>>());
        } else {
            if (isActive(view)) {
                view.showProgress();
                addSubscription(new TariffsRepository().getTariffs(refresh).subscribe(new Observer<HashMap<Integer, HashMap<String, Service>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(HashMap<Integer, HashMap<String, Service>> integerHashMapHashMap) {
                        // The external-service flag is read when the result arrives, not when the
                        // request starts.
                        if (User.getInstance(App.getContext()).haveExternalService()) {
                            getExternalTariff(integerHashMapHashMap);
                        } else {
                            // A null second argument tells setContent there is no extra diary
                            // Service.
                            view.setContent(integerHashMapHashMap, null);
                            view.hideProgress();
                        }
                    }
                }));
            }
        }
    }

    /**
     * The given map is passed unchanged to setContent on both the success path and the 404 path.
     */
    public void getExternalTariff(final HashMap<Integer, HashMap<String, Service>> stringArrayListHashMap) {
        if (isActive(view)) {
            addSubscription(new TariffsRepository().getCurrentTariff("dnevnik", -1).subscribe(new Observer<TariffDetail>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof HttpException) {
                        // A 404 is not treated as an error: the view receives a diary Service with
                        // a title and type but no tariffs.
                        if (((HttpException) e).code() == 404) {
                            Service news = new Service();
                            news.setTitle("Дневник");
                            news.setType(Service.SERVICE_TYPE_DIARY);
                            view.setContent(stringArrayListHashMap, news);
                            view.hideProgress();
                        } else {
                            checkError(view, e);
                        }
                    } else {
                        checkError(view, e);
                    }

                }

                @Override
                public void onNext(TariffDetail tariffDetail) {
                    Service news = new Service();
                    news.setTitle("Дневник");
                    news.setType(Service.SERVICE_TYPE_DIARY);
                    Tariff tariff = new Tariff();
                    // The price is built as text, for example a cost of 150 and a currency suffix
                    // X give "150X".
                    tariff.setPrice(tariffDetail.getCost() + LocalCurrency.shortCurrency());
                    // Id 0 matches key 0, where the single tariff is stored below.
                    news.setTariffId(0);
                    // The Subscription must exist before the status branch below calls
                    // getSubscription().setStatus.
                    tariff.setSubscription(new Subscription());
                    tariff.setTitle(tariffDetail.getName());
                    news.getTariffs().put(0, tariff);
                    // The comparison ignores case, and because the literal is the receiver, a null
                    // status falls through to STATUS_PAUSE, as does any value other than connected
                    // or disconnected.
                    if ("connected".equalsIgnoreCase(tariffDetail.getStatus())){
                        tariff.getSubscription().setStatus(Subscription.STATUS_ACTIVE);
                    } else if ("disconnected".equalsIgnoreCase(tariffDetail.getStatus())) {
                        tariff.getSubscription().setStatus(Subscription.STATUS_NOT_ACTIVE);
                    } else {
                        tariff.getSubscription().setStatus(Subscription.STATUS_PAUSE);
                    }
                    view.setContent(stringArrayListHashMap, news);
                    view.hideProgress();
                }
            }));
        }
    }


    public interface SectionTariffMainView extends BaseView {
        /**
         * service is null when no diary entry should be added.
         */
        void setContent(HashMap<Integer, HashMap<String, Service>> content, Service service);

    }
}
