/*
 * Refreshes money balances without any view. The parent balance goes to the User instance for the
 * given context, and each child's amount goes to its FamilyMember. Failures are only printed, and
 * nothing signals when the update is done.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.presenters;

import android.content.Context;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaBalance;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaSettingsRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.User;

import rx.Observer;

public class CafeteriaSettingsPresenter extends Presenter {

    public CafeteriaSettingsPresenter() {

    }

    public void getFinances(Context context){
        addSubscription(new CafeteriaSettingsRepository().getBalance().subscribe(new Observer<CafeteriaBalance>() {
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

                // A null children map leaves every student's money untouched.
                if (balance.getChildren() != null) {
                    for (String id : balance.getChildren().keySet()) {
                        Double money = balance.getChildren().get(id);
                        // Each key is parsed as an integer student id, and non-numeric text makes
                        // parseInt throw. Ids with no matching member are skipped.
                        FamilyMember member = FamilyMember.getStudents().get(Integer.parseInt(id));
                        if (member != null)
                            member.setMoney(money);
                    }
                }
            }
        }));
    }

}
