package cn.ralbeno.jsjk.controller.fragment.callback;

/**
 * @ClassName MyFragmentCallback
 * @Description MyFragment回调函数接口
 */
public interface MyFragmentCallback {

    /**
     * 打开app的应用设置界面
     */
    void openSettingCallBack();

}
