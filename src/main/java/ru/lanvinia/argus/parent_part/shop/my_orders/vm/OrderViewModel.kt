package ru.lanvinia.argus.parent_part.shop.my_orders.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.vm.BaseCartViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel

/**
 * Модель для работы со списком заказов
 */
class OrderViewModel(val shopRepository: ShopRepository) : BaseCartViewModel(shopRepository) {
    /**
     * LiveData для передачи списка всех заказов
     */
    val ordersLiveData = MutableLiveData<State<ArrayList<OrderModel>>>()

    /**
     * Получаем список заказов
     */
    fun getOrders(clearCache: Boolean = false) {
        // Loading is posted before the request starts, so progress shows even when the cache
        // answers quickly.
        ordersLiveData.postValue(State.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // This runs on an IO thread, so postValue is used instead of setValue, which requires
            // the main thread.
            ordersLiveData.postValue(shopRepository.getOrders(clearCache))
        }
    }

    /**
     * Отменяем заказ
     *
     * @param orderModel заказ
     */
    fun cancelOrder(orderModel: OrderModel) {
        ordersLiveData.postValue(State.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val state = shopRepository.cancelOrder(orderModel.id)
            // A failed cancel reloads the list from the cache. A successful cancel reloads from
            // the server.
            getOrders(state is State.Success)
        }
    }

    /**
     *Повторить заказ
     *
     * @param orderModel заказ
     */
    @ExperimentalCoroutinesApi
    fun repeatOrder(orderModel: OrderModel) {
        ordersLiveData.postValue(State.loading())
        viewModelScope.launch {
            val state = shopRepository.repeatOrder(orderModel)
            // The cart caches are updated before posting, so the cart screen opened on Success
            // sees the new contents.
            if(state is State.Success<Cart>){
                Cart.cachedProductCount = state.data.productsCount
                Cart.cachedCart = state.data
            }
            // Failures are posted too. ordersLiveData is then reloaded from the cache.
            cartLiveData.postValue(state)
            getOrders()
        }
    }
}
