/*
 * Describes runtime permission prompts, each with a title, an explanation shown to the user and a
 * code from 0x01 to 0x08 that no two constants share. A caller holding only a code can get back to
 * its prompt through getEnumByValue and then read the texts through the getters.
 */
package cn.ralbeno.jsjk.enums;

public enum RequirePermissionEnum {
    GPS("申请位置权限", "为了便于你使用APP，我们需要获取你的位置权限，以便在发生紧急情况时，能够定位到具体位置，如你拒绝使用此功能，本应用将不能获取到你的位置，但不会影响你使用其他功能。", 0x01),
    CAMERA("申请相机权限", "为了便于你使用APP，我们需要获取你的相机权限，以便在添加设备或者绑定人员时,能够扫描添加，如你拒绝使用此功能，本应用将无法使用你的相机，但不会影响你使用其他功能。", 0x02),
    BLUETOOTH("申请蓝牙权限", "为了便于你使用APP，我们需要获取你的蓝牙权限，以便连接蓝牙设备，如你拒绝使用此功能，本应用将不能进行蓝牙连接，但不会影响你使用其他功能。", 0x03),
    READ_MEDIA_VIDEO("申请存储权限", "为了便于你使用APP，我们需要获取你的本地存储权限，以便保存到相册或者分享二维码，如你拒绝使用此功能，本应用将不能读取你的本地存储，但不会影响你使用其他功能。", 0x04),
    CALL_PHONE("申请电话权限", "为了便于你使用电话联系好友或客服，我们需要获取你的拨号权限，以便你能够拨打电话，如你拒绝使用此功能，本应用将不能拨出电话，但不会影响你使用其他功能。", 0x05),

    /**
     * GPS_1 and BLUETOOTH_1 reuse the texts of GPS and BLUETOOTH but carry their own codes, 0x06
     * and 0x07, so a code still picks exactly one constant.
     */
    GPS_1("申请位置权限", "为了便于你使用APP，我们需要获取你的位置权限，以便在发生紧急情况时，能够定位到具体位置，如你拒绝使用此功能，本应用将不能获取到你的位置，但不会影响你使用其他功能。", 0x06),
    BLUETOOTH_1("申请蓝牙权限", "为了便于你使用APP，我们需要获取你的蓝牙权限，以便连接蓝牙设备，如你拒绝使用此功能，本应用将不能进行蓝牙连接，但不会影响你使用其他功能。", 0x07),
    POST_NOTIFICATIONS("申请通知权限", "为了便于你使用APP，我们需要获取你的通知权限，以便实时推送预警消息给你，如你拒绝使用此功能，本应用将不能进行通知，但不会影响你使用其他功能。", 0x08);

    private String title;
    private String disc;
    private int value;

    /**
     * Returns the constant whose code matches, for example 0x08 gives POST_NOTIFICATIONS, or null
     * for any code outside 1 to 8.
     */
    public static RequirePermissionEnum getEnumByValue(int value) {
        for (RequirePermissionEnum rpe : RequirePermissionEnum.values()) {
            if (rpe.getValue() == value) {
                return rpe;
            }
        }
        return null;
    }

    public String getDisc() {
        return disc;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each enum constant is a single shared instance, so a new title is seen by every later call
     * to getTitle on that constant.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    private RequirePermissionEnum(String title, String disc, int value) {
        this.title = title;
        this.disc = disc;
        this.value = value;
    }
}
