/*
 * Callbacks that a basket row fires, with its product, when the minus, plus or remove icon is
 * tapped.
 */
package ru.lanvinia.argus.parent_part.shop.basket.adapters

import ru.lanvinia.argus.parent_part.shop.basket.models.CartProductItem

interface CartClickListener {
    fun onMinusClick(product: CartProductItem)
    fun onPlusClick(product: CartProductItem)
    fun onRemoveClick(product: CartProductItem)
}
