/*
 * Payment method ids; PAYMENT_SBER is OrderModel's default payment_method_id.
 */
@file:JvmName("NewOrderBodyKt")

package ru.lanvinia.argus.parent_part.shop.checkout.models

val PAYMENT_CASH = 1
val PAYMENT_SBER = 2
