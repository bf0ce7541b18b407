/*
 * Loads a student's identifiers grouped by title, and blocks or re-enables a single identifier, by
 * subscribing to observables from IdentifierRepository and registering each subscription through
 * addSubscription. Each request first checks isActive on the view and shows progress; otherwise it
 * does nothing. Results go either to the view through setIdentifiers or to an UpdateIdentifier
 * callback, and errors go to checkError. After a successful block or enable, the presenter edits
 * the passed Identifier's status and timestamp itself, so the callback receives an object that is
 * already updated.
 */
package ru.lanvinia.argus.parent_part.identifiers.presenters;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

import ru.lanvinia.argus.parent_part.identifiers.models.Identifier;
import ru.lanvinia.argus.parent_part.identifiers.models.IdentifierRepository;
import ru.lanvinia.argus.parent_part.identifiers.view.IdentifiersContract;
import ru.lanvinia.argus.parent_part.models.Presenter;

import rx.Observer;

public class IdentifiersPresenter extends Presenter {

    /**
     * Set once at construction; each callback checks isActive(view) again, so results that arrive
     * after the view stops being active are dropped.
     */
    IdentifiersContract.IdentifiersView view;

    public IdentifiersPresenter(IdentifiersContract.IdentifiersView view) {
        this.view = view;
    }

    /**
     * isRefresh is passed to the repository unchanged; this method does not interpret it.
     */
    public void getIdentifiers(Context context, int student_id, boolean isRefresh) {
        if (isActive(this.view)) {
            this.view.showProgress();
            addSubscription(new IdentifierRepository().getIdentifiers(context, student_id, isRefresh)
                    .subscribe(new Observer<HashMap<String, ArrayList<Identifier>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Progress is hidden only in onNext, so on error any cleanup of the
                            // view is left to checkError.
                            checkError(view, e);
                        }

                        @Override
                        public void onNext(HashMap<String, ArrayList<Identifier>> items) {
                            if (isActive(view)) {
                                view.setIdentifiers(items);
                                view.hideProgress();
                            }
                        }
                    }));
        }
    }

    /**
     * The reason is free text taken from the block dialog and passed to the repository with the
     * identifier.
     */
    public void blockedIdentifier(Identifier i, IdentifiersContract.UpdateIdentifier updateIdentifier, String reason) {
        if (isActive(this.view)) {
            this.view.showProgress();
            addSubscription(new IdentifierRepository().blockIdentifier(i, reason)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkError(view, e);
                        }

                        @Override
                        public void onNext(Object response) {
                            if (isActive(view)) {
                                // The local object is marked -1 directly instead of reloading the
                                // list, so the page can redraw from this changed instance.
                                i.setStatus(-1);
                                DateTime date = new DateTime();

                                // Uses the device's default time zone; Joda's single "Z" prints
                                // the offset without a colon, for example +0300.
                                i.setStatus_updated_at(date.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
                                // The callback gets the same instance that was just changed, not a
                                // copy.
                                updateIdentifier.updateIdentifier(i);
                                view.hideProgress();
                            }
                        }
                    }));
        }
    }

    public void enableIdentifier(Identifier i, IdentifiersContract.UpdateIdentifier updateIdentifier) {
        if (isActive(this.view)) {
            this.view.showProgress();
                addSubscription(new IdentifierRepository().enableIdentifier(i)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                checkError(view, e);
                            }

                            @Override
                            public void onNext(Object response) {
                                if (isActive(view)) {
                                    // Mirrors the block path, but sets status 1 instead of -1.
                                    i.setStatus(1);
                                    DateTime date = new DateTime();

                                    i.setStatus_updated_at(date.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
                                    updateIdentifier.updateIdentifier(i);
                                    view.hideProgress();
                                }
                            }
                        }));
        }
    }


}
