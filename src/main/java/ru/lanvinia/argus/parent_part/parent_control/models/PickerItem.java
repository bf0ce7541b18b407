package ru.lanvinia.argus.parent_part.parent_control.models;

/**
 * An entry that a picker list shows by its title.
 */
public interface PickerItem {
    String getTitle();
}
