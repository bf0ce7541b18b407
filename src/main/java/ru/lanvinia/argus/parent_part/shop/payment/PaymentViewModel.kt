/*
 * Requests payment for an order on the IO dispatcher and publishes the resulting URL through
 * liveData for the fragment to load. It uses postValue because the coroutine runs off the main
 * thread.
 */
package ru.lanvinia.argus.parent_part.shop.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository

class PaymentViewModel : ViewModel() {
    val liveData = MutableLiveData<String>()

    fun payOrder(orderUuid: String, repository: ShopRepository) {
        viewModelScope.launch (Dispatchers.IO) {
            // Only Success posts its data; any other state leaves liveData unchanged.
            when (val payState = repository.payOrder(orderUuid)) {
                is State.Success -> liveData.postValue(payState.data)
                else -> {
                }
            }
        }
    }
}
