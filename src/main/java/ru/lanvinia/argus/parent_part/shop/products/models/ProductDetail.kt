/*
 * Holds a product's extended details: only id is in the constructor, and the other fields are
 * mutable body fields set after construction. Two derived views are built from them: imageUrls
 * gives a gallery list from images, and groupingProperties gives a spec list from properties.
 */
package ru.lanvinia.argus.parent_part.shop.products.models

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import ru.lanvinia.argus.core.GsonParceler

/**
 * Расширенная информация о товаре
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ProductDetail (
        private val id: Int
) : Parcelable {
    var slug: String? = null
    var name: String? = null
    var meta_description: String? = null

    var images = ArrayList<ProductImage>()
    var master: MasterData? = null
    var properties = ArrayList<SpecItem>()

    val imageUrls: java.util.ArrayList<String> get() {
        val result =
            java.util.ArrayList<String>()
        for (item in images) {
            // Images whose standart is null or empty are skipped.
            if (item.standart != null && item.standart!!.isNotEmpty()) {
                if (item.is_default)
                    // A default image goes to the front, so images [A, B(default)] give [B, A].
                    // With several defaults, the last one found ends up first.
                    result.add(0, item.standart!!)
                else
                    result.add(item.standart!!)
            }
        }
        return result
    }

    val groupingProperties: ArrayList<Spec> get() {
        val result = arrayListOf<Spec>()
        // All properties go into one group named "Общие", and that Spec holds the same list rather
        // than a copy.
        val item = Spec("Общие", properties)

        result.add(item)

        return result
    }

    /** Parcels the body's properties too, not only id. */
    companion object : GsonParceler<ProductDetail>(ProductDetail::class.java)

    @Parcelize
    data class ProductImage(
        val is_default: Boolean = false,
        var standart: String? = null
    ) : Parcelable {
    }
}
