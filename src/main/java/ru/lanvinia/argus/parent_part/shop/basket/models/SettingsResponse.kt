/*
 * Top of the settings chain: common, then shop, then cartId, each nullable.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class SettingsResponse (
    val common: SavedCartResponse?
)
