/*
 * Callback through which the shipping adapter reports the model of a tapped row.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.adapters

import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingModel

interface CheckoutShippingClickListener {

    fun onShippingMethodClick(shippingModel: ShippingModel)
}
