/*
 * Starts a payment on the server and passes the payment page address from the reply to the view.
 * Both methods run the same chain: return early unless the view is active, show progress, call
 * PaymentRepository, map the raw reply to its pay_url string, and deliver it through setUrl.
 * Errors go to checkError instead. Each subscription is registered with addSubscription on the
 * base Presenter.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.presenters;

import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentRepository;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PayInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.PayProcessContract;
import ru.lanvinia.argus.utils.OtherUtil;

import rx.Observer;
import rx.functions.Func1;

public class FirstPayPresenter extends Presenter {
    PayProcessContract.FirstPayView view;

    public FirstPayPresenter(PayProcessContract.FirstPayView view){
        this.view=view;
    }

    /**
     * Cafeteria variant; it differs from createPayment only in calling createCafeteriaPayment on
     * the repository.
     */
    public void createCafeteriaPayment(PayInfo info){
        if(isActive(view)){
            view.showProgress();
            addSubscription(new PaymentRepository()
                    .createCafeteriaPayment(info).
                            map(new Func1<Object, String>() {
                                @Override
                                public String call(Object o) {
                                    try {
                                        // The reply arrives as Gson's LinkedTreeMap; any other
                                        // shape throws here and is caught, which yields null
                                        // instead of an error.
                                        JSONObject object = OtherUtil.convertKeyValueToJSON((LinkedTreeMap)o);
                                        if(object.has("pay_url")) return  object.getString("pay_url");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Null is reached when pay_url is absent or conversion failed,
                                    // so setUrl can receive null, and onError is not called in
                                    // these cases.
                                    return  null;
                                }
                            })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and server failures end up here, not in onNext.
                            checkError(view,e);
                        }

                        @Override
                        public void onNext(String o) {
                            // Checked again because the view can stop being active while the
                            // request is in flight.
                            if(isActive(view)){
                                view.setUrl(o);
                            }
                        }
                    }));
        }
    }



    /**
     * Same chain as createCafeteriaPayment, but it calls createPrimaryPay.
     */
    public void createPayment(PayInfo info){
        if(isActive(view)){
            view.showProgress();
            addSubscription(new PaymentRepository()
                    .createPrimaryPay(info).
                            map(new Func1<Object, String>() {
                                @Override
                                public String call(Object o) {
                                    try {
                                        JSONObject object = OtherUtil.convertKeyValueToJSON((LinkedTreeMap)o);
                                        if(object.has("pay_url")) return  object.getString("pay_url");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return  null;
                                }
                            })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view,e);
                        }

                        @Override
                        public void onNext(String o) {
                            if(isActive(view)){
                                view.setUrl(o);
                            }
                        }
                    }));
        }
    }


}
