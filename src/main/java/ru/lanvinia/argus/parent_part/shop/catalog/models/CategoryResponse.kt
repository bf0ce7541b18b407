/*
 * Wrapper that holds the list of ShopCategory objects under its data field.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.models

data class CategoryResponse (
        val data : ArrayList<ShopCategory>)
