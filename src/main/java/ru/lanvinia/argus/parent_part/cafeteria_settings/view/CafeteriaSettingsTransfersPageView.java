/*
 * Marker view contract for the cafeteria transfers page; it adds nothing beyond BaseView.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaSettingsTransfersPageView extends BaseView {
}
