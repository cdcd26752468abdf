/*
 * Lists three article types, each pairing a code string with a Chinese label.
 */
package cn.ralbeno.jsjk.enums;

/**
 * 文章的类型
 */
public enum ArticleTypeEnum {
    //心率
    DT_INSTANTANEOUS_HEART_RATE(" DT_INSTANTANEOUS_HEART_RATE", "心率"),
    //血氧
    DT_INSTANTANEOUS_SPO2(" DT_INSTANTANEOUS_SPO2", "血氧"),
    //血压
    DT_INSTANTANEOUS_BLOOD_PRESSURE("DT_INSTANTANEOUS_BLOOD_PRESSURE", "血压");

    /**
     * Matches targetValue against value, the label passed second, not against disc. For example,
     * "血氧" gives DT_INSTANTANEOUS_SPO2, while null or an unknown label gives null.
     */
    public static ArticleTypeEnum getEnumByValue(String targetValue) {
        for (ArticleTypeEnum enums : ArticleTypeEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private final String disc;
    private final String value;

    ArticleTypeEnum(String disc, String value) {
        this.disc = disc;
        this.value = value;
    }

    public String getDisc() {
        return disc;
    }

    public String getValue() {
        return value;
    }
}
