/*
 * Nests an optional SavedShop, so reaching its cartId needs a null check at each level.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class SavedCartResponse (
    val shop: SavedShop?
)
