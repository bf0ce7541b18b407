/*
 * Supplies a banner to its view. It reuses the banner cached in preferences until that one is out
 * of date, and otherwise fetches one over the network.
 */
package ru.lanvinia.argus.ads_banner;

import android.content.Context;

import ru.lanvinia.argus.parent_part.models.Presenter;

import rx.Observer;

public class AdsPresenter extends Presenter {
    AdsContainer view;

    public AdsPresenter(AdsContainer view) {
        this.view = view;
    }

    public void getBanner(Context context) {
        Banner b = Banner.readFromJson(context);
        // A cached banner with showing time left is shown at once, and no request is made.
        if (b != null && !b.outOfDate()) {
            view.showBanner(b);
            return;
        }
        addSubscription(new AdsRepository().getBanner().subscribe(new Observer<Banner>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(Banner value) {
                // The view may be gone by the time the response arrives, hence the isActive check.
                if(isActive(view)) view.showBanner(value);
            }

        }));

    }
}
