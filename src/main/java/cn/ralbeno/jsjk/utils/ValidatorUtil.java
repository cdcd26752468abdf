/*
 * Checks whether a string is an 11-digit phone number with an optional leading plus and 1 to 3
 * digits.
 */
package cn.ralbeno.jsjk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证相关工具类
 */
public class ValidatorUtil {

    /**
     * 手机号校验
     * @param text 文本内容
     * @return 是否符合规则
     */
    public static Boolean isValidPhoneNumber(String text){
        // "12345678901" matches, as does a plus, two digits and 11 more, but 10 bare digits fail.
        // A null text throws NullPointerException.
        Pattern pattern = Pattern.compile("^(\\+\\d{1,3})?\\d{11}$");
        // 创建匹配器
        Matcher matcher = pattern.matcher(text);
        // 判断是否匹配
        return matcher.matches();
    }
}
