/*
 * Shows the concrete variants of one payment method, each with its title, commission and optional
 * links. The adapter binds one MethodVariantViewHolder per entry and hides the divider under the
 * last row. The holder fills in the texts and sets the click listeners on every bind, so a
 * recycled row acts on the variant it currently shows.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemMethodVariantBinding
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentMethod

class MethodVariantsAdapter(private val items: ArrayList<PaymentMethod.MethodVariant>) :
    RecyclerView.Adapter<MethodVariantsAdapter.MethodVariantViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodVariantViewHolder {
        return MethodVariantViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.list_item_method_variant,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MethodVariantViewHolder, position: Int) {
        holder.bind(items[position])
        // Example: with four items, positions 0 to 2 show the divider and position 3 hides it.
        holder.binding.divider.visibility = if ((itemCount - 1) != position) View.VISIBLE else View.GONE
    }

    class MethodVariantViewHolder(val binding: ListItemMethodVariantBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(methodVariant: PaymentMethod.MethodVariant){
            binding.tvName.text = methodVariant.title ?: ""
            // A null commission is formatted into the comission template as an empty string.
            binding.tvCommission.text = itemView.context.getString(R.string.comission, methodVariant.commission ?: "")
            // Mobile variants get the install-app label and others get the go-to-site label; both
            // open urlMain.
            val string = itemView.context.getString(if(methodVariant.isMobile) R.string.install_app else R.string.goto_site)
            val spannableString = SpannableString(string)
            // The underline spans the whole label, from 0 to its length, so the text reads as a
            // link.
            spannableString.setSpan(
                UnderlineSpan(),
                0,
                spannableString.length,
                0
            )
            binding.tvUrl.text = spannableString
            // The link stays hidden when urlMain is null or empty.
            binding.tvUrl.visibility = if(methodVariant.urlMain.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvUrl.setOnClickListener {
                if (!methodVariant.urlMain.isNullOrEmpty()) {
                    if (methodVariant.isMobile) {
                        itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(methodVariant.urlMain)))
                    } else {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(methodVariant.urlMain))
                        itemView.context.startActivity(browserIntent)
                    }
                } else {
                    // Shows a long toast instead of starting an activity when no main URL is set.
                    Toast.makeText(
                        itemView.context,
                        "Не удалось открыть ссылку",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // One listener serves both the PDF icon and the manual text. It opens urlDoc with
            // ACTION_VIEW, or shows the same toast when urlDoc is empty.
            val listener = View.OnClickListener {
                if(!methodVariant.urlDoc.isNullOrEmpty()) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(methodVariant.urlDoc))
                    itemView.context.startActivity(browserIntent)
                } else {
                    Toast.makeText(
                        itemView.context,
                        "Не удалось открыть ссылку",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Both document controls are hidden together whenever urlDoc is null or empty.
            binding.iconPdf.visibility = if(methodVariant.urlDoc.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvManual.visibility = if(methodVariant.urlDoc.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.iconPdf.setOnClickListener(listener)
            binding.tvManual.setOnClickListener(listener)
        }
    }
}
