// Stand-in for the UTE watch SDK's BloodPressureInfo bean (com.yc.utesdk); the app reads none of its members.
package com.yc.utesdk.bean;

public class BloodPressureInfo {
}
