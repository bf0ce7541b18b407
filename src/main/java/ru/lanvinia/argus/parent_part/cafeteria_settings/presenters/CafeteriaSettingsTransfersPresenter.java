/*
 * Holds the transfers page view given to its constructor and defines no requests or other
 * behaviour of its own.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.presenters;

import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsTransfersPageView;
import ru.lanvinia.argus.parent_part.models.Presenter;

public class CafeteriaSettingsTransfersPresenter extends Presenter {

    CafeteriaSettingsTransfersPageView view;

    public CafeteriaSettingsTransfersPresenter(CafeteriaSettingsTransfersPageView view) {
        this.view = view;
    }

}
