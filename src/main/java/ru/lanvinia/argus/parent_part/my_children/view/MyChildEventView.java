/*
 * Callback contract through which a presenter delivers one section's events, or an error code or
 * message, to the screen.
 */
package ru.lanvinia.argus.parent_part.my_children.view;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.my_children.models.Event;

public interface MyChildEventView {
    void setEvents(String sectionType, ArrayList<Event> events);
    void showError(long errorCode);
    void showError(String message);
}
