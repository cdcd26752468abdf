/*
 * Single-method listener whose one method takes a String argument and returns nothing.
 */
package cn.ralbeno.jsjk.receiver.callback;

public interface MyJumpCallback {

    void onReceiveMyJump(String data);

}
