package ru.lanvinia.argus.parent_part.shop.products.models

// Контейнер ответа на запрос списка товаров
data class ProductResponse (
        val data: ArrayList<ShopProduct>
)
