/*
 * Order details; payment defaults to PAYMENT_SBER when no id is passed.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.models

import java.util.ArrayList

data class OrderModel(
    var shipping_method_id: Int,
    var delivery_point_uuid: String,
    val name: String,
    var email: String,
    var phone: String,
    var user_uuid: String,
    val payment_method_id: Int = PAYMENT_SBER
) {
    /**
     * Body properties stay out of equals, hashCode and copy.
     */
    var is_callback = false
    var comment: String = ""
    var receivers: ArrayList<OrderReceiver> = ArrayList()
}
