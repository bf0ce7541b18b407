/*
 * Models a shopping cart whose item list drives the summed quantity and the id lookup by slug,
 * while the companion's slug checks read one shared cached cart instead of any instance.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

data class Cart (
    val id: String? = null,
    var cart_items: ArrayList<CartProductItem>? = null
) {

    var total: Double? = null

    /**
     * Sums quantities rather than counting items: quantities 2 and 3 give 5, and a null list gives
     * 0.
     */
    val productsCount: Int get() {
        var count = 0
        cart_items?.forEach { item ->
            count += item.quantity
        }
        return count
    }

    /**
     * The first item whose slug matches wins; no match or a null list yields an empty string.
     */
    fun getProductUuid(slug: String): String {
        cart_items?.forEach { item ->
            if (item.slug!! == slug) {
                return item.id
            }
        }
        return ""
    }

    companion object {
        var cachedProductCount = 0

        var cachedCart: Cart? = null

        fun containsProduct(productSlug: String): Boolean {
            val idSet = HashSet<String>()
            cachedCart?.cart_items?.forEach { item ->
                idSet.add(item.slug!!)
            }
            if (idSet.contains(productSlug)) {
                return true
            } else return false
        }

        /**
         * If slugs repeat, the last item's quantity is kept; with no cached cart the result is 0.
         */
        fun getProductCount(productSlug: String): Int {
            val idMap = HashMap<String, CartProductItem>()
            cachedCart?.cart_items?.forEach { item ->
                idMap[item.slug!!] = item
            }
            return idMap[productSlug]?.quantity ?: 0
        }
    }
}
