/*
 * Base presenter that gathers Rx subscriptions so that onStop can cancel them together, and turns
 * a failed request into a call on a view. checkError hides progress first. It then reports an
 * HttpException by its status code and any other error by its message, and each view call happens
 * only while the view is non-null and reports itself active.
 */
package ru.lanvinia.argus.parent_part.models;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.subscriptions.CompositeSubscription;

public class Presenter implements BasePresenter {

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    // rx.Subscription, not this package's Subscription model
    protected void addSubscription(rx.Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onStop() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so
        // addSubscription still works after onStop.
        compositeSubscription.clear();
    }

    public boolean isActive(BaseView view) {
        return (view != null && view.isActive());
    }

    public void checkError(BaseView view, Throwable e) {
        e.printStackTrace();

        try {
            if (isActive(view)) {
                view.hideProgress();
            }
            if (e instanceof HttpException) {
                int code = ((HttpException) e).response().code();
                if (isActive(view)) {
                    view.setError(code);
                }
            } else {
                if (isActive(view)) {
                    view.setError(e.getMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
