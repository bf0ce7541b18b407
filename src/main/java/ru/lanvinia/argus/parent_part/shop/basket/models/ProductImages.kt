/*
 * Holds three optional image strings for a product, any of which may be null.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class ProductImages (
    val thumb: String? = null,
    val standart: String? = null,
    val high: String? = null
)
