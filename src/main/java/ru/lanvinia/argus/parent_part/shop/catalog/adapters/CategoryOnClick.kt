/*
 * Callback that receives the tapped category and its adapter position.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.adapters

import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory

interface CategoryOnClick {
    fun onCategoryClick(category: ShopCategory, position: Int)
}
