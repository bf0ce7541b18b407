package ru.lanvinia.argus.parent_part.shop.products.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Дополнительные данные продукта
 */
@Parcelize
data class MasterData (
        val id: Int
) : Parcelable
