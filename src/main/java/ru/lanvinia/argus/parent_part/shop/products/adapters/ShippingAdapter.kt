/*
 * Lists shipping options, one row per ShippingModel, in the order of the list it was given. Each
 * row is inflated from list_item_shipping, cast to its binding and filled by ShippingViewHolder.
 * The adapter handles no selection or clicks itself.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemShippingBinding

class ShippingAdapter(
    private var items: ArrayList<ShippingModel>
) : RecyclerView.Adapter<ShippingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingViewHolder {
        // The cast holds only while this layout generates ListItemShippingBinding; any other
        // binding type throws ClassCastException here.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_shipping,
            parent,
            false
        ) as ListItemShippingBinding
        return ShippingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ShippingViewHolder, position: Int) {
        holder.bind(items.get(position))
    }
}
