/*
 * Holds one item's issue status code and its optional issue time.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.models

data class IssueStatus(
        val status: String,
        val datetime: String?
)
