/*
 * Describes one order line whose fields are filled in after construction; formatIssueDate turns
 * issueDateTime into a display label, or empty text when it is null.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.models

import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetail
import ru.lanvinia.argus.utils.OtherUtil

data class OrderItem(
        val name: String
) {
    var id: Int = 0
    var variant_id: Int = 0
    var slug: String? = null
    var price: Double = 0.0
    var quantity: Int = 0
    var image: ProductDetail.ProductImage? = null
    var issueStatus: String? = null
    var issueDateTime: String? = null

    val formatIssueDate: String get() {
        if (issueDateTime == null) return ""
        // Requires at least 19 characters and keeps only the yyyy-MM-dd'T'HH:mm:ss part, dropping
        // anything after it.
        val dateTime = issueDateTime!!.substring(0, 19)
        return OtherUtil.changeFormatWithTimeZone(dateTime, "yyyy-MM-dd'T'HH:mm:ss", "Выдан dd.MM.yyyy HH:mm")
    }
}
