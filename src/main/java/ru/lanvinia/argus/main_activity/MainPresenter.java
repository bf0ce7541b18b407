/*
 * Main-screen presenter: each public method starts an Rx request through a repository, or an async
 * HTTP call, and puts the result either on MainActivityView or into shared state
 * (StoreSettings.cacheModel, the Cart cached count, Prefs flags). Every Rx subscription is passed
 * to addSubscription from Presenter. getOfferList, getStoreSettings, offerAccepted, checkEmail and
 * getEventCount return at once when isActive(view) is false, and callbacks check it again because
 * results arrive later. getStoreSettings chains into getItemCountInCart, so the cart count is only
 * requested after settings arrive. checkParentControlVisibility reads and writes Prefs flags that
 * decide whether the parent control section is shown.
 */
package ru.lanvinia.argus.main_activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.models.ChildEventRepository;
import ru.lanvinia.argus.parent_part.offers.Offer;
import ru.lanvinia.argus.parent_part.offers.OfferRepository;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentControlRecipientModel;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequestRepository;
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart;
import ru.lanvinia.argus.parent_part.shop.core.StoreRepository;
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observer;
import rx.Subscription;

public class MainPresenter extends Presenter
{
    /**
     * Screen this presenter drives, set once in the constructor and read by every anonymous
     * observer below.
     */
    MainActivityView view;

    public MainPresenter(MainActivityView view)
    {
        this.view = view;
    }


    /**
     * Loads the offer list and hands it to the view; failures go to checkError together with the
     * view.
     */
    public void getOfferList()
    {
        if (!isActive(this.view))
            return;

        this.view.showProgress();

        Subscription subscription = new OfferRepository().getOffers()
                .subscribe(new Observer<ArrayList<Offer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(final ArrayList<Offer> offers) {

                        // Checked again because the response comes back asynchronously, possibly
                        // after the view stopped being active.
                        if (!isActive(view))
                            return;

                        view.setOffers(offers);
                    }
                });

