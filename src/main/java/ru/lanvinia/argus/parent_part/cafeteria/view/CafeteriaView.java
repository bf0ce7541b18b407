/*
 * Callback through which the cafeteria screen is told to update its section state.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaView extends BaseView {

    void setSectionState(boolean refresh);

}
