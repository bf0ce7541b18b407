/*
 * Models one order with its items and turns status codes into display text and color resources.
 * readIssueStatuses copies per-item issue statuses from current_issue_statuses onto order_items.
 * groupedItems then builds a display list from those statuses, so readIssueStatuses has to run
 * first when the statuses arrive only through current_issue_statuses. The companion holds the
 * status codes that the when blocks compare against and parcels the order through Gson.
 */
package ru.lanvinia.argus.parent_part.shop.my_orders.models

import android.os.Parcelable
import com.google.gson.Gson
import kotlinx.android.parcel.Parcelize
import ru.lanvinia.argus.R
import ru.lanvinia.argus.core.GsonParceler
import ru.lanvinia.argus.utils.OtherUtil

@Parcelize
data class OrderModel(
        val id: String
) : Parcelable {
    var number: Double? = null
    var shipping_status: String? = null
    var payment_status: String? = null
    var date: String? = null
    var total: Double? = null
    var payment_method_id: Int = 1
    var order_items: ArrayList<OrderItem>? = arrayListOf()
    /**
     * Each map keys an issue status by item id, and readIssueStatuses merges all of them.
     */
    var current_issue_statuses: ArrayList<HashMap<Int, IssueStatus>> = arrayListOf()

    /**
     * Merges not_issued items by slug and sums their quantity, keeps each issued item on its own,
     * and drops items with any other or null status; for example, two not_issued items with slug
     * "a" and quantities 2 and 3 give one copy with quantity 5.
     */
    val groupedItems: ArrayList<OrderItem> get() {
        val items = hashMapOf<String?, OrderItem>()
        val items2 = arrayListOf<OrderItem>()
        order_items?.forEach { item->
            if (item.issueStatus == "not_issued") {
                if (items[item.slug] == null) {
                    // A not_issued item with a null slug throws here. The first item for a slug is
                    // copied, so the sum below leaves order_items unchanged and each call gives
                    // the same totals.
                    items[item.slug!!] = Gson().fromJson(Gson().toJson(item), OrderItem::class.java)
                } else {
                    val i = items[item.slug]!!
                    i.quantity += item.quantity
                }
            }
            if (item.issueStatus == "issued") {
                items2.add(item)
            }
        }
        // Merged groups come first in hash map order, followed by issued items in their original
        // order.
        return ArrayList(items.values + items2)
    }

    val formatDate: String get() {
        if (date == null) return ""
        // Shadows the property with its first 19 characters, so a shorter string throws here.
        val date = date!!.substring(0, 19)
        return OtherUtil.changeFormat(date, "yyyy-MM-dd'T'HH:mm:ss", "от dd.MM.yyyy")
    }

    fun readIssueStatuses() {
        val statuses = hashMapOf<Int, IssueStatus>()
        // When several maps hold the same item id, the later map overwrites the earlier entry.
        current_issue_statuses.forEach {
            it.keys.forEach { key->
                statuses[key] = it[key]!!

            }
        }
        // Items whose id has no entry keep their existing status and time.
        order_items?.forEach {
            if (statuses.containsKey(it.id)) {
                it.issueStatus = statuses[it.id]?.status
                it.issueDateTime = statuses[it.id]?.datetime
            }
        }
    }

    /**
     * An unknown or null payment status falls back to secondaryText, the same color that canceled
     * uses.
     */
    val paymentStatusColor: Int get() {
        return when (payment_status) {
            statusPaymentPaid -> R.color.green_400
            statusPaymentUnpaid -> R.color.red_400
            statusPaymentCanceled -> R.color.secondaryText
            statusPaymentRefunded -> R.color.red_400
            else -> R.color.secondaryText
        }

    }

    /**
     * An unknown or null status gives empty text.
     */
    val paymentStatusStr: String get() {
        return when (payment_status) {
            statusPaymentPaid -> "Оплачен"
            statusPaymentUnpaid -> "Не оплачен"
            statusPaymentCanceled -> "Отменен"
            statusPaymentRefunded -> "Возвращены деньги"
            else -> ""
        }
    }

    val shippingStatusStr: String get() {
        return when (shipping_status) {
            shippingStatusWaiting -> "Ожидает обработки"
            shippingStatusProcessing -> "Комплектуется"
            shippingStatusShipping -> "Доставляется"
            shippingStatusReadyForIssue -> "Готов к выдаче"
            shippingStatusIssued -> "Выдан"
            shippingStatusPartiallyIssued -> "Частично выдан"
            shippingStatusShippingCanceledByCustomer -> "Отменен заказчиком"
            else -> ""
        }
    }

    /**
     * Any other value, including the customer cancel status and null, maps to red_400.
     */
    val shippingStatusColor: Int get() {

        return when (shipping_status) {
            shippingStatusWaiting -> R.color.orange_400
            shippingStatusProcessing -> R.color.primaryText
            shippingStatusShipping -> R.color.blue_400
            shippingStatusReadyForIssue -> R.color.green_400
            shippingStatusIssued -> R.color.green_400
            shippingStatusPartiallyIssued -> R.color.green_400
            else -> R.color.red_400
        }
    }

    /** Parcels the body's properties too, not only id. */
    companion object : GsonParceler<OrderModel>(OrderModel::class.java) {
        /**
         * These codes are compared by value against payment_status and shipping_status in the when
         * blocks above.
         */
        val statusPaymentUnpaid = "unpaid"
        val statusPaymentPaid = "paid"
        val statusPaymentCanceled = "canceled"
        val statusPaymentRefunded = "refunded"

        val shippingStatusWaiting = "waiting"
        val shippingStatusProcessing = "processing"
        val shippingStatusShipping = "shipping"
        val shippingStatusReadyForIssue = "ready_for_issue"
        val shippingStatusIssued = "issued"
        val shippingStatusPartiallyIssued = "partially_issued"
        val shippingStatusShippingCanceledByCustomer = "shipping_canceled_by_customer"
    }
}
