/*
 * Groups payment methods under the title of their kind: getData walks every kind, makes sure a
 * list exists for its title, then appends each payment method whose kind_id equals that kind's id.
 * Both lateinit maps must be set before getData runs.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models

data class PaymentTypeResponse(
    val cashbox: CashBox
) {

    lateinit var kinds : Map<String, PaymentKind>
    lateinit var payment_methods: Map<String, PaymentMethod>

    fun getData(): HashMap<String, ArrayList<PaymentMethod>>{
        val payTypeList = HashMap<String, ArrayList<PaymentMethod>>()
        for (key in kinds.values) {

            val title =  key.title?: throw NullPointerException()

            // Kinds sharing a title share one list, so their methods end up merged under that
            // title.
            if (!payTypeList.containsKey(title)){
                payTypeList[title] = arrayListOf()
            }
            for (list in payment_methods.values) {
                val id = key.id
                if (id == list.kind_id) {
                    payTypeList[title]?.add(list)
                }
            }
        }

        return payTypeList
    }
}
