/*
 * Generic single-value response: data and result both start as null.
 */
package ru.lanvinia.argus.core

class RestResponse<T> {
    var data: T? = null

    var result: String? = null
}
