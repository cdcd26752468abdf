package cn.ralbeno.jsjk.utils;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;

/**
 * 心电算法请求签名
 */
public class EcgUtil {

    /**
     * content的JSON串拼接密钥后取MD5（32位小写十六进制）
     */
    public static String getSign(String contentJson, String key) {
        return SecureUtil.md5(StrUtil.nullToEmpty(contentJson) + StrUtil.nullToEmpty(key));
    }
}
