/*
 * Wraps a list of delivery points under a single data field.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.models

import java.util.ArrayList

data class DeliveryPointsResponse(
    val data: ArrayList<DeliveryPoint>
)
