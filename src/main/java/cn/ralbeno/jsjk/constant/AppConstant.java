package cn.ralbeno.jsjk.constant;

import android.os.Environment;

/**
 * 描述：常量
 **/
public class AppConstant {

    /**
     * https协议
     */
    public static final int NET_PROTOCOL_TYPE_HTTPS = 0;

    /**
     * http协议
     */
    public static final int NET_PROTOCOL_TYPE_HTTP = 1;

    /**
     * 文件夹名称
     */
    public static final String FILE_FOLDER = "/huawei";

    /**
     * 文件根路径
     */
    public static final String FILE_PATH_ROOT = Environment.getExternalStorageDirectory().getPath();

    /**
     * 文件路径
     */
    public static final String FILE_PATH = FILE_PATH_ROOT + FILE_FOLDER + "/";

    /**
     * 地址前缀http小写
     */
    public static final String PRE_HTTP_LOWER = "http://";

    /**
     * 地址前缀https小写
     */
    public static final String PRE_HTTPS_LOWER = "https://";

}
