/*
 * Data class holding one string key, with generated equality and copy.
 */
package ru.lanvinia.argus.core

data class Test(
    val key:String
)
