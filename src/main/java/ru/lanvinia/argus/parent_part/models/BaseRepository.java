/*
 * Base for network repositories. It holds the shared API client and cache durations in seconds,
 * which getCacheHeader turns into "max-age" header values. A single transformer runs work on the
 * io scheduler and delivers results on the Android main thread. checkSectionState asks the API
 * about a section for the student whose id FamilyMember currently holds in static state.
 */
package ru.lanvinia.argus.parent_part.models;

import ru.lanvinia.argus.network.ApiModule;
import ru.lanvinia.argus.network.ArgusApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseRepository {
    /**
     * One raw transformer instance is reused for every element type; applySchedulers only casts
     * it, since it never changes the items.
     */
    private final Observable.Transformer schedulersTransformer =
            observable -> ((Observable) observable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());

    protected ArgusApi api = ApiModule.getArgusApi();

    protected String MAX_AGE = "max-age";
    protected String NO_CACHE = "no-cache";

    protected int getMinuteCacheTime() {
        return 60;
    }

    protected int getHalfHourCacheTime() {
        return 60 * 30;
    }

    protected int getHourCacheTime() {
        return 60 * 60;
    }

    protected int getDayCacheTime() {
        return 60 * 60 * 24;
    }

    protected int getWeekCacheTime() {
        return 60 * 60 * 24 * 7;
    }

    protected int getMonthCacheTime() {
        // A "month" here is four weeks: 60*60*24*7*4 = 2,419,200 seconds.
        return 60 * 60 * 24 * 7 * 4;
    }

    /**
     * For example, getCacheHeader(1800) gives "max-age=1800".
     */
    protected String getCacheHeader(int time) {
        return MAX_AGE + "=" + time;
    }


    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

    public Observable<SectionState> checkSectionState(String sectionName) {
        // The id is whatever FamilyMember.setCurrentStudentId last stored, or 0 if it was never
        // set.
        return api.checkSectionState(sectionName, FamilyMember.getCurrentStudentId() + "")
                .compose(applySchedulers());
    }

    public Observable<SectionState> checkSectionState(String sectionName, boolean noNeedCache) {
        // true sends "no-cache"; false sends "max-age=1800", the half-hour value.
        return api.checkSectionState(sectionName, FamilyMember.getCurrentStudentId() + "", noNeedCache ? NO_CACHE : getCacheHeader(getHalfHourCacheTime()))
                .compose(applySchedulers());
    }
}
