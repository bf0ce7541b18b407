/*
 * Outer list of specification groups. Each Spec gets a row from list_item_spec_group, and
 * SpecGroupViewHolder fills that row with the group name and a nested SpecItemAdapter. The list is
 * read by position and never changed here.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemSpecGroupBinding
import ru.lanvinia.argus.parent_part.shop.products.models.Spec

class SpecsAdapter(
    private val specs: ArrayList<Spec>
) : RecyclerView.Adapter<SpecGroupViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecGroupViewHolder {
        // The cast assumes list_item_spec_group generates ListItemSpecGroupBinding; any other
        // binding type throws ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_spec_group,
            parent,
            false
        ) as ListItemSpecGroupBinding
        return SpecGroupViewHolder(binding)
    }

    override fun getItemCount(): Int = specs.size

    override fun onBindViewHolder(holder: SpecGroupViewHolder, position: Int) {
        holder.bind(specs[position])
    }
}
