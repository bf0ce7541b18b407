/*
 * Callbacks the login presenter uses: code requested, license status known, or agreement URL
 * ready.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface NewLoginView extends BaseView {
    void requestCodeSuccess();
    /**
     * isAccepted picks between requesting a code and opening the license screen;
     * serverLicenseVersion is forwarded for the latter.
     */
    void setLicenseAccepted(boolean isAccepted, String serverLicenseVersion);
    void showLicenseInfo(String url);
}
