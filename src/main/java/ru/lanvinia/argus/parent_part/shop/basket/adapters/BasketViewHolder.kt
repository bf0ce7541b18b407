/*
 * Fills one basket row from a cart product. Each bind sets listeners on the minus, plus and remove
 * icons that pass this product to the CartClickListener, loads the image with Picasso, and shows
 * name, line total and quantity. Listeners are reset on every bind, so a recycled row always
 * reports the product it currently shows.
 */
package ru.lanvinia.argus.parent_part.shop.basket.adapters

import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.lanvinia.argus.core.toFormatPrice
import ru.lanvinia.argus.databinding.ListItemBasketBinding
import ru.lanvinia.argus.parent_part.shop.basket.models.CartProductItem

class BasketViewHolder(
    private val binding: ListItemBasketBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: CartProductItem, clickListener: CartClickListener) {
        binding.ivMinus.setOnClickListener {
            clickListener.onMinusClick(product)
        }
        binding.ivPlus.setOnClickListener {
            clickListener.onPlusClick(product)
        }
        binding.ivRemove.setOnClickListener {
            clickListener.onRemoveClick(product)
        }

        binding.apply {
            Picasso.with(root.context)
                .load(product.image?.standart)
                .into(image)
            tvName.text = product.name
            // Price is stored as a string; total is unit price times quantity
            tvPrice.text = (product.price!!.toDouble() * product.quantity).toFormatPrice()
            tvCountInBasket.text = product.quantity.toString()
        }

    }

}
