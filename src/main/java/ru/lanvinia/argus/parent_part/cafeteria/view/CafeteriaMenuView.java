/*
 * Calls through which the cafeteria menu screen receives menu content, limit settings and the
 * available sum, shows or hides modal progress, and switches between creating a new order and
 * editing an existing OnePurchase.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaLimits;
import ru.lanvinia.argus.parent_part.cafeteria.models.FoodType;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaMenuView extends BaseView {

    void showMessage(String message);

    void updateComplete();

    void setContent(ArrayList<FoodType> cafeteriaBuy);

    void clearSum();

    void showModalProgress();

    void hideModalProgress();

    void orderIsCreated();

    /**
     * Puts the screen into edit mode for this purchase; setOrderIsCreate switches it back to
     * new-order mode.
     */
    void setOrderIsEdit(OnePurchase purchase);

    void setOrderIsCreate();

    void setSettings(CafeteriaLimitSettings settings, boolean forceRefresh);

    void setAvailableSum(CafeteriaLimits limits, boolean forceRefresh);
}
