/*
 * Holds the payment settings the payment API returns: an enabled flag, the pay types keyed by name
 * and the set of order types. It is carried between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: enabled as a
 * byte, then the map, then the set.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;

import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType;

public class PaymentInfo implements Parcelable {
    boolean enabled;
    /**
     * Starts empty so a freshly constructed instance has no null collections; the Parcel
     * constructor and the setter replace it.
     */
    HashMap<String, PayType> pay_types = new HashMap<>();
    HashSet<String> order_types = new HashSet<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public HashMap<String, PayType> getPay_types() {
        return pay_types;
    }

    public void setPay_types(HashMap<String, PayType> pay_types) {
        this.pay_types = pay_types;
    }

    public HashSet<String> getOrder_types() {
        return order_types;
    }

    public void setOrder_types(HashSet<String> order_types) {
        this.order_types = order_types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        // Written with Java serialization, which requires every PayType value to be serializable.
        dest.writeSerializable(this.pay_types);
        dest.writeSerializable(this.order_types);
    }

    public PaymentInfo() {
    }

    protected PaymentInfo(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.pay_types = (HashMap<String, PayType>) in.readSerializable();
        this.order_types = (HashSet<String>) in.readSerializable();
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };
}
