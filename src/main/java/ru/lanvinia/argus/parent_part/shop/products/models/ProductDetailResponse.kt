package ru.lanvinia.argus.parent_part.shop.products.models

// Контейнер ответа на запрос расширенной информации о товаре
data class ProductDetailResponse (
    val data: ProductDetail
)
