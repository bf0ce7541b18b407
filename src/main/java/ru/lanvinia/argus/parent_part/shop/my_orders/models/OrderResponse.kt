package ru.lanvinia.argus.parent_part.shop.my_orders.models

data class OrderResponse(
        val data: ArrayList<OrderModel>
)
