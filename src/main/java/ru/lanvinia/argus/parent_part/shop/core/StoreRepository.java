/*
 * Builds the shop's network calls on the base repository's api client: one loads store settings,
 * the other chains two requests to count cart items. The count call fetches the saved settings to
 * find the cart id, requests that cart with the cached account token, and maps the reply to a
 * number. Both results pass through the base repository's applySchedulers transformer.
 */
package ru.lanvinia.argus.parent_part.shop.core;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.shop.basket.models.CartResponse;
import ru.lanvinia.argus.parent_part.shop.basket.models.SettingsResponse;

import rx.Observable;
import rx.functions.Func1;

public class StoreRepository extends BaseRepository {

    public Observable<StoreSettings> loadStoreSettings() {
        return api.loadStoreSettings()
                .compose(applySchedulers());
    }

    /**
     * Emits the number of products in the current cart, or 0 when the cart reply has no item list.
     */
    public Observable<Integer> getItemsCartCount() {
        return api.getSavedCart()
                .flatMap(new Func1<SettingsResponse, Observable<CartResponse>>() {
                    @Override
                    public Observable<CartResponse> call(SettingsResponse response) {
                        if (response.getCommon() == null || response.getCommon().getShop() == null || response.getCommon().getShop().getCartId() == null) {
                            return null;
                        }
                        HashMap<String, String> headers = new HashMap<>();
                        // The token comes from the shared StoreSettings.cacheModel, so that model
                        // must already be set before this chain runs.
                        headers.put("Authorization", StoreSettings.cacheModel.getAccount_token());
                        return api.getCurrentCart("https://store-api.example/api/cart", response.getCommon().getShop().getCartId(), headers);
                    }
                })
                .map(new Func1<CartResponse, Integer>() {
                    @Override
                    public Integer call(CartResponse response) {
                        if (response.getData().getCart_items() != null) {
                            return response.getData().getProductsCount();
                        }
                        return 0;
                    }
                })
                .compose(applySchedulers());
    }
}
