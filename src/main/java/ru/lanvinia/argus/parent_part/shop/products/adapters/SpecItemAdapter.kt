/*
 * Inner adapter of a specification group that shows one row per SpecItem. SpecGroupViewHolder
 * creates a new instance on every bind. Rows are inflated from list_item_spec and filled by
 * SpecViewHolder with a label and a value.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemSpecBinding
import ru.lanvinia.argus.parent_part.shop.products.models.SpecItem

class SpecItemAdapter(
    private val items: ArrayList<SpecItem>
) : RecyclerView.Adapter<SpecViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecViewHolder {
        // The cast assumes list_item_spec generates ListItemSpecBinding; any other binding type
        // throws ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_spec,
            parent,
            false
        ) as ListItemSpecBinding
        return SpecViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SpecViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
