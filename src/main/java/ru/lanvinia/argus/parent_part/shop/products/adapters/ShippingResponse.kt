/*
 * Holds the list of shipping options in the form ShippingAdapter takes.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

data class ShippingResponse(
    val data: ArrayList<ShippingModel>
)
