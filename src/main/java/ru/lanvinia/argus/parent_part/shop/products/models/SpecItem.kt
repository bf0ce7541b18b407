/*
 * Pairs a presentation string with a value string; it is Parcelable so it can travel inside a
 * Bundle.
 */
package ru.lanvinia.argus.parent_part.shop.products.models

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class SpecItem(
        val presentation: String,
        val value: String
) : Parcelable
