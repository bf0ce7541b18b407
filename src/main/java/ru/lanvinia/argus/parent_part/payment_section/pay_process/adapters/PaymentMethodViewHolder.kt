/*
 * Binds one payment method row: its title, a logo that Coil loads from logo_url, an expand arrow
 * and a nested list of the method's variants. The expanded state lives in the PaymentMethod's
 * expand field, so a toggle survives rebinding and view recycling.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemPaymentMethodBinding
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentMethod

class PaymentMethodViewHolder(val binding: ListItemPaymentMethodBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(method: PaymentMethod, lastItem: Boolean) {
        binding.tvName.text = method.title ?: ""

        val ivLogo = binding.ivLogo
        // Throws if logo_url is null, so every bound method must carry a logo URL.
        val url = method.logo_url!!

        // Load the logo into the ImageView
        val loader = Coil.loader()
        val builder = LoadRequestBuilder(ivLogo.context, loader.defaults).data(url)
        builder.target(ivLogo)
        loader.load(builder.build())

        binding.iconArrow.setImageResource(if(method.expand) R.drawable.ic_list_collapse else R.drawable.ic_list_expand)

        binding.listVariants.layoutManager = LinearLayoutManager(binding.root.context)
        // A new adapter for the current method's variants is created on each bind.
        binding.listVariants.adapter = MethodVariantsAdapter(method.variants)

        binding.listVariants.visibility = if(method.expand && method.variants.size > 0) View.VISIBLE else View.GONE

        // The arrow is shown only for methods with at least one variant.
        binding.iconArrow.visibility = if(method.variants.size > 0) View.VISIBLE else View.GONE

        with(binding) {
            mainLayout.setOnClickListener {
                // Flips the model's flag and updates the list and arrow directly, without asking
                // the adapter to rebind.
                method.expand = !method.expand
                listVariants.visibility = if(method.expand) View.VISIBLE else View.GONE
                iconArrow.setImageResource(if(method.expand) R.drawable.ic_list_collapse else R.drawable.ic_list_expand)
            }
        }
    }
}
