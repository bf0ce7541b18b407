package ru.lanvinia.argus.parent_part.parent_control.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file uploaded for a parent request: its id on the server, its name and its address.
 * FileUploader posts one on EventBus for each file it uploads.
 */
public class AttachFile implements Parcelable {

    /**
     * Longer names are shortened for the lists, keeping the extension.
     */
    private static final int SHORT_NAME_LENGTH = 20;

    private int id;
    private String name;
    private String url;

    public AttachFile(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    protected AttachFile(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The name itself when it is short; otherwise its start, "..." and its extension, for example
     * "very_long_report_na....pdf".
     */
    public String getShortName() {
        if (name == null || name.length() <= SHORT_NAME_LENGTH) return name;
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot) : "";
        int keep = Math.max(1, SHORT_NAME_LENGTH - extension.length() - 3);
        return name.substring(0, keep) + "..." + extension;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachFile> CREATOR = new Creator<AttachFile>() {
        @Override
        public AttachFile createFromParcel(Parcel in) {
            return new AttachFile(in);
        }

        @Override
        public AttachFile[] newArray(int size) {
            return new AttachFile[size];
        }
    };
}
