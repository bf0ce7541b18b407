/*
 * View hooks for toggling progress, reporting an error by id or text, and liveness.
 */
package ru.lanvinia.argus.parent_part.network;

public interface BaseView {
    void showProgress();

    void hideProgress();

    void setError(long id);

    void setError(String message);

    boolean isActive();
}
