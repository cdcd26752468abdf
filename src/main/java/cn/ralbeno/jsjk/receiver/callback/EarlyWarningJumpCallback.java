/*
 * Listener receiving the earlyWarningJump string extra, possibly null, from
 * EarlyWarningJumpReceiver.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface EarlyWarningJumpCallback {

    void onReceiveEarlyWarningJump(String earlyWarningJump);

}
