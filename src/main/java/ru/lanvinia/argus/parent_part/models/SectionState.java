/*
 * Parcelable state for a section, made of an enabled flag, a message, an action-skip flag, an
 * action title and a kind. writeToParcel and the Parcel constructor must handle the five fields in
 * the same order (enabled, message, skip_action, kind, action_title), because a Parcel is read
 * back by position. CREATOR rebuilds instances through that constructor.
 */
package ru.lanvinia.argus.parent_part.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SectionState implements Parcelable {


    public static final Creator<SectionState> CREATOR = new Creator<SectionState>() {
        @Override
        public SectionState createFromParcel(Parcel in) {
            return new SectionState(in);
        }

        @Override
        public SectionState[] newArray(int size) {
            return new SectionState[size];
        }
    };
    private boolean enabled;
    private String message = "";
    /**
     * Defaults to true, which isSkip_action reports as false.
     */
    private boolean skip_action = true;
    private String action_title = "";
    private String kind;

    public SectionState() {
    }

    protected SectionState(Parcel in) {
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
        enabled = in.readByte() != 0;
        message = in.readString();
        skip_action = in.readByte() != 0;
        kind = in.readString();
        action_title = in.readString();
    }

    /**
     * Leaves message and action_title as empty strings and kind as null.
     */
    public SectionState(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getAction_title() {
        return action_title;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the inverse of the stored field. After setSkip_action(true) it returns false, and
     * with the default of true it also returns false.
     */
    public boolean isSkip_action() {
        return !skip_action;
    }

    public void setSkip_action(boolean skip_action) {
        this.skip_action = skip_action;
    }

    @Override
    public String toString() {
        // kind is left out of this text.
        return "SectionState{" +
                "enabled=" + enabled +
                ", message='" + message + '\'' +
                ", skip_action=" + skip_action +
                ", action_title='" + action_title + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(message);
        dest.writeByte((byte) (skip_action ? 1 : 0));
        dest.writeString(kind);
        dest.writeString(action_title);
    }
}
