/*
 * Single-method callback reporting a visibility change as a boolean.
 */
package ru.lanvinia.argus.main_activity;

public interface OnKeyboardVisibilityListener
{
    void onVisibilityChanged(boolean visible);
}
