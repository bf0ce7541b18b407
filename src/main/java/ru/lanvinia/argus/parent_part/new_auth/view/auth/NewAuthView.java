/*
 * Callbacks through which the login step reports its outcome: show a license text, enter a
 * password, change the login, activate an account or register.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import java.util.HashSet;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface NewAuthView extends BaseView {
    void showLicenseFragment(String licText);

    void showPasswordFragment();

    void changeLogin();

    void activateAccount(String accrediationCode);

    void showRegistrationController(HashSet<String> logins);
}
