/*
 * Enumerates ECG analysis results, each as a string code and a Chinese label, following the code
 * table listed with the constants.
 */
package cn.ralbeno.jsjk.enums;

public enum EcgSymptomEnum {
  //0:正常窦性心律  1:窦性心动过速   2:窦性心动过缓  3:窦性停搏  4:病态窦房结  5:阵发性室上性心动过速
  //6:阵发性室性心动过速  7:房扑   8:房颤 9:室扑  10:室颤    11:预激综合征    12:疑似心律不齐   13:疑似极度心动过速
  //14:疑似极度心动过缓  15:疑似心跳暂停  16:单发室早  17:成对室早  18:室性二联律   19:室性三联律 20:单发室上早  21:成对室上早  22:室上性二联律 23:室上性三联律   99:不确定
  NORMAL_SINUS_RHYTHM("0", "正常窦性心律"),
  SINUS_TACHYCARDIA("1", "窦性心动过速"),
  SINUS_BRADYCARDIA("2", "窦性心动过缓"),
  SINUS_ARREST("3", "窦性停搏"),
  PATHOLOGICAL_SINUS_NODE("4", "病态窦房结"),
  P_S_TACHYCARDIA("5", "阵发性室上性心动过速"),
  P_V_TACHYCARDIA("6", "阵发性室性心动过速"),
  ATRIAL_FLUTTER("7", "房扑"),
  ATRIAL_FIBRILLATION("8", "房颤"),
  ROOM_FLUTTER("9", "室扑"),
  VENTRICULAR_FIBRILLATION("10", "室颤"),
  PRE_EXCITATION_SYNDROME("11", "预激综合征"),
  SUSPECTED_ARRHYTHMIA("12", "疑似心律不齐"),
  S_EXTREME_TACHYCARDIA("13", "疑似极度心动过速"),
  S_EXTREME_BRADYCARDIA("14", "疑似极度心动过缓"),
  SUSPECTED_CARDIAC_ARREST("15", "疑似心跳暂停"),
  SINGLE_SHOT("16", "单发室早"),
  PPVC("17", "成对室早"),
  VENTRICULAR_BIGEMINY("18", "室性二联律"),
  VENTRICULAR_TRIAD("19", "室性三联律"),
  SINGLE_SHOT_UP("20", "单发室上早"),
  PPVC_UP("21", "成对室上早"),
  SUPRAVENTRICULAR_DYCARDIA("22", "室上性二联律"),
  SUPRAVENTRICULAR_TRIAD("23", "室上性三联律"),
  UNCERTAIN("99", "不确定"),
  /**
   * Codes run from "0" to "23" and then jump to "99" for UNCERTAIN. Unlike the other enums here,
   * this one has no lookup method, so mapping a code back to a constant means scanning values()
   * and comparing getValue().
   */
  ;

  /**
   * Stored as a String, so comparisons must use equals with strings such as "16", not ints.
   */
  private String value;
  private String label;

  EcgSymptomEnum(String value, String label) {
    this.value = value;
    this.label = label;
  }

  public String getValue() {
    return value;
  }

  public String getLabel() {
    return label;
  }
}
