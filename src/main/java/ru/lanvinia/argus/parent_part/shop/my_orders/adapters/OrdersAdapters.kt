/*
 * Adapts a list of orders into cards bound by OrderViewHolder, passing each card its order and the
 * shared click listener. readIssueStatuses runs once per order when the adapter is built, before
 * any card binds.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemStoreOrderBinding
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel

class OrdersAdapters(
    val items: List<OrderModel>,
    val clickListener: OrderClickListener
): RecyclerView.Adapter<OrderViewHolder>() {

    init {
        for(model in items) {
            model.readIssueStatuses()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = DataBindingUtil.inflate<ListItemStoreOrderBinding>(LayoutInflater.from(parent.context), R.layout.list_item_store_order, parent, false)
        return OrderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(items[position], clickListener);
        // The pay handler is attached here after bind. It reads items[position] when clicked and
        // reports that order through onPayClick.
        holder.binding.bPayOrder.setOnClickListener {
            clickListener.onPayClick(items[position])
        }
    }
}
