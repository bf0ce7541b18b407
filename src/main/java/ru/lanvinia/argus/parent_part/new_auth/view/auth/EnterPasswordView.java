/*
 * Callbacks the enter-password step uses to report success, switch to a login or password change,
 * show a dialog text or open registration.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import java.util.HashSet;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface EnterPasswordView extends BaseView {
    void authSuccess();

    void changeLogin();

    void changePassword(String agreement);

    void showDialog(String text);

    void showRegistrationController(HashSet<String> logins);
}
