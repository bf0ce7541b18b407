/*
 * Wraps the offer API calls in Rx observables. getOffers flattens the response map's "offers"
 * entry into a plain list, and both accept methods send an offer id to the same api.offerAccepted
 * call. Each observable passes through applySchedulers from BaseRepository before it is returned.
 */
package ru.lanvinia.argus.parent_part.offers;

import java.util.ArrayList;
import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.BaseRepository;

import rx.Observable;
import rx.functions.Func1;

public class OfferRepository extends BaseRepository {

    /**
     * Получение списка предложений
     * @return observable offers list
     */
    public Observable<ArrayList<Offer>> getOffers(){
        return api.getOffers()
                .map(new Func1<HashMap<String, HashMap<Integer, Offer>>, ArrayList<Offer>>() {
                    @Override
                    public ArrayList<Offer> call(HashMap<String, HashMap<Integer, Offer>> response) {

                        ArrayList<Offer> offerList = new ArrayList<>();
                        // A response without the "offers" key gives an empty list, not null. Only
                        // the inner map's values are kept, in HashMap iteration order, so the list
                        // is not sorted by the Integer keys.
                        if(response.containsKey("offers")){
                            offerList.addAll(response.get("offers").values());
                        }

                        return offerList;
                    }
                })
                .compose(applySchedulers());

    }

    public Observable<Object> offerAccepter(int offerId){
        return api.offerAccepted(offerId)
                .compose(applySchedulers());
    }

    public Observable<Object> offerAccepted(int offerId){
        return api.offerAccepted(offerId)
                .compose(applySchedulers());
    }

}
