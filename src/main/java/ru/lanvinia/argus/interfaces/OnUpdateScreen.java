/*
 * Lets a screen be told to refresh its content through onUpdate.
 */
package ru.lanvinia.argus.interfaces;

public interface OnUpdateScreen {
    void onUpdate();
}
