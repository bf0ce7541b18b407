/*
 * Shows a list of ShopCategory items in a RecyclerView. Each row is inflated from
 * list_item_shop_category through data binding. CategoryViewHolder.bind fills the row using the
 * item and its position, and taps are reported to the CategoryOnClick callback.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemShopCategoryBinding
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory

class CategoryAdapter(val items: List<ShopCategory>, private val onClick: CategoryOnClick)
    : RecyclerView.Adapter<CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = DataBindingUtil.inflate<ListItemShopCategoryBinding>(LayoutInflater.from(parent.context), R.layout.list_item_shop_category, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position], position)
        // The listener is set again on every bind, so a recycled row reports the item it is now
        // showing.
        holder.itemView.setOnClickListener { onClick.onCategoryClick(items[position], position) }
    }

}
