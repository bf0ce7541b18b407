/*
 * Carries a single nullable cart id string.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class SavedShop (
    val cartId: String?
)
