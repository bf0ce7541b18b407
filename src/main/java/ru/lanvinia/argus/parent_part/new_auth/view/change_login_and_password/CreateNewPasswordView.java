/*
 * Callback the new-password screen implements for a successful password update.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CreateNewPasswordView extends BaseView {
    void updatePasswordSuccess();
}
