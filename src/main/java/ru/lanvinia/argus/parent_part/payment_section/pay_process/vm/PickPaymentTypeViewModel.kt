/*
 * Supplies a student's payment types to the UI. getPaymentTypes launches a coroutine in the view
 * model's scope, collects every State the repository emits for that student, and writes each one
 * to paymentLiveData for observers.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentRepository
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentTypeResponse

class PickPaymentTypeViewModel(val repository: PaymentRepository) : ViewModel() {

    val paymentLiveData = MutableLiveData<State<PaymentTypeResponse>>()

    fun getPaymentTypes(clearCache: Boolean, studentId: Int) {
        viewModelScope.launch {
            repository.getPaymentKinds(clearCache, studentId).collect {
                // Assigning value requires the main thread, which viewModelScope uses by default;
                // the collection stops when the view model is cleared.
                paymentLiveData.value = it
            }
        }
    }
}
