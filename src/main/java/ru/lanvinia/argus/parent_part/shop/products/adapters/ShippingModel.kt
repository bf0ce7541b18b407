/*
 * Shipping option keyed by id. Only id is a constructor property, so equals and hashCode compare
 * id alone.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

data class ShippingModel(
    val id: Int
) {
    var name: String? = null
    var shipping_cost : Double = 0.0
    var selected: Boolean = false
}
