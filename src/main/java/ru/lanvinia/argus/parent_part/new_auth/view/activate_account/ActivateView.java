/*
 * Callback the activation presenter uses to report that a code was sent.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.activate_account;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface ActivateView extends BaseView {

    void requestCodeSuccess();
}
