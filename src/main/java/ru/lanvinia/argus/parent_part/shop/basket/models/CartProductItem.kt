/*
 * One cart line keyed by id; slug, name, price and image can be set only inside the class, while
 * quantity, total and variant_id stay writable.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class CartProductItem (
    val id: String
) {
    var variant_id: Int? = null

    var slug: String? = null
        private set

    var quantity: Int = 0
    var name: String? = null
        private set

    var price: String? = null
        private set

    var total: String? = null

    var image: ProductImages? = null
        private set
}
