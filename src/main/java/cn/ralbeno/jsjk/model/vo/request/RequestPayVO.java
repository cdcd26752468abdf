/*
 * Wraps a single subject string for a payment request as a Parcelable, written and read back as
 * one string.
 */
package cn.ralbeno.jsjk.model.vo.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>支付</p>
 */
public class RequestPayVO implements Parcelable {
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * This is the only constructor, so code outside the package and its subclasses can obtain an
     * instance only through CREATOR reading a Parcel.
     */
    protected RequestPayVO(Parcel in) {
        subject = in.readString();
    }

    @Override
    public String toString() {
        return "RequestPayVO{" +
                "subject='" + subject + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with the single readString in the constructor; a null subject comes back as null.
        dest.writeString(subject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestPayVO> CREATOR = new Creator<RequestPayVO>() {
        @Override
        public RequestPayVO createFromParcel(Parcel in) {
            return new RequestPayVO(in);
        }

        @Override
        public RequestPayVO[] newArray(int size) {
            return new RequestPayVO[size];
        }
    };
}
