/*
 * Sealed loading, success and error states, with factories that infer T. The error() factory
 * leaves messageRes at null.
 */
package ru.lanvinia.argus.core

sealed class State<T> {

    class Loading<T> : State<T>() {}

    companion object {
        fun <T> loading(): Loading<T> = Loading()
        fun <T> success(data: T): Success<T> = Success(data)
        fun <T> error(message: String): Error<T> = Error(message)
    }

    data class Success<T>(val data: T):State<T>()

    data class Error<T>(val message:String,val messageRes:Int?=null):State<T>()
}
