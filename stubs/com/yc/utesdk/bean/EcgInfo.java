// Stand-in for the UTE watch SDK's EcgInfo bean (com.yc.utesdk): an ECG packet as text like "[12.0,-3.0]" and its minute.
package com.yc.utesdk.bean;

import java.util.List;
import java.util.stream.Collectors;

public class EcgInfo {
    private final String realEcgValueArray;
    private final String calendarTime;

    public EcgInfo(List<Double> samples, String calendarTime) {
        this.realEcgValueArray = samples.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
        this.calendarTime = calendarTime;
    }

    public String getRealEcgValueArray() {
        return realEcgValueArray;
    }

    public String getCalendarTime() {
        return calendarTime;
    }
}
