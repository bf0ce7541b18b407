/*
 * Shows one specification group: its title and a nested vertical list of its items.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.databinding.ListItemSpecGroupBinding
import ru.lanvinia.argus.parent_part.shop.products.models.Spec

class SpecGroupViewHolder(var binding: ListItemSpecGroupBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(spec: Spec) {
        binding.tvName.text = spec.name
        with(binding.listSpecItems) {
            // Each bind installs a new layout manager and SpecItemAdapter, so a recycled holder
            // shows only the group it was last bound to.
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = SpecItemAdapter(spec.items)
        }
    }
}
