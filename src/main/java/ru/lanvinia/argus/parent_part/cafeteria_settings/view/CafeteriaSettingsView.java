/*
 * Callbacks for a cafeteria settings screen: show limit settings (optionally setting the switch),
 * an int error, progress, and balance-update completion.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;

public interface CafeteriaSettingsView {
    void setLimit(CafeteriaLimitSettings cafeteriaLimitSettings, boolean setSwitch);

    void setError(int error);

    void showProgress();

    void hideProgress();

    void balanceUpdateComplete();
}
