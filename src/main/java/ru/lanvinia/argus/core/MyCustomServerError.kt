/*
 * Data class for a server error message, which may be null.
 */
package ru.lanvinia.argus.core

data class MyCustomServerError(val message: String?)
