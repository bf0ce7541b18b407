/*
 * Drives the checkout screen: it loads shipping variants and delivery points from the shop
 * repository, then checks the buyer's form and submits a new order. Results reach the UI only
 * through three LiveData fields, each holding a State. Order creation reads shared static data
 * from StoreSettings.cacheModel, FamilyMember and Cart.cachedCart. On success it writes the
 * returned cart back into Cart's cached fields.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.models.FamilyMember
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart
import ru.lanvinia.argus.parent_part.shop.basket.vm.BaseCartViewModel
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository
import ru.lanvinia.argus.parent_part.shop.checkout.models.DeliveryPoint
import ru.lanvinia.argus.parent_part.shop.checkout.models.NewOrderBody
import ru.lanvinia.argus.parent_part.shop.checkout.models.OrderModel
import ru.lanvinia.argus.parent_part.shop.checkout.models.OrderReceiver
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingModel

class CheckoutViewModel(val shopRepository: ShopRepository) :
    BaseCartViewModel(shopRepository) {

    val shippingLiveData = MutableLiveData<State<ArrayList<ShippingModel>>>()
    val deliveryPointsLiveData = MutableLiveData<State<ArrayList<DeliveryPoint>>>()
    val createOrderLiveData = MutableLiveData<State<Cart>>()


    /**
     * clearCache is passed straight to the repository. The single result is posted from the IO
     * dispatcher, which is why postValue is used.
     */
    fun getShippingVariants(clearCache: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val state = shopRepository.getShippingVariants(clearCache)
            shippingLiveData.postValue(state)
        }
    }

    /**
     * Every state the repository's flow emits is forwarded, so observers may see several states
     * for one call.
     */
    fun getDeliveryPoints(deliveryMethodId: Int) {
        viewModelScope.launch {
            shopRepository.getDeliveryPoints(deliveryMethodId)
                .collect {state ->
                    deliveryPointsLiveData.postValue(state)
                }
        }
    }

    fun onCreateNewOrder(
        shippingMethod: ShippingModel?,
        deliveryPoint: DeliveryPoint?,
        email: String,
        phone: String,
        name: String,
        comment: String,
        callMe: Boolean
    ) {
        // Fields are checked in the order email, name, phone, and only the first empty one is
        // reported. The error is set directly with value, so this method has to be called on the
        // main thread.
        if (email.isEmpty()) {
            createOrderLiveData.value = State.Error("Введите электронную почту")
            return
        }

        if (name.isEmpty()) {
            createOrderLiveData.value = State.Error("Введите имя")
            return
        }

        if (phone.isEmpty()) {
            createOrderLiveData.value = State.Error("Введите номер телефона")
            return
        }
        // Both selections must be non-null here, and the delivery point must have a uuid, or a
        // NullPointerException is thrown.
        val deliveryMethodId = shippingMethod!!.id
        val deliveryPointUUID = deliveryPoint!!.uuid!!
        val accountUUID = StoreSettings.cacheModel.account_uuid
        val cacheModel = StoreSettings.cacheModel

        val model = OrderModel(
            deliveryMethodId,
            deliveryPointUUID,
            name,
            email,
            phone,
            accountUUID
        )

        model.comment = comment
        model.is_callback = callMe

        // Active students attached to the chosen school receive the order along with the parent
        val students = FamilyMember.getStudents()
        for (student in students.values) {
            val accountStudent =
                cacheModel.students[student.id.toString()]

            // Students who have left or are waiting are skipped. Any other student is added only
            // when its school_uuid matches the delivery point's uuid, and it must have an entry in
            // cacheModel.students.
            if (!student.isLeave && !student.isWaitState)
                if (accountStudent!!.school_uuid == deliveryPoint.uuid) {
                    model.receivers.add(
                        OrderReceiver(
                            accountStudent.student_uuid,
                            student.name
                        )
                    )
                }
        }
        // The account holder is added last, so receivers always holds at least one entry.
        model.receivers.add(
            OrderReceiver(
                accountUUID,
                name
            )
        )

        // A cached cart with a non-null id is required.
        val order = NewOrderBody(Cart.cachedCart!!.id!!, model)

        viewModelScope.launch {
            shopRepository.createNewOrder(order).collect {
                // On success, the returned cart replaces the cached cart and its product count.
                // Every state, including errors, is still posted.
                if (it is State.Success) {
                    Cart.cachedProductCount = it.data.productsCount
                    Cart.cachedCart = it.data
                }
                createOrderLiveData.postValue(it)
            }
        }

    }


}
