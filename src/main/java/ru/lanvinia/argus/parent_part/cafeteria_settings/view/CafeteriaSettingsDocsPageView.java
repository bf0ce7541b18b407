/*
 * Page contract for the documents presenter: the BaseView callbacks plus setContent, which
 * receives the loaded subsidy documents.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.SubsidyDoc;
import ru.lanvinia.argus.parent_part.network.BaseView;

public interface CafeteriaSettingsDocsPageView extends BaseView {
    void setContent(ArrayList<SubsidyDoc> docs);
}
