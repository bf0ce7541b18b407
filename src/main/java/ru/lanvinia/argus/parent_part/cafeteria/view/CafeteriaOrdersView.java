/*
 * Callbacks a cafeteria orders screen implements to receive its purchase list, the section state
 * with a force-load flag, and notice of a cancelled order.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaOrdersView extends BaseView {
    void setContent (ArrayList<OnePurchase> list);
    void setSectionState (SectionState sectionState, boolean forceLoad);
    void orderCanceled();
}
