/*
 * Wraps a non-null Cart under the data field of a response.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class CartResponse (
    val data: Cart
)
