/*
 * Pairs a cart id with the order details to submit.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.models

data class NewOrderBody(val cart_id: String, val order: OrderModel)
