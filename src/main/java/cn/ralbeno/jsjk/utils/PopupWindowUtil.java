/*
 * A BasePopupWindow subclass that adds only a Context constructor; callers set the content view
 * and show or dismiss it themselves.
 */
package cn.ralbeno.jsjk.utils;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描述：弹出窗口，内容由调用方setContentView设置
 */
public class PopupWindowUtil extends BasePopupWindow {

    public PopupWindowUtil(Context context) {
        super(context);
    }
}
