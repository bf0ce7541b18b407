/*
 * Loads shop categories on the IO dispatcher and publishes them through shopLiveData, first as a
 * loading state and then as whatever state the repository returns.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.basket.vm.BaseCartViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository

class CategoryViewModel(private val shopRepository: ShopRepository) : BaseCartViewModel(shopRepository) {

    val shopLiveData: MutableLiveData<State<ArrayList<ShopCategory>>> = MutableLiveData()


    /**
     * With the defaults this fetches from offset 0, with no category item, and keeps the cache;
     * all three arguments go to the repository unchanged.
     */
    fun getCategories(offset: Int = 0, categoryItem: ShopCategory?=null, clearCache: Boolean = false){
        shopLiveData.postValue(State.loading())
        viewModelScope.launch(Dispatchers.IO) {

            var state = shopRepository.getCategories(offset, categoryItem, clearCache)

            // postValue is required here because this line runs on a background thread, where
            // setValue is not allowed.
            shopLiveData.postValue(state)
        }
    }

}
