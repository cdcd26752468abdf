package cn.ralbeno.jsjk.receiver.callback;

/**
 * Carries an int request code together with the query String.
 */
public interface RequirePermissionCallback {

    void onReceiveCreateRequirePermission(int requestCode, String query);

}
