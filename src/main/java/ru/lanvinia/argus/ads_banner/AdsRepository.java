/*
 * Requests the current banner from the API with the NO_CACHE option and applies the shared
 * schedulers.
 */
package ru.lanvinia.argus.ads_banner;

import ru.lanvinia.argus.parent_part.models.BaseRepository;

import rx.Observable;

public class AdsRepository extends BaseRepository {
    public Observable<Banner> getBanner() {
        return api.getCurrentBanner(NO_CACHE).compose(applySchedulers());
    }
}
