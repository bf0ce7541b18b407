/*
 * Holds a cash box's enabled flag and commission text, and equality compares enabled only.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models

data class CashBox(
    val enabled: Boolean
) {
    var commission: String = ""
}
