package ru.lanvinia.argus.parent_part.shop.catalog.models

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.lanvinia.argus.core.GsonParceler

/**
 * Only id is in the constructor, so only id is compared by equals/hashCode.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ShopCategory (
        val id : Int) : Parcelable {

    var slug : String? = null
    var name : String? = null
    var images : ArrayList<HashMap<String, String>>? = null
    var children : ArrayList<ShopCategory>? = null

    /**
     * Returns null when there are no images. Otherwise it uses only the first image, giving "" if
     * that image has no "standart" key.
     */
    val image : String?
    get() {
        if (images == null || images!!.isEmpty())
            return null
        else {
            val image = images!![0]
            return image["standart"]?:""
        }
    }

    /** Parcels the body's properties too, not only id. */
    companion object : GsonParceler<ShopCategory>(ShopCategory::class.java)


}
