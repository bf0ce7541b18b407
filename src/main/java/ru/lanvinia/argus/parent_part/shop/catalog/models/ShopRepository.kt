/*
 * Wraps the shop HTTP API for the parent part of the app. Each call turns a Retrofit Response into
 * State.success carrying the body's data field, or into State.error with the HTTP status message.
 * Every request sends a Cache-Control header, either NO_CACHE or a cached window for reads,
 * together with the account token from StoreSettings.cacheModel. Cart operations take the cart id
 * from Cart.cachedCart, which must be non-null before repeatOrder or removeAllItemsFromCart runs.
 * Suspend functions run on the caller's dispatcher, while the three Flow builders move their
 * upstream work to Dispatchers.IO.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.models

import android.util.Log
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import ru.lanvinia.argus.core.BaseRepositoryKt
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.models.CartResponse
import ru.lanvinia.argus.parent_part.shop.basket.models.SavedCartResponse
import ru.lanvinia.argus.parent_part.shop.basket.models.SavedShop
import ru.lanvinia.argus.parent_part.shop.basket.models.SettingsResponse
import ru.lanvinia.argus.parent_part.shop.checkout.models.DeliveryPoint
import ru.lanvinia.argus.parent_part.shop.checkout.models.NewOrderBody
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingModel
import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetail
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct

/**
 * Common Shop repository
 * */
class ShopRepository : BaseRepositoryKt() {
    /**
     * Path segments appended to the shop API base. Cart item endpoints add an extra "s" to
     * url_cart, so they hit "/carts/{id}/cart_items" while the cart lookup uses "/cart".
     */
    companion object {
        const val url_products = "/products"
        const val url_category = "/categories"
        const val url_cart = "/cart"
        const val url_orders = "/orders"
        const val url_shipping = "/shipping_methods"
        const val url_delivery_points = "/delivery_points"
    }

    /**
     * Unlike the other reads, this one defaults to clearCache = true, so it bypasses the cache
     * unless told otherwise.
     */
    suspend fun getCategories(offset: Int = 0, category: ShopCategory? = null, clearCache: Boolean = true): State<ArrayList<ShopCategory>> {

        // Drilling into a subcategory is served from the already loaded tree with no request. Null
        // children give an empty list.
        if (!clearCache && category != null) return State.success(ArrayList(category.children ?: listOf()))

        // Categories are cached for dayCacheTime; the !! throws if getCacheHeader yields null.
        val currentCacheHeader = if (clearCache) NO_CACHE else getCacheHeader(dayCacheTime)
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", currentCacheHeader!!)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        val url = "https://apistore.shop.example/api" + url_category

        val networkResponse = api.getCategories(url, headers)

        // A successful response with an empty body throws on the !!, and it is not turned into
        // State.error.
        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }

    /**
     * Products for one category. They are cached by day unless clearCache forces a fresh fetch.
     */
    suspend fun getShopProducts(categorySlug: String, offset: Int = 0, clearCache: Boolean = false): State<ArrayList<ShopProduct>> {

        val currentCacheHeader = if (clearCache) NO_CACHE else getCacheHeader(dayCacheTime)
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", currentCacheHeader!!)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        // For example, categorySlug "toys" gives base + "/categories/toys/products".
        val url = "https://apistore.shop.example/api" + url_category + "/" + categorySlug + url_products

        val networkResponse = api.getProducts(url, headers)

        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }


    /**
     * Product details change less often, so they use weekCacheTime.
     */
    suspend fun getProductDetail(productSlug: String, clearCache: Boolean = false): State<ProductDetail> {

        val currentCacheHeader = if (clearCache) NO_CACHE else getCacheHeader(weekCacheTime)
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", currentCacheHeader!!)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        val url = "https://apistore.shop.example/api" + url_products + "/" + productSlug

        val networkResponse = api.getProductDetail(url, headers)

        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }

    /**
     * Shipping methods are cached for a week. Their ids feed getDeliveryPoints.
     */
    suspend fun getShippingVariants(clearCache: Boolean = false): State<ArrayList<ShippingModel>> {
        val currentCacheHeader = if (clearCache) NO_CACHE else getCacheHeader(weekCacheTime)
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", currentCacheHeader!!)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        val url = "https://apistore.shop.example/api" + url_shipping

        val networkResponse = api.getShipping(url, headers)

        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }

    /**
     * Orders belong to the current account.
     */
    suspend fun getOrders(clearCache: Boolean = false): State<ArrayList<OrderModel>> {
        val currentCacheHeader = if (clearCache) NO_CACHE else getCacheHeader(weekCacheTime)
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", currentCacheHeader!!)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        val url = "https://apistore.shop.example/api" + url_orders
        // The account uuid from the cached store model is passed to the API as a separate argument
        // next to the URL.
        val id = StoreSettings.cacheModel.account_uuid

        val networkResponse = api.getOrders(url, headers, id)

        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }

