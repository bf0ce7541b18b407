/*
 * A sent parent request that is written to and read from a Parcel in one fixed field order. Its
 * getters replace a null school or null list with an empty one and store it in the field. Later
 * getter calls and writeToParcel then see that same object.
 */
package ru.lanvinia.argus.parent_part.parent_control.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One sent parent request as GET statement/posts lists it. It travels to the request screen as
 * the Intent extra "request".
 */
public class ParentRequest implements Parcelable {

    private String number;
    private String datetime;
    private String subject;
    private String content;
    private ParentControlRecipientModel.School school;
    private ArrayList<ParentControlRecipientModel.Recipient> recipients = new ArrayList<>();
    private ArrayList<AttachFile> attached_files = new ArrayList<>();

    /**
     * Must mirror writeToParcel: four strings, the school, then two typed lists. Any change has to
     * be made on both sides.
     */
    protected ParentRequest(Parcel in) {
        number = in.readString();
        datetime = in.readString();
        subject = in.readString();
        content = in.readString();
        // Gives null when null was written; getSchool replaces that null later.
        school = in.readParcelable(ParentControlRecipientModel.School.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list. The getters
        // cover that case.
        recipients = in.createTypedArrayList(ParentControlRecipientModel.Recipient.CREATOR);
        attached_files = in.createTypedArrayList(AttachFile.CREATOR);
    }

    public String getNumber() {
        return number;
    }

    public String getDateTime() {
        return datetime;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    /**
     * Never null: a request without a school gets an empty one.
     */
    public ParentControlRecipientModel.School getSchool() {
        if (school == null) {
            // The placeholder has id 0, an empty recipient_ids list and a title of "". Because it
            // is stored, it will also be parcelled from then on.
            school = new ParentControlRecipientModel.School();
            school.title = "";
        }
        return school;
    }

    public ArrayList<ParentControlRecipientModel.Recipient> getRecipients() {
        if (recipients == null) recipients = new ArrayList<>();
        return recipients;
    }

    public ArrayList<AttachFile> getAttached_files() {
        if (attached_files == null) attached_files = new ArrayList<>();
        return attached_files;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(datetime);
        dest.writeString(subject);
        dest.writeString(content);
        // flags are passed through to the nested School.
        dest.writeParcelable(school, flags);
        // writeTypedList calls writeToParcel on each Recipient, which writes only id and title.
        dest.writeTypedList(recipients);
        dest.writeTypedList(attached_files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParentRequest> CREATOR = new Creator<ParentRequest>() {
        @Override
        public ParentRequest createFromParcel(Parcel in) {
            return new ParentRequest(in);
        }

        @Override
        public ParentRequest[] newArray(int size) {
            return new ParentRequest[size];
        }
    };
}
