/*
 * Models a virtual card with an id, two strings named w26 and w34, a display number, a status,
 * string timestamps and a cost. Status codes map to a string resource and a color resource for the
 * list row, and the date getters reformat the stored timestamps for display. getNumberForEsmart
 * reorders the w34 characters, and the class is Parcelable so it can be written inside a
 * StudentDevice.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.OtherUtil;

public class VirtualCard implements Parcelable {

    /**
     * Status codes compared against getStatus: 1 active, -1 blocked, 0 waiting for payment; any
     * other value falls through to the default text and color.
     */
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_BLOCKED = -1;
    public static final int STATUS_WAIT_PAY = 0;

    private int id;
    private String w34;
    private String w26;
    private int radius_from;
    private int radius_to;
    private int status;
    private String main_number;

    private String created_at;

    private String status_updated_at;

    private String expired_at;
    private float cost;

    public String getExpired_at() {
        return expired_at;
    }

    public VirtualCard() {
    }

    /**
     * Each date getter passes a stored timestamp to OtherUtil.changeFormat, converting from the
     * yyyy-MM-dd'T'HH:mm:ssZ pattern with a zone offset to day.month.year.
     */
    public String getCreatedFormatDate() {
        return OtherUtil.changeFormat(created_at,"yyyy-MM-dd'T'HH:mm:ssZ","dd.MM.yyyy");
    }
    public String getStatusUpdateFormatDate() {
        return OtherUtil.changeFormat(status_updated_at,"yyyy-MM-dd'T'HH:mm:ssZ","dd.MM.yyyy");
    }
    public String getExpiredFormatDate() {
        return OtherUtil.changeFormat(expired_at,"yyyy-MM-dd'T'HH:mm:ssZ","dd.MM.yyyy");
    }
    /**
     * Removes spaces from w34, then walks from the end two characters at a time, appending each
     * pair in its own order, so the pairs come out reversed. Example: AB CD EF becomes ABCDEF and
     * then EFCDAB. It expects an even number of characters once the spaces are gone.
     */
    public String getNumberForEsmart (){

        StringBuffer newNumeric = new StringBuffer();
        String numeric = w34.replace(" ", "");
        for (int i = numeric.length() - 1; i >= 0; i -= 2 ) {
            newNumeric.append(numeric.substring(i - 1, i));
            newNumeric.append(numeric.substring(i, i +1));
        }
        return newNumeric.toString();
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

    public String getW26() {
        return w26;
    }

    public int getRadius_from() {
        return radius_from;
    }

    public int getRadius_to() {
        return radius_to;
    }

    public int getStatus() {
        return status;
    }

    public String getMain_number() {
        return main_number;
    }

    public float getCost() {
        return cost;
    }

    public int getStatusRes() {
        if (status == STATUS_ACTIVE) {
            return R.string.virtual_card_active;
        } else if (status == STATUS_BLOCKED) {
            return R.string.virtual_card_blocked;
        } else if (status == STATUS_WAIT_PAY) {
            return R.string.virtual_card_wait_pay;
        }
        // Unknown statuses fall back to the platform "unknown" text.
        return android.R.string.unknownName;
    }
    /**
     * Unknown statuses get the regular primary text color.
     */
    @ColorRes
    public int getStatusColor() {
        if (status == STATUS_ACTIVE) {
            return R.color.green_500;
        } else if (status == STATUS_BLOCKED) {
            return R.color.virtual_card_blocked;
        } else if (status == STATUS_WAIT_PAY) {
            return R.color.virtual_card_wait_pay;
        }
        return R.color.primaryText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, with the cost float
        // written last.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.w26);
        dest.writeString(this.w34);
        dest.writeInt(this.radius_from);
        dest.writeInt(this.radius_to);
        dest.writeString(this.main_number);
        dest.writeString(this.created_at);
        dest.writeString(this.status_updated_at);
        dest.writeString(this.expired_at);
        dest.writeFloat(this.cost);
    }

    /**
     * Reads the same sequence writeToParcel writes: id, status, w26, w34, both radius values,
     * main_number, three timestamps, cost.
     */
    protected VirtualCard(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.w26 = in.readString();
        this.w34 = in.readString();
        this.radius_from = in.readInt();
        this.radius_to = in.readInt();
        this.main_number = in.readString();
        this.created_at = in.readString();
        this.status_updated_at = in.readString();
        this.expired_at = in.readString();
        this.cost = in.readFloat();
    }

    public static final Parcelable.Creator<VirtualCard> CREATOR = new Parcelable.Creator<VirtualCard>() {
        @Override
        public VirtualCard createFromParcel(Parcel source) {
            return new VirtualCard(source);
        }

        @Override
        public VirtualCard[] newArray(int size) {
            return new VirtualCard[size];
        }
    };
}
