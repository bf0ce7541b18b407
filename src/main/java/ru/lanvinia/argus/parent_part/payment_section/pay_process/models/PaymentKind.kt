/*
 * Payment kind model whose equality and hash use only id, not its texts.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models

data class PaymentKind(
    val id: Int,
) {
    var title: String? = null
    var description: String? = null
    var footnotes: String? = null
}
