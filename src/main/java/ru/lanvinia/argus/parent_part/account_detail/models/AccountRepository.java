/*
 * Wraps the remote api calls for changing the account's e-mail, phone and password. Each call
 * returns an Observable passed through the inherited applySchedulers() transformer. Every request
 * body is a string map built with double-brace initialization, so each call creates an anonymous
 * HashMap subclass. The two request methods reduce the reply map to its time_left value, while the
 * check and password methods return the api reply as an Observable<Object>.
 */
package ru.lanvinia.argus.parent_part.account_detail.models;

import java.util.HashMap;
import java.util.Map;

import ru.lanvinia.argus.parent_part.models.BaseRepository;

import rx.Observable;
import rx.functions.Func1;

public class AccountRepository extends BaseRepository {
    /**
     * The login argument is the e-mail itself. A reply of {"time_left": 60000} yields 60000, and a
     * reply without that key yields 0.
     */
    public Observable<Long> requestChangeEmail(final String login) {
        return api.requestChangeEmail(new HashMap<String, String>(){{
            put("email", login);
        }}).map(new Func1<Map<String, Long>, Long>() {
            @Override
            public Long call(Map<String, Long> longStringMap) {
                if (longStringMap.containsKey("time_left")) {
                    return longStringMap.get("time_left");
                } else {
                    return 0L;
                }
            }
        }).compose(applySchedulers());
    }

    /**
     * Sends the new address together with the user-entered code, which goes under the
     * "confirmation" key.
     */
    public Observable<Object> checkCodeAndChangeEmail(final String login, final String code) {
        return api.checkCodeAndChangeEmail(new HashMap<String, String>(){{
            put("email", login);
            put("confirmation", code);
        }}).compose(applySchedulers());
    }

    /**
     * Works like requestChangeEmail, but the value goes under "phone" to the phone endpoint.
     */
    public Observable<Long> requestChangePhone(final String login) {
        return api.requestChangePhone(new HashMap<String, String>(){{
            put("phone", login);
        }}).map(new Func1<Map<String, Long>, Long>() {
            @Override
            public Long call(Map<String, Long> longStringMap) {
                if (longStringMap.containsKey("time_left")) {
                    return longStringMap.get("time_left");
                } else {
                    return 0L;
                }
            }
        }).compose(applySchedulers());
    }

    public Observable<Object> checkCodeAndChangePhone(final String login, final String code) {
        return api.checkCodeAndChangePhone(new HashMap<String, String>(){{
            put("phone", login);
            put("confirmation", code);
        }}).compose(applySchedulers());
    }

    public Observable<Object> changePassword(final String currPassword, final String newPassword) {
        return api.changePassword(new HashMap<String, String>(){{
            put("current_password", currPassword);
            put("password", newPassword);
        }}).compose(applySchedulers());
    }
}
