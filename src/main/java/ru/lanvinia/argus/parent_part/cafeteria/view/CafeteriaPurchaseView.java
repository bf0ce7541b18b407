/*
 * Callbacks the cafeteria purchases screen implements to receive per-day purchase entries and the
 * section state with a force-load flag.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaPurchaseView extends BaseView {
    void setContent(ArrayList<PurchaseInDay> categories);
    void setSectionState (SectionState sectionState, boolean forceLoad);
}
