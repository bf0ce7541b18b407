/*
 * Holds the single parent request being viewed, read from the Parcelable extra named request of
 * the opening intent; getRequest returns null until getParentRequest has run, or if the intent
 * lacks that extra.
 */
package ru.lanvinia.argus.parent_part.parent_control.presenters;

import android.content.Intent;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;

public class ViewParentRequestPresenter extends Presenter {
    ViewParentRequestView view;
    ParentRequest request;

    public ViewParentRequestPresenter(ViewParentRequestView view) {
        this.view = view;
    }

    public void getParentRequest(Intent intent) {
        request = intent.getParcelableExtra("request");
    }

    public ParentRequest getRequest() {
        return request;
    }

    public interface ViewParentRequestView extends BaseView {
    }
}
