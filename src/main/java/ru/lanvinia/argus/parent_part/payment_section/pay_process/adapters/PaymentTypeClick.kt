/*
 * Callback through which the kinds list reports the tapped card button's pay type, which may be
 * null.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType

interface PaymentTypeClick {
    fun onKindPaymentVariantClick(kind: PayType?)
}
