/*
 * Loads the products of one category as a State in productsLiveData. It first posts loading, then
 * fetches on the IO dispatcher within viewModelScope and posts the repository result.
 */
package ru.lanvinia.argus.parent_part.shop.products.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.basket.vm.BaseCartViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct

class ProductsViewModel(
    val shopRepository: ShopRepository
) : BaseCartViewModel(shopRepository) {

    val productsLiveData = MutableLiveData<State<ArrayList<ShopProduct>>>()

    /**
     * clearCache defaults to true here, unlike the detail screen's calls, so a plain call passes
     * true to the repository; offset is passed through unchanged.
     */
    fun getProducts(categorySlug: String, offset: Int = 0, clearCache: Boolean = true) {
        productsLiveData.postValue(State.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val loadingState = shopRepository.getShopProducts(categorySlug, offset, clearCache)
            productsLiveData.postValue(loadingState)
        }
    }
}
