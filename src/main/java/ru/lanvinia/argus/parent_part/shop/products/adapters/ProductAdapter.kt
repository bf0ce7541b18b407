/*
 * Shows shop products in a RecyclerView and filters them by name. The full list stays in items,
 * while filteredItems holds the visible subset. Item count, binding and click callbacks all read
 * filteredItems, so every adapter position indexes that subset. searchProduct only swaps
 * filteredItems, and the view redraws once the adapter is notified of the change.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemShopProductBinding
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct

class ProductAdapter(
    private val items: ArrayList<ShopProduct>,
    private val onClickListener: ProductOnClick
) : RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * Starts as a copy of items, so the first layout shows every product.
     */
    var filteredItems: List<ShopProduct> = ArrayList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding : ListItemShopProductBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_shop_product,
            parent,
            false
        ) as ListItemShopProductBinding
        return ProductViewHolder(binding)
    }

    override fun getItemCount() = filteredItems.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(filteredItems[position])
        holder.itemView.setOnClickListener {
            onClickListener.onProductClick(filteredItems[position])
        }
    }

    fun searchProduct(text: String?) {
        // Null or empty text restores a fresh copy of the whole list.
        if (text==null || text.isNullOrEmpty()) {
            filteredItems = ArrayList<ShopProduct>(items)
        } else {
            val l = ArrayList<ShopProduct>()
            for (product in items) {
                // The match is a case-insensitive substring test, so "ball" keeps "Football". A
                // product whose name is null makes the !! throw.
                if (product.name!!.lowercase().contains(text.lowercase())) {
                    l.add(product)
                }
            }
            filteredItems = l
        }
    }
}
