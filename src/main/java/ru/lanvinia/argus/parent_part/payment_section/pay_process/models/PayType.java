/*
 * Describes one payment method, with its type name, a commission percentage and an offer link, and
 * makes it Parcelable. Fields are filled through the setters or read back from a parcel.
 * PaymentTypesAdapter reads all three to decide what a row shows and which view starts the
 * payment.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayType implements Parcelable {
    private String typeName;
    private double commission;
    private String offer_url;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getOffer_url() {
        return offer_url;
    }

    public void setOffer_url(String offer_url) {
        this.offer_url = offer_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeDouble(commission);
        dest.writeString(offer_url);
    }

    /**
     * Reads in the same order that writeToParcel writes: string, double, string.
     */
    protected PayType(Parcel in){
        this.typeName = in.readString();
        this.commission = in.readDouble();
        this.offer_url = in.readString();
    }

    public static final Creator<PayType> CREATOR = new Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };

    /**
     * Leaves commission at 0 and both strings null until the setters are called.
     */
    public PayType(){}
}
