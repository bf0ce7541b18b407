/*
 * Carries one payment request (a child id, a payment type string and a sum) and makes it
 * Parcelable so it can pass between Android components. writeToParcel and the protected Parcel
 * constructor work as a pair, and CREATOR is what Android calls to rebuild an instance from a
 * parcel.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfo implements Parcelable{
     private int child_id;
     private String pay_type;
     private double sum;

    public PayInfo(int child_id , String pay_type , double sum){
        this.child_id = child_id;
        this.pay_type = pay_type;
        this.sum = sum;
    }

    public int getChild_id(){
        return child_id;
    }
    public void setChild_id(int child_id){
        this.child_id = child_id;
    }
    public String getPay_type() {
        return pay_type;
    }
    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
    public double getSum() {
        return sum;
    }
    public void setSum(double sum) {
        this.sum = sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, string, double must stay identical to the read order in the Parcel
        // constructor, or the fields come back shifted.
        dest.writeInt(child_id);
        dest.writeString(pay_type);
        dest.writeDouble(sum);
    }

    public static final Creator<PayInfo> CREATOR =  new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    protected PayInfo(Parcel in){
        this.child_id = in.readInt();
        this.pay_type = in.readString();
        this.sum = in.readDouble();
    }


}
