/*
 * Declares the one stop callback that presenters implement.
 */
package ru.lanvinia.argus.parent_part.models;

public interface BasePresenter {

    void onStop();
}
