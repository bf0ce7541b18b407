/*
 * Groups the view interfaces for the account screens. ChangeLogPassView adds callbacks for a sent
 * code's countdown and for a rate-limit error that carries the remaining time.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface AccountContract {
    interface AccountView extends BaseView {
    }

    interface ChangePasswordView extends BaseView {
        void changeComplete(String message);
    }

    interface ChangeLogPassView extends BaseView {
        void changeComplete(String message);
        void codeSent(Long timeLeft);
        void setError(long code, long timeLeft);
    }
}
