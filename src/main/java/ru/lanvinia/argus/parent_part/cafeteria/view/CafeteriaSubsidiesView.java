/*
 * Callbacks the subsidies presenter uses to push section access state and the day-by-day purchase
 * list to its page.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaSubsidiesView extends BaseView {

    void setContent(ArrayList<PurchaseInDay> obj);

    void setSectionState(SectionState state, boolean refresh);

}
