/*
 * Turns a banner link's query string into a model of four optional fields, splitting on "&" and
 * "=" with no URL decoding.
 */
package ru.lanvinia.argus.browser

data class BannerUrlModel(
    val action: String?,
    val amount: Int?,
    val app: String?,
    val to: String?,
) {
    companion object {
        // Reads the query parameters of a banner url; "amount" is required
        fun parseFromString(url: String): BannerUrlModel {
            // With no "?", indexOf gives -1, so the whole url is split; a repeated key keeps its
            // last value, and a pair without "=" maps to itself.
            val data = url.substring(url.indexOf("?") + 1).let {
                it.split("&").let { list ->
                    val map = mutableMapOf<String, String>()
                    list.forEach { value ->
                        map[value.substringBefore("=")] = value.substringAfter("=")
                    }
                    return@let map
                }
            }
            return BannerUrlModel(
                action = data["action"],
                amount = data["amount"]!!.toInt(),
                app = data["app"],
                to = data["to"]
            )
        }
    }
}
