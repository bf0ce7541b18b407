/*
 * Shows shipping methods in a RecyclerView, one data-bound row per ShippingModel, with a filled or
 * empty check icon chosen by each model's selected flag. Taps on a row go to the
 * CheckoutShippingClickListener with that row's model. selectedMethod scans the same list to find
 * the chosen method. The adapter keeps the caller's list instance, so edits to that list appear
 * only after the adapter is notified.
 */
package ru.lanvinia.argus.parent_part.shop.checkout.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemCheckoutShippingBinding
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingModel

class CheckoutShippingMethods(val items: ArrayList<ShippingModel>, val clickListener: CheckoutShippingClickListener): RecyclerView.Adapter<CheckoutShippingMethods.ViewHolderShipping>() {

    class ViewHolderShipping(val binding: ListItemCheckoutShippingBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item: ShippingModel){
            binding.tvDescription.text = "Тут будет описание доставки"
            binding.tvName.text = item.name
            // The adapter never changes selected itself, so the icon updates only when this row is
            // bound again after the flag is changed elsewhere.
            binding.image.setImageDrawable(ContextCompat.getDrawable(binding.root.context, if(item.selected)  R.drawable.check_circle_fill else R.drawable.check_circle_empty ))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderShipping {
        // attachToParent is false because RecyclerView adds the row view itself. The cast depends
        // on this layout producing ListItemCheckoutShippingBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_checkout_shipping,
            parent,
            false
        ) as ListItemCheckoutShippingBinding
        return ViewHolderShipping(binding)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: ViewHolderShipping, position: Int) {
        holder.bind(items[position])
        // click listener for whole item in list
        holder.binding.root.setOnClickListener {
            clickListener.onShippingMethodClick(items[position])
        }
    }

    /**
     * Scans the list again on every read and returns the first selected model in list order. It
     * returns null when no model is selected or the list is empty.
     */
    val selectedMethod: ShippingModel? get() {
        items.forEach {
            if(it.selected)
                return it
        }
        return null
    }

}
