/*
 * Renders one shipping option as its name with a colon, followed by its cost.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.databinding.ListItemShippingBinding

class ShippingViewHolder(
    val binding: ListItemShippingBinding
) : RecyclerView.ViewHolder(binding.root){
    fun bind(item: ShippingModel) {
        binding.tvName.text = item.name + ":"
        // A cost of exactly 0.0 shows the free label. Any other cost gets two decimals, so 350.0
        // gives "350.00 ₽".
        binding.tvCost.text = if (item.shipping_cost == 0.0) "Бесплатно"
        else {
            String.format("%.2f ₽", item.shipping_cost)
        }
    }
}
