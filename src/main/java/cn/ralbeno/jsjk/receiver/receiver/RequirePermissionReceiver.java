/*
 * Passes an int code and a query string from a "REQUIRE_PERMISSION_ACTION" broadcast to the
 * registered RequirePermissionCallback. Nothing is delivered until setCallback has been called.
 */
package cn.ralbeno.jsjk.receiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.receiver.callback.RequirePermissionCallback;

public class RequirePermissionReceiver extends BroadcastReceiver {

    private RequirePermissionCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(intent)) return;
        if ("REQUIRE_PERMISSION_ACTION".equals(intent.getAction())) {
            if (ObjectUtil.isNotNull(callback)) {
                // This falls back to 0 when the sender put no "requirePermission" extra, so the
                // callback cannot tell a missing code from an explicit 0.
                int requirePermission = intent.getIntExtra("requirePermission", 0);
                // This is null when the "INTENT_REQUIRE_PERMISSION_QUERY" extra is absent, and it
                // is passed on without a check.
                String query = intent.getStringExtra("INTENT_REQUIRE_PERMISSION_QUERY");
                callback.onReceiveCreateRequirePermission(requirePermission, query);
            }
        }
    }

    public void setCallback(RequirePermissionCallback callback) {
        this.callback = callback;
    }
}
