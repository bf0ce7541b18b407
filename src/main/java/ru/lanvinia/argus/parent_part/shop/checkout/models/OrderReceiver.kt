/*
 * Names one order receiver by user uuid and name.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.models

data class OrderReceiver(val user_uuid: String, val name: String)
