package ru.lanvinia.argus.parent_part.shop.products.models

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Дополнительные данные продукта
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ProductMasterData (
    val price: Double
) : Parcelable
