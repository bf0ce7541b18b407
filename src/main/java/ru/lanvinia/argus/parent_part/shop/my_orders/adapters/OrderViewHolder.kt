/*
 * Fills one order card with the number, payment and shipping status text and colours, total, date,
 * a nested list of the grouped line items, and the pay and cancel controls. The cancel view's
 * visibility, label, colour and click target come from a run of checks on payment_status and
 * shipping_status. Each later check overwrites what an earlier one set, so their order decides the
 * final state.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.adapters

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.toFormatPrice
import ru.lanvinia.argus.databinding.ListItemStoreOrderBinding
import ru.lanvinia.argus.parent_part.shop.checkout.models.PAYMENT_CASH
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel

class OrderViewHolder(val binding: ListItemStoreOrderBinding)
    : RecyclerView.ViewHolder(binding.root) {
        fun bind(orderModel: OrderModel, clickListener: OrderClickListener) {
            // number is asserted non-null here and total below, so a null in either throws when
            // the row binds.
            binding.tvOrderId.text = "Заказ № ${orderModel.number!!.toInt()}";
            binding.tvOrderStatus.text = orderModel.paymentStatusStr;
            binding.tvOrderStatus.setTextColor(ContextCompat.getColor(binding.root.context, orderModel.paymentStatusColor))
            binding.tvShippingStatus.text = orderModel.shippingStatusStr;
            binding.tvShippingStatus.setTextColor(ContextCompat.getColor(binding.root.context, orderModel.shippingStatusColor))
            binding.tvOrderTotal.text = "Стоимость заказа: ${orderModel.total!!.toFormatPrice()}"
            binding.listItems.layoutManager = LinearLayoutManager(binding.root.context)
            // A new LinearLayoutManager and adapter are created on every bind, giving one nested
            // list per order card.
            binding.listItems.adapter = OrderItemsAdapters(orderModel.groupedItems)

            val isUnpaid = orderModel.payment_status == "unpaid"
            binding.bPayOrder.visibility = if (isUnpaid) View.VISIBLE else View.GONE

            binding.tvCancelOrder.visibility =
                if (orderModel.payment_status == "unpaid") View.VISIBLE else View.GONE

            binding.tvDate.text = orderModel.formatDate;

            // The colour is reset to the default on each bind so a recycled card does not keep the
            // red set by the cancel branch below.
            binding.tvCancelOrder.setTextColor(ContextCompat.getColor(binding.root.context, R.color.primaryText))
            if(
                (
                    orderModel.payment_status == "paid" &&
                    orderModel.shipping_status == "issued"
                )
                ||
                orderModel.shipping_status == OrderModel.shippingStatusShippingCanceledByCustomer
                ||
                orderModel.shipping_status == OrderModel.shippingStatusIssued
                ||
                orderModel.shipping_status == OrderModel.shippingStatusPartiallyIssued
            ) {
                binding.tvCancelOrder.visibility = View.VISIBLE;
                binding.tvCancelOrder.text = "Повторить заказ";
                binding.tvCancelOrder.setOnClickListener { clickListener.repeatOrder(orderModel) }
            }

            // Runs after the repeat branch, so an order matching both gets the cancel label, red
            // colour and onCancelClick instead of repeatOrder.
            if(
                orderModel.payment_status == OrderModel.statusPaymentUnpaid &&
                orderModel.shipping_status != OrderModel.shippingStatusShippingCanceledByCustomer
            ) {
                binding.tvCancelOrder.text = "Отменить заказ"
                binding.tvCancelOrder.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.red_400
                    )
                )
                binding.tvCancelOrder.setOnClickListener { clickListener.onCancelClick(orderModel) }
            }

            // This check only hides the pay button. It can undo the visibility set by the unpaid
            // check above, so an unpaid order whose payment_method_id equals PAYMENT_CASH shows no
            // pay button.
            if(
                orderModel.payment_status == OrderModel.statusPaymentCanceled ||
                orderModel.shipping_status == "shipping_canceled_by_customer"
                || orderModel.payment_method_id == PAYMENT_CASH
            ) {
                binding.bPayOrder.visibility = View.GONE;
            }

            // The overlay shows only when payment_status equals the literal string canceled.
            binding.viewTransparent.visibility =
                if(orderModel.payment_status == "canceled") View.VISIBLE
            else View.GONE;
        }
}
