/*
 * Short product entry for lists: id comes from the constructor, the other fields are set
 * afterwards, and price is read through master.
 */
package ru.lanvinia.argus.parent_part.shop.products.models

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import ru.lanvinia.argus.core.GsonParceler
import ru.lanvinia.argus.core.toFormatPrice

/**
 * Вкратце продукт
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ShopProduct (
        val id: Int
) : Parcelable {
    var slug: String? = null
    var name: String? = null
    var url: String? = null

    var master: ProductMasterData? = null

    /**
     * A missing master gives a price of 0.0, so formatPrice still formats a value.
     */
    val price get() = master?.price ?: 0.0

    val formatPrice get() = price.toFormatPrice()

    /** Parcels the body's properties too, not only id. */
    companion object : GsonParceler<ShopProduct>(ShopProduct::class.java)
}
