/*
 * Lists delivery points in a RecyclerView. Each row binds a DeliveryPoint's name and phone and
 * shows a filled or empty check icon chosen by its selected flag. Row taps go to the
 * DeliveryPointClickListener with that row's item, and selectedShippingPoint searches the same
 * list for the first selected point. The list is the caller's own instance, so changes to it show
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
import ru.lanvinia.argus.databinding.ListItemDeliveryPointBinding
import ru.lanvinia.argus.parent_part.shop.checkout.models.DeliveryPoint

class DeliveryPointsAdapter(val items: ArrayList<DeliveryPoint>, val clickListener: DeliveryPointClickListener ) : RecyclerView.Adapter<DeliveryPointsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ListItemDeliveryPointBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item: DeliveryPoint){
            binding.tvEmployerName.text = item.description
            binding.tvPhone.text = item.phone
            binding.tvName.text = item.name
            // fixed placeholder text replaces the description set above
            binding.tvEmployerName.text = "Тестовое описание учебного заведения"
            binding.image.setImageDrawable(ContextCompat.getDrawable(binding.root.context, if(item.selected)  R.drawable.check_circle_fill else R.drawable.check_circle_empty ))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself. The cast depends
        // on this layout producing ListItemDeliveryPointBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_delivery_point,
            parent,
            false
        ) as ListItemDeliveryPointBinding
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // click listener for whole item in list
        holder.binding.root.setOnClickListener {
            clickListener.onDeliveryPointClick(items[position])
        }
    }

    /**
     * Rescans on every read. If several points are marked selected, only the first in list order
     * is returned, and null is returned when none is.
     */
    val selectedShippingPoint: DeliveryPoint? get() {
        items.forEach {
            if(it.selected)
                return it
        }
        return null
    }

}
