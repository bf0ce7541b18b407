package ru.lanvinia.argus.parent_part.shop.products.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.Parceler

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
     * Without master the price is 0.0, so the formatted price shows zero instead of failing.
     */
    val price get() = master?.price ?: 0.0

    val formatPrice get() = price.toFormatPrice()

    /**
     * The generated code would parcel only id. Gson writes the body's properties too, as the
     * server's JSON gave them.
     */
    companion object : Parceler<ShopProduct> {
        override fun ShopProduct.write(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

        override fun create(parcel: Parcel): ShopProduct = Gson().fromJson(parcel.readString(), ShopProduct::class.java)
    }
}
