/*
 * Stores each location update as JSON: onLocationChanged builds a GpsDTO from the coordinates and
 * the current time, serializes it with the shared Gson instance and hands it to SPUtil.setGps,
 * while the status and provider callbacks only log.
 */
package cn.ralbeno.jsjk.listener;

import android.location.Location;
import android.os.Bundle;

import cn.hutool.core.date.DateUtil;
import cn.ralbeno.jsjk.application.MyApplication;
import cn.ralbeno.jsjk.model.dto.GpsDTO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import com.google.gson.Gson;

import java.time.LocalDateTime;

public class LocationListener implements android.location.LocationListener {
    Gson gson = new Gson();
    //监听经纬度的改变，更新经纬度值
    @Override
    public void onLocationChanged(Location location) {
        Double longitude = location.getLongitude();
        Double latitude = location.getLatitude();

        GpsDTO gpsDTO = new GpsDTO();
        // The boxed Double values supply their decimal text through toString.
        gpsDTO.setLongitude(longitude.toString());
        gpsDTO.setLatitude(latitude.toString());
        // The timestamp is when the callback runs, not the fix time carried by the Location.
        gpsDTO.setPositionTime(DateUtil.formatLocalDateTime(LocalDateTime.now()));

        String json = gson.toJson(gpsDTO);
        SPUtil.getInstance(MyApplication.context).setGps(json);

        LogUtil.i("经度："+longitude+"纬度："+latitude,true);
    }

    //当位置状态变化时回调方法
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //处理位置状态变化的回调
        LogUtil.i("处理位置状态变化的回调");
    }

    @Override
    public void onProviderEnabled(String provider) {
        //处理位置提供者启用的回调
        LogUtil.i("处理位置提供者启用的回调");
    }

    @Override
    public void onProviderDisabled(String provider) {
        //处理位置提供者禁用的回调
        LogUtil.i("处理位置提供者禁用的回调");
    }
}
