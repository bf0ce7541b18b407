package ru.lanvinia.argus.core

import android.os.Parcel
import com.google.gson.Gson
import kotlinx.parcelize.Parceler

/**
 * Parcels a model as Gson JSON, the form the server's answer was parsed from. The generated code
 * would parcel only the constructor's properties; this writes the body's properties too.
 */
open class GsonParceler<T>(private val type: Class<T>) : Parceler<T> {
    override fun T.write(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun create(parcel: Parcel): T = Gson().fromJson(parcel.readString(), type)
}
