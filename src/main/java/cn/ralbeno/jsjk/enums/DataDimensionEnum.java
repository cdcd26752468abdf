/*
 * Three dimensions for querying data: history, single-day totals and multi-day totals, coded 1 to
 * 3.
 */
package cn.ralbeno.jsjk.enums;

/**
 * 数据查询的维度
 */
public enum DataDimensionEnum {
    //历史数据
    HISTORY("历史数据", 1),
    //统计当日数据
    TODAY_DATA(" 统计当日数据", 2),
    //统计多日数据
    DAILY_DATA("统计多日数据", 3),
    ;

    /**
     * Returns the constant whose Integer code equals targetValue, for example 3 gives DAILY_DATA;
     * anything else, including null, gives null.
     */
    public static DataDimensionEnum getEnumByValue(Integer targetValue) {
        for (DataDimensionEnum enums : DataDimensionEnum.values()) {
            if (enums.getValue().equals(targetValue)) {
                return enums;
            }
        }
        return null;
    }

    private String disc;

    private Integer value;

    public String getDisc() {
        return disc;
    }

    public Integer getValue() {
        return value;
    }

    DataDimensionEnum(String disc, Integer value) {
        this.disc = disc;
        this.value = value;
    }
}
