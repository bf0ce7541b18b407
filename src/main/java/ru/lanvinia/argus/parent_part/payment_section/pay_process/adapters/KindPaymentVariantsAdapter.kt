/*
 * Lists payment kinds for a payment, optionally headed by a card-payment row. When paymentInfo is
 * present, position 0 gets view type 0 and the card holder, and each later position maps to a key
 * of kindOfPayment shifted down by one. Without paymentInfo, every row is a kind row. Tapping the
 * card row's pay button reports the BankCard pay type through PaymentTypeClick.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.databinding.ListItemPaymentByCardBinding
import ru.lanvinia.argus.databinding.ListItemPaymentKindBinding
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentMethod

class KindPaymentVariantsAdapter(
    private val paymentInfo: PaymentInfo?,
    private val sum: Double,
    private val kindOfPayment: HashMap<String, ArrayList<PaymentMethod>>,
    private val onClick: PaymentTypeClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The keys are copied once at construction, in the HashMap's iteration order, which fixes the
     * row order. Keys added to the map later do not appear.
     */
    private val items: ArrayList<String> = ArrayList(kindOfPayment.keys)

    override fun getItemViewType(position: Int): Int {
        return if(paymentInfo != null) {
           if(position == 0) 0 else 1
        } else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 0) return ViewHolderPaymentByCard(
            DataBindingUtil.inflate<ListItemPaymentByCardBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_payment_by_card,
                parent,
                false
            )
        )

        return ViewHolderPaymentKind(
            DataBindingUtil.inflate<ListItemPaymentKindBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_payment_kind,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Example: three kinds with paymentInfo give four rows; without it they give three.
        return if (paymentInfo != null) {
            items.size + 1
        } else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolderPaymentByCard) {
            holder.bind(paymentInfo, sum)
            holder.binding.buttonPay.setOnClickListener {
                // The lookup yields null when pay_types has no BankCard entry, and that null is
                // passed on unchanged.
                onClick.onKindPaymentVariantClick(paymentInfo!!.pay_types["BankCard"])
            }
        }

        if(holder is ViewHolderPaymentKind) {
            var pos = position
            // the card item occupies position 0 when payment info is present
            if (paymentInfo != null) pos -= 1
            // Example: with paymentInfo and position 2, pos becomes 1 and items[1] is bound with
            // its method list.
            holder.bind(items[pos], kindOfPayment[items[pos]]!!)
        }
    }

}
