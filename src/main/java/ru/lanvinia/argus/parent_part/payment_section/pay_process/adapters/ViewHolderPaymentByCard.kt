/*
 * Fills one card payment row: it reads the BankCard commission percent and offer link, shows the
 * amount due with any service fee, and styles the offer sentence so a tap opens the link.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemPaymentByCardBinding
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType
import ru.lanvinia.argus.utils.LocalCurrency

class ViewHolderPaymentByCard(val binding: ListItemPaymentByCardBinding) : RecyclerView.ViewHolder(binding.root){
    /**
     * paymentInfo must be non-null and must hold a "BankCard" entry, or the non-null assertions
     * throw a NullPointerException.
     */
    fun bind(paymentInfo: PaymentInfo?, sum: Double) {
        val commission = paymentInfo!!.pay_types["BankCard"]!!.commission
        val offerUrl = paymentInfo.pay_types["BankCard"]!!.offer_url

        // Takes the commission percent of sum and truncates it down to two decimals. For example,
        // sum 333.33 at 1.5 gives 4.99995, times 100 is 499.995, which floors to 499, so 4.99.
        val commissionValue = Math.floor((sum / 100 * commission) * 100) / 100

        if (commission > 0) {
            // Locale.ROOT keeps the decimal point as a dot on every device locale.
            binding.tvCommission.text = String.format(Locale.ROOT,"К оплате %.2f %s + %.2f %s сервисный сбор", sum, LocalCurrency.shortCurrency(), commissionValue, LocalCurrency.shortCurrency())
        } else {
            binding.tvCommission.text = String.format(Locale.ROOT,"К оплате %.2f %s", sum, LocalCurrency.shortCurrency())
        }

        val text = "Я принимаю условия оферты об использовании сервиса оплаты"
        val string = SpannableString(text)
        // Highlight and underline the word "оферты" as a link
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.primaryColor))
        // The span covers the six characters of the word, starting where indexOf finds it.
        string.setSpan(colorSpan, string.indexOf("оферты"), string.indexOf("оферты") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val underlineSpan = UnderlineSpan()
        string.setSpan(underlineSpan, string.indexOf("оферты"), string.indexOf("оферты") + 6, 0)

        binding.tvOffer.text = string

        binding.tvOffer.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(offerUrl))
                itemView.context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                Toast.makeText(binding.root.context, "Не удалось отобразить условия оферты", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
