/*
 * Holds one identifier record together with an ordered list of Option tags that decides which
 * child rows the adapter shows for it. The status code picks the label and color resources, and
 * the two timestamp strings are parsed with Joda-Time for display. The object is Parcelable: the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package ru.lanvinia.argus.parent_part.identifiers.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.lanvinia.argus.R;

public class Identifier implements Parcelable {

    /**
     * These status codes drive the label, the color and which button, if any, is shown.
     */
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_BLOCKED = -1;
    public static final int STATUS_WAIT_PAY = 0;
    public static final int STATUS_WITHDRAW = -2;

    private int id;
    private String w34;
    private String w26;
    private int status;
    private String created_at;
    private String status_updated_at;
    private double cost;
    private String main_number;
    private ArrayList<Option> options = new ArrayList<>();

    private String reason;

    /**
     * The default options are added in display order: numbers, creation date, status date, cost.
     * The repository only replaces options when they are null.
     */
    public Identifier() {

        options.add(new Option(Option.TYPE_NUMBERS));
        options.add(new Option(Option.TYPE_DATE));
        options.add(new Option(Option.TYPE_STATUS_DATE));
        options.add(new Option(Option.TYPE_COST));
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * This order must mirror writeToParcel field for field. The options list is read last, through
     * Option.CREATOR.
     */
    protected Identifier(Parcel in) {
        id = in.readInt();
        w34 = in.readString();
        w26 = in.readString();
        status = in.readInt();
        created_at = in.readString();
        status_updated_at = in.readString();
        main_number = in.readString();
        cost = in.readDouble();
        reason = in.readString();
        options = in.createTypedArrayList(Option.CREATOR);
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public String getMain_number() {
        return main_number;
    }

    public void setMain_number(String main_number) {
        this.main_number = main_number;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getW34() {
        return w34;
    }

    public void setW34(String w34) {
        this.w34 = w34;
    }

    public String getW26() {
        return w26;
    }

    public void setW26(String w26) {
        this.w26 = w26;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus_updated_at() {
        return status_updated_at;
    }

    public void setStatus_updated_at(String status_updated_at) {
        this.status_updated_at = status_updated_at;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * This returns a string resource id, not text. Unknown codes fall back to the platform's
     * unknownName string.
     */
    public int getStatusStr() {
        switch (status) {
            case STATUS_ACTIVE:
                return R.string.active;
            case STATUS_BLOCKED:
                return R.string.blocked;
            case STATUS_WAIT_PAY:
                return R.string.wait_pay;
            case STATUS_WITHDRAW:
                return R.string.withdraw;
        }
        return android.R.string.unknownName;
    }

    /**
     * This returns a color resource id. Unknown codes use primaryText.
     */
    public int getStatusColor() {
        switch (status) {
            case STATUS_ACTIVE:
                return R.color.green_500;
            case STATUS_BLOCKED:
                return R.color.red_500;
            case STATUS_WITHDRAW:
                return R.color.grey_500;
            case STATUS_WAIT_PAY:
                return R.color.blue_500;
        }
        return R.color.primaryText;
    }

    public String getUpdateDateString() {
        // The input must have seconds precision and a numeric zone offset, or Joda's parse throws,
        // and a null field cannot be parsed either. Month abbreviations follow the default locale,
        // and a literal suffix follows the year.
        DateTime dateTime = DateTime.parse(status_updated_at, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        return dateTime.toString("dd MMM yyyy'г.' HH:mm");
    }

    public String getDateString() {
        DateTime dateTime = DateTime.parse(created_at, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        return dateTime.toString("dd MMM yyyy'г.' HH:mm");
    }

    /**
     * This write order is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(w34);
        dest.writeString(w26);
        dest.writeInt(status);
        dest.writeString(created_at);
        dest.writeString(status_updated_at);
        dest.writeString(main_number);
        dest.writeDouble(cost);
        dest.writeString(reason);
        dest.writeTypedList(options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Identifier> CREATOR = new Creator<Identifier>() {
        @Override
        public Identifier createFromParcel(Parcel in) {
            return new Identifier(in);
        }

        @Override
        public Identifier[] newArray(int size) {
            return new Identifier[size];
        }
    };

    /**
     * A display tag that carries only a type string. The adapter compares it with the TYPE_
     * constants to choose a child layout.
     */
    public static class Option implements Parcelable {

        public static final String TYPE_NUMBERS = "numbers";
        public static final String TYPE_DATE = "date";
        public static final String TYPE_COST = "cost";
        public static final String TYPE_BUTTON = "button";
        public static final String TYPE_STATUS_DATE = "status_date";

        private String type;

        public Option(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Option(Parcel in) {
            type = in.readString();
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
