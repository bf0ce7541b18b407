/*
 * Adapts cart products to a RecyclerView of basket rows. Rows are inflated from list_item_basket
 * with data binding, and onBindViewHolder hands the product at a position, plus the shared
 * listener, to BasketViewHolder.
 */
package ru.lanvinia.argus.parent_part.shop.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemBasketBinding
import ru.lanvinia.argus.parent_part.shop.basket.models.CartProductItem

class CartAdapter(
    items: List<CartProductItem>,
    private val clickListener: CartClickListener
) : RecyclerView.Adapter<BasketViewHolder>() {

    /**
     * Sorted once at construction, so rows follow name order, not the caller's order: [Tea, Apple]
     * puts Apple at position 0.
     */
    private var items = items.sortedBy { it.name }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketViewHolder {
        val binding = DataBindingUtil.inflate<ListItemBasketBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_basket,
            parent,
            false
        )
        return BasketViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BasketViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }


}
