/*
 * Wraps the virtual card endpoints of the base repository's api client, each returning an
 * Observable passed through applySchedulers. Some calls build their request body as a small map
 * before sending.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

import java.util.ArrayList;
import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observable;

public class VirtualCardsRepository extends BaseRepository {



    /**
     * noCache true sends the NO_CACHE header; otherwise the header comes from getCacheHeader with
     * the half-hour cache time.
     */
    public Observable<ArrayList<StudentDevice>> getDevices(int deviceId, boolean noCache) {
        return api.getDevices(deviceId, noCache ? NO_CACHE : getCacheHeader(getHalfHourCacheTime()))
                .compose(applySchedulers());
    }

    /**
     * Asks for free period info for whichever student FamilyMember reports as current.
     */
    public Observable<FreePeriodData> getFreeInfo() {
        return api.getVirtualCardFreePeriodInfo(FamilyMember.getCurrentStudentId())
                .compose(applySchedulers());
    }

    public Observable<Object> orderCard(int deviceId) {
        HashMap<String, Integer> data = new HashMap<>();
        data.put("device_id", deviceId);
        return api.newVirtualCardOrder(data)
                .compose(applySchedulers());
    }

    public Observable<StudentDevice> loadCurrentVirtualCard() {
        return api.getCurrentDevice()
                .compose(applySchedulers());
    }

    public Observable<Object> sendDeviceInfo() {
        HashMap<String, String> data = new HashMap<>();
        // The NFC and BLE preferences default to true when unset and are sent as the strings true
        // or false, together with the device name.
        data.put("nfc", Prefs.getBoolean(App.getContext(), "VIRTUAL_CARD_NFC", true) ? "true" : "false");
        data.put("ble", Prefs.getBoolean(App.getContext(), "VIRTUAL_CARD_BLE", true) ? "true" : "false");
        data.put("name", OtherUtil.getDeviceName());
        return api.setDeviceInfo(data)
                .compose(applySchedulers());
    }

}
