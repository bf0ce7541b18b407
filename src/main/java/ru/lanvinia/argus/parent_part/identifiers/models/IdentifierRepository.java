/*
 * Wraps the identifier API calls and applies the shared schedulers from BaseRepository.
 * getIdentifiers changes each returned identifier in place before handing it on: it makes sure
 * options is non-null and appends a button option where a status change is offered. The block and
 * enable calls send a small map keyed by the identifier id.
 */
package ru.lanvinia.argus.parent_part.identifiers.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.User;

import rx.Observable;
import rx.functions.Func1;

public class IdentifierRepository extends BaseRepository {

    public Observable<HashMap<String, ArrayList<Identifier>>> getIdentifiers(Context context, int studentId, boolean noCache) {
        // With noCache the NO_CACHE header is sent. Otherwise the header allows a cached response
        // up to half an hour old.
        return api.getIdentifiers(studentId, noCache ? NO_CACHE : getCacheHeader(getHalfHourCacheTime()))
                .map(new Func1<HashMap<String, ArrayList<Identifier>>, HashMap<String, ArrayList<Identifier>>>() {
                    @Override
                    public HashMap<String, ArrayList<Identifier>> call(HashMap<String, ArrayList<Identifier>> response) {

                        // The map is walked key by key, and each Identifier in each list is
                        // changed in place, so the same map object is returned.
                        for (String key : response.keySet()) {
                            for (int i = 0; i < response.get(key).size(); i++) {
                                // A null options list becomes an empty list, so that the button
                                // option can be appended and the adapter can count children.
                                if(response.get(key).get(i).getOptions() == null){
                                    response.get(key).get(i).setOptions(new ArrayList<>());
                                }

                                // Block/unlock button: blocked identifiers only when unlocking is allowed, active ones always
                                if (User.getInstance(context).getUnlockIdentifierAllowed() && response.get(key).get(i).getStatus() == Identifier.STATUS_BLOCKED) {
                                    response.get(key).get(i).getOptions().add(new Identifier.Option(Identifier.Option.TYPE_BUTTON));
                                } else if (response.get(key).get(i).getStatus() == Identifier.STATUS_ACTIVE) {
                                    response.get(key).get(i).getOptions().add(new Identifier.Option(Identifier.Option.TYPE_BUTTON));
                                }
                            }
                        }

                        return response;
                    }
                })
                .compose(applySchedulers());
    }

    /**
     * Blocking sends both the identifier id and the reason under the keys "id" and "reason".
     */
    public Observable<Object> blockIdentifier(Identifier identifier, String blockReason) {

        Map<String, Object> data = new HashMap<>();
        data.put("id", identifier.getId());
        data.put("reason", blockReason);

        return api.disableIdentifier(data).compose(applySchedulers());
    }

    /**
     * Unblocking sends only the identifier id.
     */
    public Observable<Object> enableIdentifier(Identifier identifier) {

        Map<String, Integer> data = new HashMap<>();
        data.put("id", identifier.getId());

        return api.enableIdentifier(data).compose(applySchedulers());
    }
}
