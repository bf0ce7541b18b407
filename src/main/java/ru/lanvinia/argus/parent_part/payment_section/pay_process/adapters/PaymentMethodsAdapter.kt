/*
 * Feeds a list of payment methods into PaymentMethodViewHolder rows, using a single view type for
 * all of them.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemPaymentMethodBinding
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentMethod

class PaymentMethodsAdapter(private val items: ArrayList<PaymentMethod>) :
    RecyclerView.Adapter<PaymentMethodViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        return PaymentMethodViewHolder(
            DataBindingUtil.inflate<ListItemPaymentMethodBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_payment_method,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        // The second argument marks the last row. For example, with three items only position 2
        // gets true, and its divider is hidden, so the list ends without a trailing line.
        holder.bind(items[position], position == itemCount - 1)
        holder.binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }
}
