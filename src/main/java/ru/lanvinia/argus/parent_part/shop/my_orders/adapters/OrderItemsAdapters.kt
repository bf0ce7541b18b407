/*
 * Renders the line items of one order as list rows, each inflated through data binding and filled
 * with a Picasso-loaded image, name, count and price. The row holder sets the visibility of its
 * status and overlay views on every bind, so recycled rows don't keep the issued look of a
 * previous item.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.toFormatPrice
import ru.lanvinia.argus.databinding.ListItemStoreOrderItemBinding
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderItem
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel

class OrderItemsAdapters(
    val items: List<OrderItem>
): RecyclerView.Adapter<OrderItemsAdapters.OrderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val binding = DataBindingUtil.inflate<ListItemStoreOrderItemBinding>(LayoutInflater.from(parent.context), R.layout.list_item_store_order_item, parent, false)
        return OrderItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class OrderItemViewHolder(val binding: ListItemStoreOrderItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
            /**
             * Price shows the line total, for example price 150 with quantity 3 formats 450. An
             * item whose issueStatus equals OrderModel.shippingStatusIssued instead shows the unit
             * price, its formatIssueDate as status text, and the transparent overlay.
             */
            fun bind(product: OrderItem) {
                val picasso = Picasso.with(binding.root.context);
                picasso.load(product.image?.standart)
                    .into(binding.image);
                binding.tvName.text = product.name;
                binding.tvPrice.text = (product.price * product.quantity).toFormatPrice()
                binding.tvCount.text = "${product.quantity} шт."
                // Hidden first so that a row recycled from an issued item loses its overlay and
                // status when it is rebound to an item that is not issued.
                binding.tvStatus.visibility = View.GONE;
                binding.viewTransparent.visibility = View.GONE;
                if (product.issueStatus != null && product.issueStatus == OrderModel.shippingStatusIssued) {
                    binding.viewTransparent.visibility = View.VISIBLE;
                    binding.tvPrice.text = product.price.toFormatPrice()
                    binding.tvStatus.text = product.formatIssueDate;
                    binding.tvStatus.visibility = View.VISIBLE;
                }
            }
        }
}
