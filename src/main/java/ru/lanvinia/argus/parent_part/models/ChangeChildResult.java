/*
 * Holds one success flag; the no-argument constructor leaves it false.
 */
package ru.lanvinia.argus.parent_part.models;

public class ChangeChildResult {
    private boolean success;

    public ChangeChildResult(boolean success) {
        this.success = success;
    }

    public ChangeChildResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
