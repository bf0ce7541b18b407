/*
 * Binds one payment kind row: a title and a nested vertical list of its payment methods.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.lanvinia.argus.databinding.ListItemPaymentKindBinding
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentMethod

class ViewHolderPaymentKind(private val binding: ListItemPaymentKindBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String, methods: ArrayList<PaymentMethod>) {
        binding.tvTitle.text = title

        // Each bind creates a fresh layout manager and adapter, so a recycled row never keeps the
        // previous kind's methods.
        binding.listMethods.layoutManager = LinearLayoutManager(binding.root.context)

        binding.listMethods.adapter = PaymentMethodsAdapter(methods)
    }
}
