/*
 * Reports delivery of a push by id through the inherited api, using the base repository's
 * schedulers.
 */
package ru.lanvinia.argus.services;

import ru.lanvinia.argus.parent_part.models.BaseRepository;

import rx.Observable;

public class PushRepository extends BaseRepository {

    public Observable<Object> pushDelivered(int pushId) {
        return api.pushDelivered(pushId).compose(applySchedulers());
    }

}
