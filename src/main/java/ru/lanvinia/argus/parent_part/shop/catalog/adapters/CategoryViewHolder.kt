/*
 * Fills one category card. It loads the category's first image with Picasso and sets the name. It
 * then sets the card margins, converted from dp to pixels, so each column has an 8 dp outer gap
 * and a 4 dp inner gap. The first row gets an 8 dp top margin.
 */
package ru.lanvinia.argus.parent_part.shop.catalog.adapters

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.lanvinia.argus.databinding.ListItemShopCategoryBinding
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory
import ru.lanvinia.argus.utils.OtherUtil

class CategoryViewHolder (private val binding: ListItemShopCategoryBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShopCategory, position: Int) {
        Picasso.with(binding.root.context).load(item.image).into(binding.image)
        binding.tvName.text = item.name

        // Margins depend on the item's column (two per row) and whether it is in the first row
        val params = binding.card.layoutParams as RelativeLayout.LayoutParams
        // Odd positions are the right column. Position 1 gives (1+1)%2 == 0, so it gets right 8 dp
        // and left 4 dp. Position 0 takes the else branch.
        if ((position+1) % 2 == 0) {
            params.rightMargin = OtherUtil.dpToPx(binding.root.context, 8)
            params.leftMargin = OtherUtil.dpToPx(binding.root.context, 4)
        } else {
            params.leftMargin = OtherUtil.dpToPx(binding.root.context, 8)
            params.rightMargin = OtherUtil.dpToPx(binding.root.context, 4)
        }

        // Positions 0 and 1 form the first row, while position 2 onward gets 4 dp.
        if (position < 2) {
            params.topMargin = OtherUtil.dpToPx(binding.root.context, 8)
            params.topMargin = OtherUtil.dpToPx(binding.root.context, 8)
        } else {
            params.topMargin = OtherUtil.dpToPx(binding.root.context, 4)
            params.topMargin = OtherUtil.dpToPx(binding.root.context, 4)
        }

        // Reassigning layoutParams makes the card apply the changed margins.
        binding.card.layoutParams = params
    }


}
