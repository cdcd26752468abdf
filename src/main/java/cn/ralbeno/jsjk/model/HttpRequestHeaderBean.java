/*
 * Builds request headers from the stored login info when the object is constructed. Without login
 * info, the map is left empty.
 */
package cn.ralbeno.jsjk.model;

import android.content.Context;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestHeaderBean {
    private Map<String, String> headerMap;

    public HttpRequestHeaderBean(Context context) {
        // headerMap is still null when the constructor starts, so this branch always runs.
        if (ObjectUtil.isEmpty(headerMap)) {
            headerMap = new HashMap<>();
            // If no login info is stored, callers get an empty map, not null.
            if (ObjectUtil.isNotNull(SPUtil.getInstance(context).getLoginInfo())) {
                headerMap.put("ACCESS_TOKEN", SPUtil.getInstance(context).getLoginInfo().getAccessToken());
                headerMap.put("androidId", SPUtil.getInstance(context).getAndroidId());
                headerMap.put("scene", "1");
                // The same token is sent twice: raw under ACCESS_TOKEN, and with a "Bearer "
                // prefix under Authorization.
                headerMap.put("Authorization", "Bearer " + SPUtil.getInstance(context).getLoginInfo().getAccessToken());
            }
        }
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }
}
