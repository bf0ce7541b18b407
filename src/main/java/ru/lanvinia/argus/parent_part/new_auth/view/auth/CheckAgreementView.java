/*
 * Callback the agreement presenter uses to report that acceptance was stored.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CheckAgreementView extends BaseView {

    void agreementSuccess();
}
