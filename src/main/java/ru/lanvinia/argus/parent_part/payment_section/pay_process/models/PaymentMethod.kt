/*
 * Describes one payment method and expands it into website, mobile and terminal variants for
 * display. Only id sits in the constructor, so generated equality, hashing and copy ignore every
 * other field.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models

data class PaymentMethod(
    val id: Int
) {
    val title: String? = null
    val kind_id: Int? = null
    val enabled: Boolean = false
    val commission = 0.0
    var expand = false

    val manual_file_url: String? = null

    val website_title: String? = null
    val website_link: String? = null
    val website_commission: String? = null
    val website_enabled = true
    val website_manual_file_url: String? = null

    val mobile_android_link: String? = null
    val mobile_commission: String? = null
    val mobile_enabled = true
    val mobile_manual_file_url: String? = null
    val mobile_title: String? = null

    var logo_url: String? = null

    val terminal_link: String? = null
    val terminal_commission: String? = null
    val terminal_enabled = true
    val terminal_manual_file_url: String? = null


    /**
     * Builds a new list on every access, in the order website, mobile, terminal. It adds each
     * variant whose enabled flag is true, and all three flags default to true, so with defaults
     * the list has three entries.
     */
    val variants: java.util.ArrayList<MethodVariant> get() {
        val list = java.util.ArrayList<MethodVariant>()

        if (website_enabled){
            val variant = MethodVariant(website_title)
            variant.commission = website_commission
            variant.isMobile = false
            variant.urlDoc = website_manual_file_url
            variant.urlMain = website_link
            list.add(variant)
        }

        if (mobile_enabled){
            val variant = MethodVariant(mobile_title)
            variant.commission = mobile_commission
            variant.isMobile = true
            variant.urlDoc = mobile_manual_file_url
            variant.urlMain = mobile_android_link
            list.add(variant)
        }

        if (terminal_enabled){
            val variant = MethodVariant(mobile_title)
            variant.commission = terminal_commission
            variant.urlMain = terminal_link
            variant.urlDoc = terminal_manual_file_url
            // Replaces the title passed to the constructor, so terminal entries always show this
            // fixed label, and isMobile stays false.
            variant.title = "Терминал"
            list.add(variant)
        }

        return list
    }

    /**
     * Only title takes part in equality, and the other fields are set after construction.
     */
    data class MethodVariant(var title: String?){
        var commission: String? = null
        var isMobile = false
        var urlDoc: String? = null
        var urlMain: String? = null
    }
}
