/*
 * Holds the AccountView given at construction; this Presenter subclass defines no operations of
 * its own.
 */
package ru.lanvinia.argus.parent_part.account_detail.presenters;

import ru.lanvinia.argus.parent_part.account_detail.view.AccountContract;
import ru.lanvinia.argus.parent_part.models.Presenter;

public class AccountPresenter extends Presenter {
    AccountContract.AccountView view;

    public AccountPresenter(AccountContract.AccountView view) {
        this.view = view;
    }
}
