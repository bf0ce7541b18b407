/*
 * Loads and changes the shopping cart through ShopRepository and publishes each outcome as a State
 * on cartLiveData. Every success also overwrites the shared Cart.cachedProductCount and
 * Cart.cachedCart, so the cache and the observers hold the same cart. In getCart, addItem and
 * removeItem, a loading state comes before the single result.
 */
package ru.lanvinia.argus.parent_part.shop.basket.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository

open class BaseCartViewModel(
    private val repository: ShopRepository
) : ViewModel() {

    val cartLiveData = MutableLiveData<State<Cart>>()

    fun getCart() {
        cartLiveData.postValue(State.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val state = repository.getSavedCart()
            if (state is State.Success) {
                Cart.cachedProductCount = state.data.productsCount
                Cart.cachedCart = state.data
            }
            cartLiveData.postValue(state)
        }
    }

    fun addItem(variantId: Int, cartId: String) {
        // Sets value instead of calling postValue, so addItem and removeItem must be called on the
        // main thread, while getCart can be called from any thread.
        cartLiveData.value = State.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val state = repository.addProductToCart(variantId, cartId)
            if (state is State.Success) {
                Cart.cachedProductCount = state.data.productsCount
                Cart.cachedCart = state.data
            }
            cartLiveData.postValue(state)
        }
    }

    fun removeItem(cartId: String, productCartUuid: String, newCount: Int) {
        cartLiveData.value = State.loading()
        // Runs on viewModelScope's default dispatcher rather than Dispatchers.IO, unlike the two
        // calls above.
        viewModelScope.launch {
            val state = repository.removeProductFromCart(cartId, productCartUuid, newCount)
            if (state is State.Success) {
                Cart.cachedProductCount = state.data.productsCount
                Cart.cachedCart = state.data
            }
            cartLiveData.postValue(state)
        }
    }

    fun removeAllItems() {
        viewModelScope.launch {
            // Each state the flow emits is posted in turn, and on success the count is set to 0
            // instead of being read from the returned cart.
            repository.removeAllItemsFromCart().collect { state ->
                if (state is State.Success) {
                    Cart.cachedProductCount = 0
                    Cart.cachedCart = state.data
                }
                cartLiveData.postValue(state)
            }
        }
    }
}
