/*
 * Loads one product's details and the list of shipping options for a product screen, exposing each
 * result as a State in its own LiveData. Each request runs in viewModelScope on the IO dispatcher
 * and posts its result back, so observers receive it on the main thread and the work is cancelled
 * with the ViewModel.
 */
package ru.lanvinia.argus.parent_part.shop.products.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.basket.vm.BaseCartViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingModel
import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetail

class ProductDetailViewModel(
    val shopRepository: ShopRepository
) : BaseCartViewModel(shopRepository) {

    val shopLiveData = MutableLiveData<State<ProductDetail>>()
    val shippingLiveData = MutableLiveData<State<ArrayList<ShippingModel>>>()

    fun getProductDetail(productSlug: String, clearCache: Boolean = false) {
        // Loading is posted before the coroutine starts, so observers see it first and the
        // repository result replaces it.
        shopLiveData.postValue(State.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val loadingState: State<ProductDetail> =
                shopRepository.getProductDetail(productSlug, clearCache)
            shopLiveData.postValue(loadingState)
        }
    }

    /**
     * Unlike getProductDetail, no loading state is posted, so shippingLiveData keeps its previous
     * value until the new result arrives.
     */
    fun getShippingVariants(clearCache: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = shopRepository.getShippingVariants(clearCache)
            shippingLiveData.postValue(result)
        }
    }
}
