/*
 * Drives the cafeteria settings view: it loads the current student's limit settings, saves edited
 * limits and refreshes money balances. Limit loading and saving follow the same flow. Each shows
 * progress, hides it on a value or an error, and calls setLimit with false for loaded data and
 * true for saved data. getFinances shows no progress. It writes the parent balance to the User
 * instance and each child's money to the matching FamilyMember, then tells the view that the
 * balance update finished.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.presenters;

import android.content.Context;

import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaBalance;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaSettingsRepository;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsView;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;

import rx.Observer;

public class CafeteriaPresenter extends Presenter {

    CafeteriaSettingsRepository repository;
    CafeteriaSettingsView view;

    public CafeteriaPresenter(CafeteriaSettingsView view) {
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
                // The value 404 never reaches the view. An HttpException supplies its response
                // status and a SocketTimeoutException becomes 503. Any other error is only printed
                // and no error is shown.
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

    public void getFinances(Context context){
        // Errors in the balance request are only printed, so the view gets no
        // balanceUpdateComplete call when the request fails.
        addSubscription(repository.getBalance().subscribe(new Observer<CafeteriaBalance>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CafeteriaBalance balance) {
                User.getInstance(context).setBalance(balance.getMoney());

                // The children map is optional; when it is null, only the parent balance changes.
                if (balance.getChildren() != null) {
                    for (String id : balance.getChildren().keySet()) {
                        Double money = balance.getChildren().get(id);
                        // Keys are student ids as text, and a key that is not numeric makes
                        // Integer.parseInt throw. Ids with no matching member are skipped, so
                        // their money stays unchanged.
                        FamilyMember member = FamilyMember.getStudents().get(Integer.parseInt(id));
                        if (member != null)
                            member.setMoney(money);
                    }
                }

                // This is called after all money fields are written, so the view reads the updated
                // values.
                view.balanceUpdateComplete();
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

                boolean needShowError = false;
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
            public void onNext(Object o) {
                view.hideProgress();
                // Passes back the submitted object itself, flagged true where loadSettings passes
                // false.
                view.setLimit(limit, true);
            }
        }));
    }



}
