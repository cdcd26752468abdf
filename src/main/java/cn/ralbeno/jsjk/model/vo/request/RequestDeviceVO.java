/*
 * Carries an identity, a device status and a model id as a Parcelable so the request can move
 * between Android components; writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package cn.ralbeno.jsjk.model.vo.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>请求设备参数</p>
 */
public class RequestDeviceVO implements Parcelable {

    /**
     * <p>标识符</p>
     */
    private String identity;
    /**
     * <p>设备状态</p>
     */
    private Integer deviceStatus;
    /**
     * <p>机型id</p>
     */
    private String modelId;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public RequestDeviceVO() {
    }

    /**
     * A leading byte tells whether deviceStatus was present. For status 3 the parcel holds
     * identity, byte 1, int 3, modelId; for null it holds identity, byte 0, modelId, and no int is
     * read, so modelId still comes from the right position.
     */
    protected RequestDeviceVO(Parcel in) {
        identity = in.readString();
        if (in.readByte() == 0) {
            deviceStatus = null;
        } else {
            deviceStatus = in.readInt();
        }
        modelId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identity);
        // A Parcel has no direct way to write a null Integer, so a flag byte goes first; writeInt
        // alone would unbox null and throw NullPointerException.
        if (deviceStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceStatus);
        }
        dest.writeString(modelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestDeviceVO> CREATOR = new Creator<RequestDeviceVO>() {
        @Override
        public RequestDeviceVO createFromParcel(Parcel in) {
            return new RequestDeviceVO(in);
        }

        @Override
        public RequestDeviceVO[] newArray(int size) {
            return new RequestDeviceVO[size];
        }
    };
}
