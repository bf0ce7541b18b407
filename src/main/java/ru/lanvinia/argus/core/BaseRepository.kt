/*
 * Base for repositories. It holds the API instance and builds the Cache-Control header map that
 * shop calls pass. Cache times are in seconds: half an hour is 1800, an hour 3600, a day 86400 and
 * a week 604800.
 */
package ru.lanvinia.argus.core

import ru.lanvinia.argus.network.ApiModuleForKotlin

open class BaseRepositoryKt {
    protected val RETRY_TIME = 3
    private var MAX_AGE: String = "max-age"
    protected var NO_CACHE: String = "no-cache"
    protected var SHOP_AUTH_HEADER = "Authorization"

    val api: ArgusApiKt = ApiModuleForKotlin().argusApi;

    protected val halfHourCacheTime: Int = 60 * 30
    protected val hourCacheTime: Int = halfHourCacheTime * 2
    protected val dayCacheTime: Int = hourCacheTime * 24
    protected val weekCacheTime: Int = dayCacheTime * 7

    protected open fun getCacheHeader(secondsCount: Int): String? = "$MAX_AGE=$secondsCount"

    /**
     * For example, cacheTime 1800 gives "max-age=1800", while clearCache true sends "no-cache" and
     * ignores cacheTime. A subclass whose getCacheHeader returns null makes the !! throw.
     */
    protected fun getHeaders(clearCache : Boolean = false, cacheTime: Int) : HashMap<String, String> {
        val cacheHeader = if (!clearCache) getCacheHeader(cacheTime) else NO_CACHE
        return hashMapOf<String, String>().apply {
            put("Cache-Control", cacheHeader!!)
        }
    }

}