        addSubscription(subscription);
    }



    /**
     * Fetches store settings into the static StoreSettings.cacheModel and then requests the cart
     * count. A failed load leaves the cache as it was and starts no cart count request.
     */
    public void getStoreSettings()
    {
        if (!isActive(this.view))
            return;

        this.view.showProgress();

        Subscription subscription = new StoreRepository().loadStoreSettings()
                .subscribe(new Observer<StoreSettings>()
                {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StoreSettings cacheModel) {
                        // Stored before getItemCountInCart runs, so the count request always
                        // starts after cacheModel has been filled in this call.
                        StoreSettings.cacheModel = cacheModel;

                        getItemCountInCart();
                    }
                });

        addSubscription(subscription);
    }


    /**
     * Has no isActive check up front, so the count is fetched and cached even when the view is
     * gone.
     */
    private void getItemCountInCart()
    {
        Subscription subscription = new StoreRepository().getItemsCartCount()
                .subscribe(new Observer<Integer>()
                {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer count) {
                        // Written before the isActive check so the cached count is kept even if
                        // the view can no longer be updated.
                        Cart.Companion.setCachedProductCount(count);

                        if (!isActive(view))
                            return;

                        view.updateCartCount();
                    }
                });

        addSubscription(subscription);
    }


    /**
     * Reports acceptance of offer id to the server, then marks the matching entries in the
     * caller's list and redraws. Example: ids [3, 7, 7] with id 7 mark the second and third
     * entries as accepted.
     */
    public void offerAccepted(final ArrayList<Offer> offers, final int id)
    {
        if (!isActive(this.view))
            return;

        this.view.showProgress();


        Subscription subscription = new OfferRepository().offerAccepted(id)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        checkError(view, e);

                    }

                    @Override
                    public void onNext(Object o) {

                        if (!isActive(view))
                            return;

                        // The loop does not stop at the first match, so every entry with this id
                        // is marked. The list is changed in place, so the caller's reference sees
                        // the new state.
                        for (int i = 0; i < offers.size(); i++)
                        {
                            if (offers.get(i).getId() == id)
                            {
                                offers.get(i).setAccepted(true);
                            }
                        }

                        view.setOffers(offers);


                    }
                });

        addSubscription(subscription);
    }


    /**
     * The email dialog appears only when the user must recover the password by mail and has no
     * address stored. TextUtils.isEmpty treats both null and "" as missing.
     */
    public void checkEmail(Context context)
    {
        if (!isActive(this.view))
            return;

        if (User.getInstance(context).isRequiredRecoveryPasswordOnMail() && TextUtils.isEmpty(User.getInstance(context).getMail()))
        {
            this.view.showEnterEmailDialog();
        }
    }


    /**
     * Sends the stored push token, the push service name and the auth token to /registerGCM as an
     * async GET. It does nothing when the token is null or empty and does not look at the view.
     * Success or failure is only logged.
     */
    public void registerFCM(Context context)
    {
            String token = Prefs.getString(context, "gcmToken", null);

            if (!TextUtils.isEmpty(token))
            {

                    RequestParams params = new RequestParams();

                    params.add("gcmToken", token);

                    params.add("service", Config.Companion.getPushService());

                params.add("authToken", Prefs.getString(context, "authToken"));

                Log.d("GET", HTTPClient.BASE_URL + "/registerGCM/");

                HTTPClient.async_get("/registerGCM", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                        Log.d("tag", "SEND TOKEN SUCCESS");
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.d("tag", "SEND TOKEN ERROR ");
                        error.printStackTrace();
                    }
                });

            }
    }



    /**
     * Requests the unread event count. The Boolean result is ignored, and the view is only told
     * that the events have finished loading.
     */
    public void getEventCount(Context context)
    {
        if (!isActive(this.view))
            return;

        Subscription subscription = new ChildEventRepository().getUnreadEventCount(context)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        if (!isActive(view))
                            return;

                        view.updateEventsComplete();
                    }
                });

        addSubscription(subscription);
    }








    /**
     * Контроль родителей
     */
    public void checkParentControlVisibility() {
        // For non-parents the section flag is cleared and no request is made.
        if (!User.getInstance(App.getContext()).isParent()) {
            Prefs.putBoolean(App.getContext(), "SHOW_PARENT_CONTROL_SECTION", false);
            return;
        }

        // HAVE_PARENT_REQUESTS stays set once written, because this method never clears it. Once
        // an earlier call has seen requests, the section is shown at once and only the receivers
        // are fetched.
        if (Prefs.getBoolean(App.getContext(), "HAVE_PARENT_REQUESTS", false)) {
            Prefs.putBoolean(App.getContext(), "SHOW_PARENT_CONTROL_SECTION", true);
            //Получаем получателей только в том случае, если есть заявки от родителей
            Subscription subscription = new ParentRequestRepository().getReceivers()
                    .subscribe(new Observer<ParentControlRecipientModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ParentControlRecipientModel parentControlRecipientModel) {
                            // An empty recipient list gives false, so HAVE_REQUEST_RECEIVER
                            // reflects whether anyone can receive requests.
                            boolean haveValue = parentControlRecipientModel.recipients.size()>0;
                            Prefs.putBoolean(App.getContext(), "HAVE_REQUEST_RECEIVER", haveValue);
                        }
                    });
            addSubscription(subscription);
            return;
        }

        // No requests are known yet, so the request list is fetched with arguments 0 and true, and
        // the receivers after it.
        Subscription subscription = new ParentRequestRepository().getParentRequests(0, true)
                .subscribe(new Observer<ArrayList<ParentRequest>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<ParentRequest> parentRequests) {
                        // Setting both flags here sends the next call into the shortcut branch
                        // above.
                        if (parentRequests.size() > 0) {
                            Prefs.putBoolean(App.getContext(), "HAVE_PARENT_REQUESTS", true);
                            Prefs.putBoolean(App.getContext(), "SHOW_PARENT_CONTROL_SECTION", true);
                        }


                        // Started only from inside onNext, so it can read parentRequests from the
                        // outer response.
                        Subscription subscription = new ParentRequestRepository().getReceivers()
                                .subscribe(new Observer<ParentControlRecipientModel>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(ParentControlRecipientModel parentControlRecipientModel) {
                                        boolean haveValue = parentControlRecipientModel.recipients.size()>0;

                                        // Without requests, visibility follows the receivers. For
                                        // example, 0 requests and 2 recipients show the section,
                                        // and 0 and 0 hide it. With requests the section is
                                        // already true from the step above.
                                        if (parentRequests.size() == 0)
                                        {
                                            Prefs.putBoolean(App.getContext(), "SHOW_PARENT_CONTROL_SECTION", haveValue);
                                        }
                                        Prefs.putBoolean(App.getContext(), "HAVE_REQUEST_RECEIVER", haveValue);
                                    }
                                });
                        // The nested subscription is also registered, not only the outer one.
                        addSubscription(subscription);
                    }
                });
        addSubscription(subscription);
    }
}
