/*
 * Delivery point record; data-class equality compares only id, not the mutable body properties.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.models

data class DeliveryPoint(val id: Int) {
    var description: String? = null
    var name: String? = null
    var uuid: String? = null
    var phone: String? = null
    var selected : Boolean = false
}
