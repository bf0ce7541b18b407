/*
 * Fills a specification row with the item's presentation text and a colon as the label, with its
 * value beside it.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.databinding.ListItemSpecBinding
import ru.lanvinia.argus.parent_part.shop.products.models.SpecItem

class SpecViewHolder(var binding: ListItemSpecBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(specItem: SpecItem) {
        binding.tvName.text = specItem.presentation + ":"
        binding.tvValue.text = specItem.value
    }
}
