/*
 * Callbacks the limit presenter drives on the limits page. Unlike the documents page contract, it
 * stands alone and takes int error codes.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;

public interface CafeteriaSettingsLimitPageView {
    void setError(int retCode);
    void setLimit(CafeteriaLimitSettings limit, boolean showComplete);
    void showProgress();
    void hideProgress();
    void balanceUpdateComplete();
}
