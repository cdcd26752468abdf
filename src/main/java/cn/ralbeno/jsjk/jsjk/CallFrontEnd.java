/*
 * Keeps one Gson instance per object and has two entry points that each take a ResponseVueVO.
 */
package cn.ralbeno.jsjk.jsjk;

import cn.ralbeno.jsjk.model.vue.ResponseVueVO;

import com.google.gson.Gson;

public class CallFrontEnd {

    private Gson gson = new Gson();

    public void searchBluetoothList(ResponseVueVO vo) {
    }


    public void bluetoothStatus(ResponseVueVO vo) {

    }
}
