/*
 * Holds the seven string fields of a payment request and lets Android pass them between components
 * as a Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an
 * object by handing the Parcel to the protected constructor, which reads them back in that same
 * order. toString lists every field.
 */
package cn.ralbeno.jsjk.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>支付DTO</p>
 */
public class PayDTO implements Parcelable {

    /**
     * <p>支付类型</p>
     */
    private String payType;

    private String str;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String partnerId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public PayDTO() {
    }

    /**
     * Must read in exactly the order writeToParcel writes (payType, str, prepayId, nonceStr,
     * timeStamp, sign, partnerId); a Parcel stores values by position, so adding or reordering a
     * field on one side only shifts every later value into the wrong field.
     */
    protected PayDTO(Parcel in) {
        payType = in.readString();
        str = in.readString();
        prepayId = in.readString();
        nonceStr = in.readString();
        timeStamp = in.readString();
        sign = in.readString();
        partnerId = in.readString();
    }

    @Override
    public String toString() {
        return "PayDTO{" +
                "payType='" + payType + '\'' +
                ", str='" + str + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerId='" + partnerId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after the round trip instead
        // of failing.
        dest.writeString(payType);
        dest.writeString(str);
        dest.writeString(prepayId);
        dest.writeString(nonceStr);
        dest.writeString(timeStamp);
        dest.writeString(sign);
        dest.writeString(partnerId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds for seven plain strings.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild PayDTO objects from a
     * Parcel; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<PayDTO> CREATOR = new Creator<PayDTO>() {
        @Override
        public PayDTO createFromParcel(Parcel in) {
            return new PayDTO(in);
        }

        @Override
        public PayDTO[] newArray(int size) {
            return new PayDTO[size];
        }
    };
}