    /**
     * Always sent uncached. It returns the order list the server sends back after cancelling.
     */
    suspend fun cancelOrder(orderUuid: String): State<ArrayList<OrderModel>> {

        val headers = HashMap<String, String>().apply {
            put("Cache-Control", NO_CACHE)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        // For example, orderUuid "abc" gives base + "/orders/abc/cancel".
        val url = "https://apistore.shop.example/api" + url_orders + "/" + orderUuid + "/cancel"

        val networkResponse = api.cancelOrders(url, headers)

        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }


    /**
     * Replaces the cart contents with the items of a past order, then reloads the cart from the
     * server.
     */
    @ExperimentalCoroutinesApi
    suspend fun repeatOrder(orderModel: OrderModel): State<Cart> {
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", NO_CACHE)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }

        // delete all current items
        val cartId = Cart.cachedCart!!.id
        val cachedCart = Cart.cachedCart!!
        // Each item is set to quantity 0, which in removeProductFromCart both updates and then
        // deletes it. A null item list skips this step.
        cachedCart.cart_items?.forEach { cartItem ->
            val response =
                removeProductFromCart(cartId!!, cartItem.id, 0)
            // The first failed removal aborts the repeat, leaving any earlier items already
            // removed.
            if (response is State.Error) {
                return response
            }
        }


        // add all previous items
        try {
            // Items are added one by one with their original variant and quantity. The State each
            // add returns is not inspected. An exception stops the remaining adds, but the cart is
            // still reloaded.
            orderModel.order_items?.forEach { orderItem ->
                addProductToCart(orderItem.variant_id, Cart.cachedCart!!.id!!, orderItem.quantity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Fetching the saved cart gives the caller the server's view after all the removals and
        // adds.
        return getSavedCart()
    }



    /**
     * Cold flow that emits exactly one State with the pickup points of a shipping method.
     */
    fun getDeliveryPoints(shippingMethodId: Int): Flow<State<ArrayList<DeliveryPoint>>> =
        flow {

            val headers = HashMap<String, String>().apply {
                put("Cache-Control", NO_CACHE)
                put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
            }
            val url =
                "https://apistore.shop.example/api" + url_shipping + "/" + shippingMethodId + url_delivery_points

            val networkResponse = api.getDeliveryPoints(url, headers)

            if (networkResponse.isSuccessful) {
                emit(State.success(networkResponse.body()!!.data))
            } else {
                emit(State.error(networkResponse.message()))
            }
        }
            .flowOn(Dispatchers.IO)

    /**
     * A collector first receives Loading. After a successful order it then gets whatever
     * removeAllItemsFromCart emits, so placing an order also empties the cart.
     */
    @ExperimentalCoroutinesApi
    fun createNewOrder(body: NewOrderBody): Flow<State<Cart>> =
        flow {
            emit(State.Loading())
            val headers = HashMap<String, String>().apply {
                put("Cache-Control", NO_CACHE)
                put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
            }
            val url = "https://apistore.shop.example/api" + url_orders

            val networkResponse = api.createNewOrder(url, headers, body)

            if (networkResponse.isSuccessful) {
                // emitAll forwards every state of the inner flow, including per-item errors, in
                // order.
                emitAll(removeAllItemsFromCart())
            } else {
                emit(State.error(networkResponse.message()))
            }
        }
            .flowOn(Dispatchers.IO)


    /**
     * Resolves the user's cart in two steps. It first reads the saved settings for a stored cart
     * id, then loads that cart, or creates one if no id is stored.
     */
    suspend fun getSavedCart(): State<Cart> {
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", NO_CACHE)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }

        val networkResponse = api.getSavedCart()

        if (networkResponse.isSuccessful) {
            // Any missing level of the settings body, whether an empty body, common or shop, is
            // treated as having no saved cart.
            val cartIdentifier = networkResponse.body()?.common?.shop?.cartId

            if (cartIdentifier == null) {
                val url = "https://apistore.shop.example/api" + url_cart
                // The client makes up the new cart id itself. A lowercase random UUID is used both
                // to open the cart and to persist it.
                val newCartIdentifier = UUID.randomUUID().toString().lowercase()
                val response = api.getCurrentCart(url, headers, newCartIdentifier)
                if (response.isSuccessful) {
                    val settingsResponse = SettingsResponse(
                        SavedCartResponse(SavedShop(newCartIdentifier))
                    )
                    // The new id is saved only after the cart request succeeded. Failing to save
                    // returns an error even though the cart already exists on the server.
                    val updateResponse = api.saveNewCart(settingsResponse)
                    if (updateResponse.isSuccessful) {
                        return State.success(response.body()!!.data)
                    } else {
                        return State.error(updateResponse.message())
                    }
                } else {
                    return State.error(response.message())
                }
            }



            // Create or update cart by identifier
            val url = "https://apistore.shop.example/api" + url_cart
            // The !! cannot fail here, because the null case returned above.
            val response = api.getCurrentCart(url, headers, cartIdentifier!!)
            return if (response.isSuccessful) {
                State.success(response.body()!!.data)
            } else {
                State.error(response.message())
            }
        } else {
            return State.error(networkResponse.message())
        }
    }

    /**
     * POSTs one line item. Quantity defaults to 1 and is sent as a string parameter together with
     * the variant id.
     */
    suspend fun addProductToCart(
        variantId: Int,
        cartId: String,
        quantity: Int = 1
    ): State<Cart> {

        val headers = HashMap<String, String>().apply {
            put("Cache-Control", NO_CACHE)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        // For example, cartId "c1" gives base + "/carts/c1/cart_items".
        val url = "https://apistore.shop.example/api" + url_cart + "s" + "/" + cartId + "/cart_items"


        val addedItemParams = HashMap<String, String>().apply {
            put("variant_id", variantId.toString())
            put("quantity", quantity.toString())
        }


        val networkResponse = api.addProductToCart(url, headers, addedItemParams)

        if (networkResponse.isSuccessful) {
            return State.success(networkResponse.body()!!.data)
        } else {
            return State.error(networkResponse.message())
        }
    }

    /**
     * Sets a line item's quantity. A newCount of 0 additionally deletes the item, so callers use 0
     * to remove it.
     */
    suspend fun removeProductFromCart(
        cartId: String,
        productCartUuid: String,
        newCount: Int
    ): State<Cart> {

        val headers = HashMap<String, String>().apply {
            put("Cache-Control", NO_CACHE)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }
        val url = "https://apistore.shop.example/api" + url_cart + "s" + "/" + cartId + "/cart_items" + "/" + productCartUuid


        // update item quantity
        val updateParams = HashMap<String, String>().apply {
            put("quantity", newCount.toString())
        }


        val updateResponse = api.updateProductCountIntoCart(url, headers, updateParams)

        if (updateResponse.isSuccessful) {

            // A non-zero count ends here with the updated cart.
            if (newCount != 0) return State.success(updateResponse.body()!!.data)

            // a zero count also deletes the item from the cart
            try {
                // The delete reuses the same item URL and headers as the quantity update.
                val deleteResponse = api.removeProductFromCart(url, headers)
                if (deleteResponse.isSuccessful) {
                    return State.success(deleteResponse.body()!!.data)
                } else {
                    return State.error(deleteResponse.message())
                }

            } catch (e: Exception) {
                // If the delete throws, the update to 0 has already succeeded, so the cart from
                // that update is returned as a success.
                Log.e("aa", e.toString())
                return State.success(updateResponse.body()!!.data)
            }

        } else {
            return State.error(updateResponse.message())
        }
    }


    /**
     * Deletes every item of the cached cart in sequence and emits an error for each failed delete.
     * A success is emitted only if the last delete succeeded. An empty or null item list emits
     * nothing.
     */
    fun removeAllItemsFromCart(): Flow<State<Cart>> =
        flow {
            val headers = HashMap<String, String>().apply {
                put("Cache-Control", NO_CACHE)
                put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
            }
            val url = "https://apistore.shop.example/api"
            val cartId = Cart.cachedCart!!.id

            // This holds only the most recent response. It stays null when there are no items,
            // which the final check relies on.
            var deleteResponse: Response<CartResponse>? = null
            Cart.cachedCart!!.cart_items?.forEach { cartItem ->
                val itemLinkUrl = "$url/carts/$cartId/cart_items/${cartItem.id}"
                deleteResponse = api.removeProductFromCart(itemLinkUrl, headers)
                // A failure does not stop the loop; later items are still deleted.
                if (!deleteResponse!!.isSuccessful) {
                    emit(State.error(deleteResponse!!.message()))
                }
            }

            // The cart returned by the final successful delete reflects all the removals and
            // becomes the success value.
            if (deleteResponse != null && deleteResponse!!.isSuccessful) {
                emit(State.success(deleteResponse!!.body()!!.data))
            }
        }
            .flowOn(Dispatchers.IO)

    /**
     * Requests payment for an order and returns the form URL the server sends back.
     */
    suspend fun payOrder(orderUuid: String): State<String> {
        val headers = HashMap<String, String>().apply {
            put("Cache-Control", NO_CACHE)
            put(SHOP_AUTH_HEADER, StoreSettings.cacheModel.account_token)
        }

        val url =
            "https://apistore.shop.example/api" + url_orders + "/" + orderUuid + "/pay"
        val response = api.payOrder(url, headers)
        return if (response.isSuccessful) {
            val map = response.body()!!
            // The body is read as nested maps, taking data.formUrl. If either key is missing, the
            // !! below throws instead of returning State.error.
            val result = map["data"]?.get("formUrl")
            State.success(result!!)
        } else {
            State.error(response.message())
        }
    }
}
