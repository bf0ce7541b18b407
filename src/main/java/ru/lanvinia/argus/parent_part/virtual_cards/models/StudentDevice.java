/*
 * Models one device in the virtual card list: its name, id, NFC and BLE support flags, an optional
 * VirtualCard and a UI-only expanded flag. It is Parcelable, writing its fields in a fixed order
 * that the Parcel constructor reads back in the same order. getSupportProtocols turns the two
 * flags into the label the view holder shows.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentDevice implements Parcelable {

    private String name;
    private int id;
    private Boolean nfc;
    private Boolean ble;
    VirtualCard card;
    private boolean expand;



    /**
     * Leaves expand at its default false, so new devices start collapsed.
     */
    public StudentDevice(String name, int id, Boolean nfc, Boolean ble, VirtualCard card) {
        this.name = name;
        this.id = id;
        this.nfc = nfc;
        this.ble = ble;
        this.card = card;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getNfc() {
        return nfc;
    }

    public void setNfc(Boolean nfc) {
        this.nfc = nfc;
    }

    public Boolean getBle() {
        return ble;
    }

    public void setBle(Boolean ble) {
        this.ble = ble;
    }

    public VirtualCard getCard() {
        return card;
    }

    public void setCard(VirtualCard card) {
        this.card = card;
    }

    /**
     * Both flags are unboxed, so they must be non-null here. Example: ble true and nfc false gives
     * BLE, and both false gives an empty string.
     */
    public String getSupportProtocols () {
        if (ble && nfc) {
            return "BLE NFC";
        } else if (ble) {
            return "BLE";
        } else if (nfc) {
            return "NFC";
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
        // writeValue keeps a null Boolean distinct from false, matching readValue in the Parcel
        // constructor.
        dest.writeValue(this.nfc);
        dest.writeValue(this.ble);
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.card, flags);
    }

    /**
     * Must read in exactly the order writeToParcel writes: name, id, nfc, ble, expand, card; a
     * change to one side needs the same change to the other.
     */
    protected StudentDevice(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
        this.nfc = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.ble = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.expand = in.readByte() != 0;
        this.card = in.readParcelable(VirtualCard.class.getClassLoader());
    }

    public static final Creator<StudentDevice> CREATOR = new Creator<StudentDevice>() {
        @Override
        public StudentDevice createFromParcel(Parcel source) {
            return new StudentDevice(source);
        }

        @Override
        public StudentDevice[] newArray(int size) {
            return new StudentDevice[size];
        }
    };
}
