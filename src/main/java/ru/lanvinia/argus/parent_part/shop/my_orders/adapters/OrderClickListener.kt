/*
 * Callbacks that order list rows invoke for an order's cancel, pay and repeat actions.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.adapters

import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel

interface OrderClickListener {
    fun onCancelClick(order: OrderModel)
    fun onPayClick(order: OrderModel)
    fun repeatOrder(orderModel: OrderModel)
}
