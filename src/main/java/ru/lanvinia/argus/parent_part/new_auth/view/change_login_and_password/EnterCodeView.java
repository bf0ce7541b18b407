/*
 * Callbacks a presenter uses to restart the resend countdown or move on to setting a new password.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import ru.lanvinia.argus.parent_part.network.BaseView;

/**
 * View окна ввода проверочного кода.
 */

public interface EnterCodeView extends BaseView {
    void requestCodeSuccess();
    void setNewPassword();
}
