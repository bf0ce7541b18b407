/*
 * Loads and saves the current student's cafeteria limit settings for the limit page view. Each
 * call shows progress and subscribes to a repository Observable, which it registers through
 * addSubscription. On a value or an error it hides progress before reporting. Loaded settings
 * reach the view with false and saved settings with true. HTTP and timeout failures become a
 * numeric error code.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.presenters;

import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaSettingsRepository;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsLimitPageView;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;

import rx.Observer;

public class CafeteriaLimitPresenter extends Presenter {

    CafeteriaSettingsRepository repository;
    CafeteriaSettingsLimitPageView view;

    public CafeteriaLimitPresenter(CafeteriaSettingsLimitPageView view) {
        repository = new CafeteriaSettingsRepository();
        this.view = view;
    }

    public void loadSettings(){
        view.showProgress();

        addSubscription(repository.loadCafeteriaLimitSettings(FamilyMember.getCurrentStudentId()).subscribe(new Observer<CafeteriaLimitSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();

                boolean needShowError = false;
                // The value 404 is only a default and never reaches the view. Both branches that
                // set needShowError also overwrite code: an HttpException passes its response
                // status and a SocketTimeoutException becomes 503. Any other error is only
                // printed.
                int code = 404;
                if (e instanceof HttpException) {
                    needShowError = true;
                    code = ((HttpException) e).response().code();
                } else if (e instanceof SocketTimeoutException) {
                    needShowError = true;
                    code = 503;
                }

                if (needShowError)
                    view.setError(code);
                else
                    e.printStackTrace();
            }

            @Override
            public void onNext(CafeteriaLimitSettings limitSettings) {
                view.hideProgress();
                view.setLimit(limitSettings, false);
            }
        }));
    }

    public void updateLimit(int studentId, final CafeteriaLimitSettings limit){
        view.showProgress();

        addSubscription(repository.updateLimit(studentId, limit).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();

                // Uses the same mapping as loadSettings: the HTTP status code, 503 for a timeout,
                // and otherwise only a printed stack trace.
                if (e instanceof HttpException)
                    view.setError(((HttpException) e).response().code());
                else if (e instanceof SocketTimeoutException)
                    view.setError(503);
                else
                    e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                view.hideProgress();
                // The view receives the same settings object that was sent, not a server reply,
                // flagged true where loadSettings passes false.
                view.setLimit(limit, true);
            }
        }));
    }

}
