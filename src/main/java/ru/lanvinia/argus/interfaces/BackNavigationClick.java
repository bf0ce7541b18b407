/*
 * Callback that fragments implement to react to a back-navigation action.
 */
package ru.lanvinia.argus.interfaces;

public interface BackNavigationClick {
    void onBackNavigation();
}
