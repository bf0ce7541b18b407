/*
 * Declares no members of its own; all behaviour comes from BaseRepositoryKt.
 */
package ru.lanvinia.argus.parent_part.shop.basket.models

import ru.lanvinia.argus.core.BaseRepositoryKt

class CartRepository: BaseRepositoryKt()
