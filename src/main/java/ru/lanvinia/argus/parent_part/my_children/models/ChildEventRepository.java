/*
 * Wraps the api calls behind a child's day view: section state, diary lessons, passages and
 * cafeteria data, plus marking events as read and counting unread events. Each day loader sends
 * NO_CACHE when clearCache is true. Otherwise it sends the header from
 * getCacheHeader(getHalfHourCacheTime()). Every returned Observable is passed through
 * applySchedulers(). getUnreadEventCount also writes the counts into FamilyMember and User as a
 * side effect before emitting.
 */
package ru.lanvinia.argus.parent_part.my_children.models;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.OtherUtil;

import rx.Observable;

public class ChildEventRepository extends BaseRepository {

    /**
     * Проверка активности разделов
     */
    public Observable<SectionState> loadSectionState(String studentId, String day, boolean clearCache) {
        // The clearCache choice here is repeated in every day loader below; only the api call and
        // the result type differ.
        if (clearCache) {
            return api.checkSectionState(studentId, day, NO_CACHE)
                    .compose(applySchedulers());
        } else {
            return api.checkSectionState(studentId, day,
                    getCacheHeader(getHalfHourCacheTime()))
                    .compose(applySchedulers());
        }
    }

    /**
     * Уроки на указанный день в виде JSON
     */
    public Observable<JSONArray> loadDiaryJsonContent(String studentUserId, String day, boolean clearCache) {
        // The response list is converted by OtherUtil.convertArrayListToJSON before
        // applySchedulers, so callers receive a JSONArray rather than model objects.
        if (clearCache) {
            return api.loadDiaryJsonLessons(studentUserId, day, NO_CACHE)
                    .map(response -> OtherUtil.convertArrayListToJSON((ArrayList) response))
                    .compose(applySchedulers());
        } else {
            return api.loadDiaryJsonLessons(studentUserId, day,
                    getCacheHeader(getHalfHourCacheTime()))
                    .map(response -> OtherUtil.convertArrayListToJSON((ArrayList) response))
                    .compose(applySchedulers());
        }

    }

    /**
     * Уроки ученика на день
     */
    public Observable<List<DiaryEvent>> loadDiaryContent(String studentId, String day, boolean clearCache) {
        if (clearCache) {
            return api.loadDiaryLessons(studentId, day, NO_CACHE)
                    .compose(applySchedulers());
        } else {
            return api.loadDiaryLessons(studentId, day,
                    getCacheHeader(getHalfHourCacheTime()))
                    .compose(applySchedulers());
        }
    }

    /**
     * Список проходов ученика на день
     */
    public Observable<ArrayList<PassagesEvent>> loadPassagesContent(String studentId, String day, boolean clearCache) {
        if (clearCache) {
            return api.loadPassages(studentId, day, NO_CACHE)
                    .compose(applySchedulers());
        } else {
            return api.loadPassages(studentId, day,
                    getCacheHeader(getHalfHourCacheTime()))
                    .compose(applySchedulers());
        }
    }

    /**
     * Проходы ученика на день в виде JSON
     */
    public Observable<JSONArray> loadPassagesJsonContent(String studentId, String day, boolean clearCache) {
        // Same conversion as loadDiaryJsonContent, applied to the passages response.
        if (clearCache) {
            return api.loadPassagesJson(studentId, day, NO_CACHE)
                    .map(response -> OtherUtil.convertArrayListToJSON((ArrayList) response))
                    .compose(applySchedulers());
        } else {
            return api.loadPassagesJson(studentId, day,
                    getCacheHeader(getHalfHourCacheTime()))
                    .map(response -> OtherUtil.convertArrayListToJSON((ArrayList) response))
                    .compose(applySchedulers());
        }
    }

    /**
     * Данные столовой на день
     */
    public Observable<HashMap<String, String>> loadCafeteriaContent(String studentId, String day, boolean clearCache) {
        // The result is the cafeteria response as a string-to-string map, passed on without
        // changes.
        if (clearCache) {
            return api.loadCafeteriaContent(studentId, day, NO_CACHE)
                    .compose(applySchedulers());
        } else {
            return api.loadCafeteriaContent(studentId, day,
                    getCacheHeader(getHalfHourCacheTime()))
                    .compose(applySchedulers());
        }
    }

    /**
     * Sends eventId to api.readAllEvent and passes the untyped response through unchanged.
     */
    public Observable<Object> readAllEvent(int eventId) {
        return api.readAllEvent(eventId)
                .compose(applySchedulers());
    }

    /**
     * Takes no arguments and passes the api.readMyEvent response through unchanged.
     */
    public Observable<Object> readMyEvent() {
        return api.readMyEvent()
                .compose(applySchedulers());
    }

    /**
     * Кол-во непрочитанных уведомлений по ученикам; ключ "0" — общее число
     */
    public Observable<Boolean> getUnreadEventCount(Context context) {
        return api.getEventCount()
                .map(result -> {
                    // The response is treated as a Gson LinkedTreeMap and converted to a
                    // JSONObject so that its keys can be walked.
                    LinkedTreeMap res = (LinkedTreeMap) result;
                    JSONObject jsonRes = OtherUtil.convertKeyValueToJSON(res);

                    try {
                        Iterator<String> iter = jsonRes.keys();
                        // Every key, "0" included, is parsed as a student id and stored with its
                        // count. A key that is not an integer throws, which ends the loop and
                        // skips the total below.
                        while (iter.hasNext()) {
                            String key = iter.next();
                            FamilyMember.setEventCountForStudent(Integer.parseInt(key), jsonRes.getInt(key));
                        }

                        // Key "0" also sets the User's total unread count, but only when it is
                        // present.
                        if (jsonRes.has("0"))
                            User.getInstance(context).setUnreadCount(jsonRes.getInt("0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The emitted value is always true, even when parsing failed; the real result
                    // lives only in the FamilyMember and User state.
                    return true;
                })
                .compose(applySchedulers());
    }
}
