/*
 * Generic list response: data starts as an empty list, and result starts as null.
 */
package ru.lanvinia.argus.core

import java.util.ArrayList

class RestListResponse<T> {
    var data: ArrayList<T> = ArrayList()

    var result: String? = null
}
