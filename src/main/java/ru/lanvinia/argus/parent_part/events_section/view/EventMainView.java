/*
 * Callbacks the events presenter uses for progress display and read-marking results.
 */
package ru.lanvinia.argus.parent_part.events_section.view;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface EventMainView extends BaseView {

    public void showProgress();

    public void hideProgress();

    void setEventIsRead();

}
