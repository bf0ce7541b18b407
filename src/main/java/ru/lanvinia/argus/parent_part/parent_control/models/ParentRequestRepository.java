package ru.lanvinia.argus.parent_part.parent_control.models;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.BaseRepository;

import rx.Observable;

/**
 * Parent requests: who can be written to, the sent requests page by page, and sending a new one.
 */
public class ParentRequestRepository extends BaseRepository {

    public Observable<ParentControlRecipientModel> getReceivers() {
        return api.getRecipientsForParentControl().compose(applySchedulers());
    }

    /**
     * One page of ten requests from offset. noCache asks for fresh data; otherwise a page may come
     * from the cache for a minute.
     */
    public Observable<ArrayList<ParentRequest>> getParentRequests(int offset, boolean noCache) {
        return api.getParentRequests(offset, noCache ? NO_CACHE : getCacheHeader(getMinuteCacheTime()))
                .compose(applySchedulers());
    }

    public Observable<Object> sendNewRequest(NewParentRequest request) {
        return api.sendNewParentRequest(request).compose(applySchedulers());
    }
}
