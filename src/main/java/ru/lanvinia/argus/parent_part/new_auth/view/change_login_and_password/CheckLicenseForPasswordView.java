/*
 * Callbacks the license screen implements: one shows license info, the other reacts to a
 * successful code request.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CheckLicenseForPasswordView extends BaseView{

    void showLicenseInfo(String url);
    void requestCodeSuccess();

}
