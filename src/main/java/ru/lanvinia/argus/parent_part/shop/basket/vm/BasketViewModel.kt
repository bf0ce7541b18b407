/*
 * Reuses BaseCartViewModel unchanged and also exposes the repository publicly.
 */
package ru.lanvinia.argus.parent_part.shop.basket.vm

import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopRepository

class BasketViewModel(
    val shopRepository: ShopRepository
) : BaseCartViewModel(shopRepository)
