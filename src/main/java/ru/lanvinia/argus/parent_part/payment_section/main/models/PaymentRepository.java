/*
 * Builds payment requests for the API client inherited from BaseRepository. It can read payment
 * info without cache, or create a cafeteria payment or a primary payment from a PayInfo's pay type
 * and sum. Each result is passed through applySchedulers.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.models;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PayInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.PayProcessActivity;

import rx.Observable;

public class PaymentRepository extends BaseRepository {

    public Observable<PaymentInfo> getPaymentInfo() {
        return api.getPaymentInfo(NO_CACHE)
                .compose(applySchedulers());
    }

    public Observable<Object> createCafeteriaPayment(PayInfo payInfo) {
        HashMap<String, Object> map = new HashMap<>();
        // When the chosen child is the all-children marker, student_id is left out, so the request
        // names no single student.
        if (payInfo.getChild_id() != PayProcessActivity.EXTRA_ALL_CHILDREN)
            map.put("student_id", payInfo.getChild_id());
        map.put("pay_type", payInfo.getPay_type());
        map.put("sum", payInfo.getSum());
        return api.createCafeteriaPay(map)
                .compose(applySchedulers());
    }

    public Observable<Object> createPrimaryPay(PayInfo payInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_type", payInfo.getPay_type());
        map.put("sum", payInfo.getSum());
        return api.createPrimaryPay(map)
                .compose(applySchedulers());
    }
}
