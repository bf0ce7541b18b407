/*
 * Wraps the inherited api client for cafeteria balance and limit-settings calls and returns
 * Observables to the presenters. Every method reads the auth token from App at call time. Each
 * result also passes through the inherited applySchedulers transformer.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.models;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.utils.App;

import rx.Observable;

public class CafeteriaSettingsRepository extends BaseRepository {

    public Observable<CafeteriaBalance> getBalance(){
        return api.getBalance(App.getAuthToken())
                .compose(applySchedulers());
    }

    public Observable<CafeteriaLimitSettings> loadCafeteriaLimitSettings(int studentId){
        return api.loadCafeteriaLimitSettings(studentId, App.getAuthToken())
                .compose(applySchedulers());
    }

    /**
     * When refresh is true the request carries NO_CACHE. Otherwise it carries a cache header built
     * from the half-hour cache time, so repeated loads within that window may be answered from
     * cache.
     */
    public Observable<CafeteriaLimitSettings> loadCafeteriaLimitSettings(int studentId, boolean refresh){
        if (refresh) {
            return api.loadCafeteriaLimitSettings(studentId, App.getAuthToken(), NO_CACHE)
                    .compose(applySchedulers());
        } else {
            return api.loadCafeteriaLimitSettings(studentId, App.getAuthToken(), getCacheHeader(getHalfHourCacheTime()))
                    .compose(applySchedulers());
        }
    }

    public Observable<Object> updateLimit(int studentId, CafeteriaLimitSettings limitSettings){
        return api.updateCafeteriaLimitSettings(limitSettings, studentId, App.getAuthToken())
                .compose(applySchedulers());
    }

}
