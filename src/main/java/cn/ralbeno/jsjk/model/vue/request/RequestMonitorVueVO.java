/*
 * A Parcelable monitor model with id, name and address strings, which Android rebuilds through
 * CREATOR calling the protected Parcel constructor. The constructor reads the three strings in the
 * same order that writeToParcel writes them, so the two must change together.
 */
package cn.ralbeno.jsjk.model.vue.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Monitor的领域模型
 *
 */
public class RequestMonitorVueVO implements Parcelable {
    private String monitorId; // id
    private String monitorName; // 名称
    private String url; // 地址

    /**
     * The only declared constructor, so instances here come from a Parcel through CREATOR.
     */
    protected RequestMonitorVueVO(Parcel in){
        this.monitorId = in.readString();
        this.monitorName = in.readString();
        this.url = in.readString();
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MonitorVO{" +
                "monitorId='" + monitorId + '\'' +
                ", monitorName='" + monitorName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Parcel uses this to unparcel instances; newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<RequestMonitorVueVO> CREATOR = new Creator<RequestMonitorVueVO>() {
        @Override
        public RequestMonitorVueVO createFromParcel(Parcel source) {
            return new RequestMonitorVueVO(source);
        }

        @Override
        public RequestMonitorVueVO[] newArray(int size) {
            return new RequestMonitorVueVO[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these writes without changing the constructor's reads would put each value
        // into the wrong field after unparceling.
        dest.writeString(this.monitorId);
        dest.writeString(this.monitorName);
        dest.writeString(this.url);
    }
}
