/*
 * Holds the recipient list and the school list, where each school points to its recipients by id.
 * getRecipientsBySchoolId turns a school's ids back into Recipient objects from the shared
 * recipients list. School and Recipient are Parcelable so they can be put into Intents and
 * Bundles. Recipient writes only its id and title, so its select flag comes back false after a
 * parcel round trip.
 */
package ru.lanvinia.argus.parent_part.parent_control.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What GET statement/posts/new sends: every recipient a parent may write to and the schools, each
 * naming the ids of its recipients.
 */
public class ParentControlRecipientModel {

    public ArrayList<Recipient> recipients = new ArrayList<>();
    public ArrayList<School> schools = new ArrayList<>();

    /**
     * The recipients whose id is in ids, in the order of recipients.
     */
    public ArrayList<Recipient> getRecipientsBySchoolId(List<Integer> ids) {
        // A new list is built on each call, but its elements are the same instances held in
        // recipients. Calling setSelect on a result therefore also marks the shared recipient.
        ArrayList<Recipient> result = new ArrayList<>();
        if (ids == null) return result;
        for (Recipient recipient : recipients) {
            // List.contains is a linear scan, so the cost grows with recipients times ids. An id
            // with no matching recipient is skipped, and a repeated id adds no second copy.
            // Example: recipients with ids [5, 7, 9] and ids [9, 5] give [5, 9].
            if (ids.contains(recipient.id)) {
                result.add(recipient);
            }
        }
        return result;
    }

    public static class School implements Parcelable {
        public int id;
        public String title;
        public ArrayList<Integer> recipient_ids = new ArrayList<>();

        public School() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: an int, a string, then the list.
         * Changing one side without the other misreads every later field.
         */
        protected School(Parcel in) {
            id = in.readInt();
            title = in.readString();
            recipient_ids = new ArrayList<>();
            // The list is created first because readList only appends into an existing list. The
            // Integer class loader is used to rebuild the boxed ids.
            in.readList(recipient_ids, Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeList(recipient_ids);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<School> CREATOR = new Creator<School>() {
            @Override
            public School createFromParcel(Parcel in) {
                return new School(in);
            }

            @Override
            public School[] newArray(int size) {
                return new School[size];
            }
        };
    }

    /**
     * A person a request can be sent to. select is picker state only.
     */
    public static class Recipient implements PickerItem, Parcelable {
        /**
         * The only constructor reads a Parcel, so instances come from a parcel through CREATOR or
         * from code that does not call a constructor.
         */
        public int id;
        private String title;
        /**
         * It is not written in writeToParcel and, being transient, it is not serialized either.
         */
        private transient boolean select;

        protected Recipient(Parcel in) {
            id = in.readInt();
            title = in.readString();
        }

        @Override
        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // select is left out, so a recipient read back through CREATOR always starts
            // unselected.
            dest.writeInt(id);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
            @Override
            public Recipient createFromParcel(Parcel in) {
                return new Recipient(in);
            }

            @Override
            public Recipient[] newArray(int size) {
                return new Recipient[size];
            }
        };
    }
}
