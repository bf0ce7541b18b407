/*
 * Fills one product row. Picasso loads the image from item.url into the image view, and the price
 * is shown with two decimals and a ruble sign.
 */
package ru.lanvinia.argus.parent_part.shop.products.adapters

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.text.DecimalFormat

import ru.lanvinia.argus.databinding.ListItemShopProductBinding
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct

class ProductViewHolder(private val binding: ListItemShopProductBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShopProduct) {
        Picasso.with(binding.root.context)
            .load(item.url)
            .into(binding.image)

        val df = DecimalFormat("###,###.00")
        // Separators follow the default locale and every comma becomes a dot. With a comma decimal
        // separator, 1234.5 shows as 1 234.50, and 0.5 shows as .50 with no leading zero.
        val price = df.format(item.price).replace(",", ".")

        binding.tvName.text = item.name
        binding.tvPrice.text = "$price ₽"
    }
}
