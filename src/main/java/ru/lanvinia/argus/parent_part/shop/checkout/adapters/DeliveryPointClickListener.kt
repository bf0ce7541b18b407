/*
 * Callback through which the delivery point adapter reports a tapped point.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.adapters

import ru.lanvinia.argus.parent_part.shop.checkout.models.DeliveryPoint

interface DeliveryPointClickListener {
    fun onDeliveryPointClick(deliveryPoint: DeliveryPoint)
}
