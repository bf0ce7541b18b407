package ru.lanvinia.argus.parent_part.shop.products.models

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Спецификация (от product).
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Spec (
        val name: String,
        var items: ArrayList<SpecItem> = ArrayList()
    ) : Parcelable
