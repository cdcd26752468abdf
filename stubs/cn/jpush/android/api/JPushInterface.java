// Stand-in for the JPush push service API (cn.jpush.android.api.JPushInterface): no push server; it keeps what the app gave it.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static volatile boolean debugMode, initialised;
    public static volatile int lastSequence;
    public static volatile String lastAlias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialised = true;
    }

    /**
     * Only records them; JPush sends the alias to its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        lastSequence = sequence;
        lastAlias = alias;
    }
}
