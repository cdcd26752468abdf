/*
 * Turns an unanswered device command into a failure callback. A caller records the command it sent
 * with setCommandTimeOut, which stores the type and restarts one shared 3-second countdown. If
 * cancelCommandTimeOut is not called before the countdown ends, the timer's onFinish passes the
 * stored type to onCommandTimeOut. That method logs it and maps it through a switch to a failure
 * callback, mostly on the UteListenerManager singleton and usually with a false success flag.
 * Because there is a single timer and a single stored type, only the most recently started command
 * can time out, and starting a new one replaces the pending one.
 */
package com.yc.utesdk.command;

import android.os.CountDownTimer;

import com.yc.utesdk.listener.UteListenerManager;
import com.yc.utesdk.log.LogUtils;
import com.yc.utesdk.utils.open.SPUtil;

/**
 * 指令 超时 统一回调 处理
 */
public class CommandTimeOutUtils {
    /**
     * Holds the shared object; it stays null until the first getInstance call creates it.
     */
    public static CommandTimeOutUtils instance = null;
    /**
     * One countdown of 3000 ms with ticks every 1000 ms, shared by every command type. Only its
     * end is handled, so it acts as a single 3-second deadline, and restarting it moves that
     * deadline.
     */
    public final TimeOutTimer timeoutTimer = new TimeOutTimer(3000, 1000);

    /**
     * Type of the command most recently passed to setCommandTimeOut. The timer reads it when the
     * countdown ends, so a timeout is reported for whatever value it holds at that moment. It
     * starts at 0, which has no case in the switch, and cancelling the timer does not reset it.
     */
    public int commandType = 0;

    /**
     * Creates the instance on the first call and returns the same object on later ones, so every
     * caller shares one timer and one stored command type.
     */
    public static CommandTimeOutUtils getInstance() {
        if (instance == null) {
            instance = new CommandTimeOutUtils();
        }
        return instance;
    }

    /**
     * Called when the awaited reply arrives, so that onFinish does not fire for the pending
     * command. The stored commandType is kept: it is logged here and is still returned by
     * getCommandType afterwards.
     */
    public void cancelCommandTimeOut() {
        LogUtils.i("关闭命令 commandType = " + commandType);
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Returns the last type set, even after the timer has been cancelled or has already fired.
     */
    public int getCommandType() {
        return commandType;
    }

    /**
     * Within the shown code it is touched only by onCommandTimeOut, which raises it, logs it and
     * sets it back to 0. So unless other code writes it in between, each timeout log line reads 1.
     */
    public int timeoutCount = 0;

    /**
     * Reports a timeout for the given type. That is normally the stored commandType handed over by
     * the timer, but a direct caller can pass any value. The method is synchronized on this
     * instance, so two calls never dispatch at once. Types without a case, such as 0, 10, 39 or
     * 175, are only logged and produce no callback.
     */
    public final synchronized void onCommandTimeOut(int commandType) {
        timeoutCount++;
        String log = "指令 " + commandType + " 超时了 " + timeoutCount + " 次";
        LogUtils.i(log);
        timeoutCount = 0;

        // Maps a command type to the method that reports its failure. The second argument is a
        // fixed code chosen per case and is not the case number: type 4 sends
        // onSimpleCallback(false, 12), and type 106 sends onMoodPressureStatus(false, 108).
        switch (commandType) {
            case 1:
                UteListenerManager.getInstance().queryFirmwareVersionFail();
                break;

            case 2:
                UteListenerManager.getInstance().queryDeviceUiVersionFail();
                break;
            case 3:
                UteListenerManager.getInstance().queryDeviceBatteryFail();
                break;
            // onSimpleCallback codes by type: 4, 5 and 8 use 12 to 14; 63 and 64 use 15 and 16; 66
            // to 75 use 18 to 27; 172 and 173 use 28 and 29; 179 to 181 use 30 to 32; 187 uses 33;
            // and 188 and 189 use 36 and 37.
            case 4:
                UteListenerManager.getInstance().onSimpleCallback(false, 12);
                break;
            case 5:
                UteListenerManager.getInstance().onSimpleCallback(false, 13);
                break;
            case 6:
                UteListenerManager.getInstance().onStepSyncFail();
                break;
            case 7:
                UteListenerManager.getInstance().onSleepSyncFail();
                break;
            case 8:
                UteListenerManager.getInstance().onSimpleCallback(false, 14);
                break;
            case 9:
                UteListenerManager.getInstance().queryDeviceDspVersionFail();
                break;
            // Types 11 through 18 map in order to onDeviceAlarmStatus codes 1 through 8; types 190
            // and 191 further down continue with codes 9 and 10.
            case 11:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 1);
                break;
            case 12:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 2);
                break;
            case 13:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 3);
                break;
            case 14:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 4);
                break;
            case 15:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 5);
                break;
            case 16:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 6);
                break;
            case 17:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 7);
                break;
            case 18:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 8);
                break;
            case 19:
                // Type 19 reports a heart-rate sync failure. The onHeartRateStatus failures are
                // spread over the switch: types 20 to 23 send codes 1 to 4, 152 sends 6, 154 and
                // 155 send 7 and 8, 177 and 178 send 9 and 10, and 193 sends 11.
                UteListenerManager.getInstance().onHeartRateSyncFail();
                break;
            case 20:
                UteListenerManager.getInstance().onHeartRateStatus(false, 1);
                break;
            case 21:
                UteListenerManager.getInstance().onHeartRateStatus(false, 2);
                break;
            case 22:
                UteListenerManager.getInstance().onHeartRateStatus(false, 3);
                break;
            case 23:
                UteListenerManager.getInstance().onHeartRateStatus(false, 4);
                break;
            case 24:
                UteListenerManager.getInstance().onBloodPressureSyncFail();
                break;
            case 25:
                UteListenerManager.getInstance().onBloodPressureStatus(false, 1);
                break;
            case 26:
                UteListenerManager.getInstance().onBloodPressureStatus(false, 2);
                break;
            case 27:
                UteListenerManager.getInstance().onOxygenSyncFail();
                break;
            case 28:
                UteListenerManager.getInstance().onOxygenStatus(false, 1);
                break;
            case 29:
                UteListenerManager.getInstance().onOxygenStatus(false, 3);
                break;
            case 30:
                UteListenerManager.getInstance().onOxygenStatus(false, 6);
                break;
            case 31:
                UteListenerManager.getInstance().onOxygenStatus(false, 7);
                break;
            case 32:
                UteListenerManager.getInstance().onTemperatureSyncFail();
                break;
            case 33:
                UteListenerManager.getInstance().onTemperatureStatus(false, 1);
                break;
            case 34:
                UteListenerManager.getInstance().onTemperatureStatus(false, 3);
                break;
            case 35:
                UteListenerManager.getInstance().onTemperatureStatus(false, 4);
                break;
            case 36:
                UteListenerManager.getInstance().onTemperatureStatus(false, 5);
                break;
            case 37:
                UteListenerManager.getInstance().onTemperatureStatus(false, 6);
                break;
            case 38:
                UteListenerManager.getInstance().onTemperatureStatus(false, 7);
                break;
            case 40:
                UteListenerManager.getInstance().onBodyFatStatus(false, 1);
                break;
            case 41:
                UteListenerManager.getInstance().onBodyFatStatus(false, 2);
                break;
            case 42:
                UteListenerManager.getInstance().onBodyFatStatus(false, 7);
                break;
            // Types 43 and 176 share one branch, so both end in onEcgSyncFail.
            case 43:
            case 176:
                UteListenerManager.getInstance().onEcgSyncFail();
                break;
            case 44:
                UteListenerManager.getInstance().onEcgStatus(false, 1);
                break;
            case 45:
                UteListenerManager.getInstance().onBreathingRateSyncFail();
                break;
            case 46:
                UteListenerManager.getInstance().onBreathingRateStatus(false, 1);
                break;
            case 47:
                UteListenerManager.getInstance().onBreathingRateStatus(false, 2);
                break;
            case 48:
                UteListenerManager.getInstance().onBreathingRateStatus(false, 4);
                break;
            case 49:
                UteListenerManager.getInstance().onBreathingRateStatus(false, 5);
                break;
            case 50:
                UteListenerManager.getInstance().onBreathingRateStatus(false, 6);
                break;
            case 51:
                UteListenerManager.getInstance().onMultiSportsSyncFail();
                break;
            case 52:
                // Where a callback also expects result values, fixed placeholders take their
                // place: -1 for the numbers here, and null in cases such as 58, 80 and 87.
                UteListenerManager.getInstance().onQuerySportsMode(false, -1, -1);
                break;
            case 53:
                UteListenerManager.getInstance().onMultiSportsStatus(false, 1, -1);
                break;
            case 54:
                UteListenerManager.getInstance().onMultiSportsStatus(false, 0, -1);
                break;
            case 55:
                UteListenerManager.getInstance().onMultiSportsStatus(false, 2, -1);
                break;
            case 56:
                UteListenerManager.getInstance().onMultiSportsStatus(false, 3, -1);
                break;
            case 57:
                UteListenerManager.getInstance().onMultiSportsStatus(false, 4, -1);
                break;
            case 58:
                UteListenerManager.getInstance().onQuerySportsModeList(false, -1, -1, null);
                break;
            case 59:
                UteListenerManager.getInstance().onSetSportsModeList(false);
                break;
            case 60:
                UteListenerManager.getInstance().onDeviceMusicStatus(false, 1);
                break;
            case 61:
                UteListenerManager.getInstance().onDeviceMusicStatus(false, 3);
                break;
            case 62:
                UteListenerManager.getInstance().onDeviceMusicStatus(false, 8);
                break;
            case 63:
                UteListenerManager.getInstance().onSimpleCallback(false, 15);
                break;
            case 64:
                UteListenerManager.getInstance().onSimpleCallback(false, 16);
                break;
            case 65:
                UteListenerManager.getInstance().onQueryRemindDisplay(false);
                break;

            case 66:
                UteListenerManager.getInstance().onSimpleCallback(false, 18);
                break;
            case 67:
                UteListenerManager.getInstance().onSimpleCallback(false, 19);
                break;
            case 68:
                UteListenerManager.getInstance().onSimpleCallback(false, 20);
                break;
            case 69:
                UteListenerManager.getInstance().onSimpleCallback(false, 21);
                break;
            case 70:
                UteListenerManager.getInstance().onSimpleCallback(false, 22);
                break;
            case 71:
                UteListenerManager.getInstance().onSimpleCallback(false, 23);
                break;
            case 72:
                UteListenerManager.getInstance().onSimpleCallback(false, 24);
                break;
            case 73:
                UteListenerManager.getInstance().onSimpleCallback(false, 25);
                break;
            case 74:
                UteListenerManager.getInstance().onSimpleCallback(false, 26);
                break;
            case 75:
                UteListenerManager.getInstance().onSimpleCallback(false, 27);
                break;
            case 76:
                UteListenerManager.getInstance().onDeviceCameraStatus(false, 2);
                break;
            case 77:
                UteListenerManager.getInstance().onDeviceCameraStatus(false, 1);
                break;
            case 78:
                UteListenerManager.getInstance().onQueryCurrentLanguage(false, 0);
                break;
            case 79:
                UteListenerManager.getInstance().onDeviceLanguageStatus(false, 0);
                break;
            case 80:
                UteListenerManager.getInstance().onDeviceShortcutSwitch(false, null);
                break;
            case 81:
                UteListenerManager.getInstance().onDeviceShortcutSwitchStatus(false, null);
                break;

            case 82:
                UteListenerManager.getInstance().onCommonInterfaceSdkToBle(2);
                break;

            case 83:
                UteListenerManager.getInstance().onCommonInterfaceBleToSdk(4, null);
                break;

            case 84:
                UteListenerManager.getInstance().onContactsSyncStatus(2); //联系人同步异常
                break;
            case 85:
                UteListenerManager.getInstance().onWatchFaceOnlineStatus(1);
                break;
            case 86:
                UteListenerManager.getInstance().onWatchFaceOnlineStatus(3);
                break;
            case 87:
                UteListenerManager.getInstance().onDeviceBt3State(false, null);
                break;
            case 88:
                UteListenerManager.getInstance().onDeviceBt3Switch(false, 1);
                break;
            case 89:
                UteListenerManager.getInstance().onDeviceBt3Switch(false, 0);
                break;

            case 90:
                UteListenerManager.getInstance().onTodayTargetStatus(false, 1);
                break;
            case 91:
                UteListenerManager.getInstance().onTodayTargetStatus(false, 2);
                break;
            case 92:
                UteListenerManager.getInstance().onTodayTargetStatus(false, 3);
                break;
            case 93:
                UteListenerManager.getInstance().onTodayTargetStatus(false, 4);
                break;
            case 94:
                UteListenerManager.getInstance().onTodayTargetStatus(false, 5);
                break;

            case 95:
                UteListenerManager.getInstance().onStandingTimeSyncFail();
                break;
            case 96:
                // For these two types the code argument is the literal 1000 or 1003, unlike type
                // 98 below, which reads its code from stored settings.
                UteListenerManager.getInstance().onCallRemindStatus(false, 1000);
                break;
            case 97:
                UteListenerManager.getInstance().onCallRemindStatus(false, 1003);
                break;
            case 98:
                // This code is not fixed: it is read from SPUtil when the timeout fires. A stored
                // 0 reports through onCallRemindStatus, and any other value reports through
                // onSmsAppRemindStatus; for example, a stored 2 gives onSmsAppRemindStatus(false,
                // 2).
                int type = SPUtil.getInstance().getRemindMessageType();
                if (type == 0) {
                    UteListenerManager.getInstance().onCallRemindStatus(false, type);
                } else {
                    UteListenerManager.getInstance().onSmsAppRemindStatus(false, type);
                }
                break;
            case 99:
                UteListenerManager.getInstance().onMoodPressureSyncFail();
                break;
            case 100:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 100);
                break;
            case 101:
                // Types 101 and 105 pass no success flag; they hand null as the data to the
                // real-time and sensor callbacks.
                UteListenerManager.getInstance().onMoodPressureRealTime(null);
                break;
            case 102:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 102);
                break;
            case 103:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 103);
                break;
            case 104:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 104);
                break;
            case 105:
                UteListenerManager.getInstance().onMoodPressureSensor(null);
                break;
            case 106:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 108);
                break;

            case 107:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 110);
                break;
            case 108:
                UteListenerManager.getInstance().onMoodPressureStatus(false, 111);
                break;
            case 109:
                UteListenerManager.getInstance().onQuerySosContactsCount(false, 0);
                break;
            case 110:
                UteListenerManager.getInstance().onSosContactsSync(3);
                break;
            case 111:
                UteListenerManager.getInstance().onQuickReplySmsStatus(false, 1);
                break;
            case 112:
                UteListenerManager.getInstance().onQuickReplySmsStatus(false, 2);
                break;
            case 113:
                UteListenerManager.getInstance().onQuickReplySmsStatus(false, 4);
                break;
            case 114:
                UteListenerManager.getInstance().onQuickReplySmsStatus(false, 5);
                break;
            case 115:
                UteListenerManager.getInstance().onQuickReplySmsStatus(false, 6);
                break;
            case 116:
                // Same lookup as type 98, but narrower. A stored 0 goes to onCallRemindStatus and
                // 3 goes to onSmsAppRemindStatus; any other stored value, such as 1, leads to no
                // callback at all.
                int type2 = SPUtil.getInstance().getRemindMessageType();
                if (type2 == 0) {
                    UteListenerManager.getInstance().onCallRemindStatus(false, type2);
                } else if (type2 == 3) {
                    UteListenerManager.getInstance().onSmsAppRemindStatus(false, type2);
                }
                break;
            case 117:
                UteListenerManager.getInstance().onDeviceLabelAlarmStatus(false, 2);
                break;
            case 118:
                UteListenerManager.getInstance().onDeviceLabelAlarmStatus(false, 1);
                break;
            case 119:
                UteListenerManager.getInstance().onMultiSportTargetStatus(false, 1);
                break;
            case 120:
                UteListenerManager.getInstance().onMultiSportTargetStatus(false, 2);
                break;
            case 121:
                UteListenerManager.getInstance().onMultiSportTargetStatus(false, 3);
                break;
            case 122:
                UteListenerManager.getInstance().onMultiSportTargetStatus(false, 4);
                break;
            case 123:
                UteListenerManager.getInstance().onDeviceWidgetStatus(false, 1);
                break;
            case 124:
                UteListenerManager.getInstance().onDeviceWidgetStatus(false, 2);
                break;
            case 125:
                UteListenerManager.getInstance().onCsbpStatus(false, 1);
                break;
            case 126:
                UteListenerManager.getInstance().onCsbpStatus(false, 4);
                break;
            case 127:
                UteListenerManager.getInstance().onCsbpStatus(false, 5);
                break;
            case 128:
                UteListenerManager.getInstance().onCsbpStatus(false, 7);
                break;
            case 129:
                UteListenerManager.getInstance().onCsbpStatus(false, 8);
                break;
            case 130:
                UteListenerManager.getInstance().onCsbpStatus(false, 9);
                break;
            case 131:
                UteListenerManager.getInstance().onCsbpStatus(false, 14);
                break;
            case 132:
                UteListenerManager.getInstance().onCsbpStatus(false, 15);
                break;
            case 133:
                UteListenerManager.getInstance().onCsbpStatus(false, 18);
                break;
            case 134:
                UteListenerManager.getInstance().onCsbpStatus(false, 19);
                break;
            case 135:
                UteListenerManager.getInstance().onElbpStatus(false, 3);
                break;
            case 136:
                UteListenerManager.getInstance().onElbpStatus(false, 4);
                break;
            case 137:
                UteListenerManager.getInstance().onElbpStatus(false, 8);
                break;
            case 138:
                UteListenerManager.getInstance().onElbpPpgDataSyncFail();
                break;
            case 139:
                UteListenerManager.getInstance().onElbpMiddleDataSyncFail();
                break;
            case 140:
                // Contacts sync failure for this type reports code 5, while type 84 above reports
                // code 2 through the same method.
                UteListenerManager.getInstance().onContactsSyncStatus(5);
                break;
            case 141:
                UteListenerManager.getInstance().onElbpStatus(false, 11);
                break;
            case 142:
                UteListenerManager.getInstance().onElbpStatus(false, 12);
                break;
            case 143:
                // Continues the onTodayTargetStatus codes of types 90 to 94, which send 1 to 5,
                // with code 6.
                UteListenerManager.getInstance().onTodayTargetStatus(false, 6);
                break;
            case 144:
                UteListenerManager.getInstance().onActivityTimeSyncFail();
                break;
            case 145:
                UteListenerManager.getInstance().queryLocalWatchFaceFail();
                break;
            case 146:
                UteListenerManager.getInstance().setLocalWatchFaceStatus(2, -1);
                break;
            case 147:
                UteListenerManager.getInstance().onSosContactsStatus(false, 4);
                break;
            case 148:
                UteListenerManager.getInstance().onSosContactsStatus(false, 5);
                break;
            case 149:
                UteListenerManager.getInstance().onBlutoothDisconnectReminder(false, 3);
                break;
            case 150:
                UteListenerManager.getInstance().onBlutoothDisconnectReminder(false, 1);
                break;
            case 151:
                UteListenerManager.getInstance().onBlutoothDisconnectReminder(false, 2);
                break;
            case 152:
                UteListenerManager.getInstance().onHeartRateStatus(false, 6);
                break;
            case 153:
                UteListenerManager.getInstance().onHeartRateRestSyncFail();
                break;
            case 154:
                UteListenerManager.getInstance().onHeartRateStatus(false, 7);
                break;
            case 155:
                UteListenerManager.getInstance().onHeartRateStatus(false, 8);
                break;

            case 156:
                UteListenerManager.getInstance().onSportsLocation(false, 6);
                break;
            case 157:
                UteListenerManager.getInstance().onSportsLocation(false, 7);
                break;
            case 158:
                UteListenerManager.getInstance().onSportsLocation(false, 9);
                break;

            case 159:
                UteListenerManager.getInstance().onDeleteWatchFaceOnline(7);
                break;
            case 160:
                UteListenerManager.getInstance().onSyncHeartRateAndOxygenSuccess(false, null);
                break;
            case 161:
                UteListenerManager.getInstance().onElbsStatus(false, 1);
                break;
            case 162:
                UteListenerManager.getInstance().onElbsStatus(false, 2);
                break;
            case 163:
                UteListenerManager.getInstance().onElbsStatus(false, 6);
                break;

            case 164:
                UteListenerManager.getInstance().onElHRVStatus(false, 1);
                break;
            case 165:
                UteListenerManager.getInstance().onElHRVStatus(false, 2);
                break;
            case 166:
                UteListenerManager.getInstance().onElHRVStatus(false, 6);
                break;

            case 167:
                UteListenerManager.getInstance().onElComplexStatus(false, 1);
                break;
            case 168:
                UteListenerManager.getInstance().onElComplexStatus(false, 2);
                break;
            case 169:
                UteListenerManager.getInstance().onElComplexStatus(false, 6);
                break;

            case 170:
                UteListenerManager.getInstance().onElbpStatus(false, 13);
                break;
            case 171:
                UteListenerManager.getInstance().onElbpStatus(false, 14);
                break;

            case 172:
                UteListenerManager.getInstance().onSimpleCallback(false, 28);
                break;
            case 173:
                UteListenerManager.getInstance().onSimpleCallback(false, 29);
                break;
            case 174:
                UteListenerManager.getInstance().onDeviceQRCodeState(3);
                break;

            case 177:
                UteListenerManager.getInstance().onHeartRateStatus(false, 9);
                break;

            case 178:
                UteListenerManager.getInstance().onHeartRateStatus(false, 10);
                break;

            case 179:
                UteListenerManager.getInstance().onSimpleCallback(false, 30);
                break;

            case 180:
                UteListenerManager.getInstance().onSimpleCallback(false, 31);
                break;

            case 181:
                UteListenerManager.getInstance().onSimpleCallback(false, 32);
                break;

            // More onElbpStatus failures. Together with types 135 to 137, 141, 142, 170 and 171
            // above, they cover codes 3, 4, 8, 11 to 14, 16, 18 and 19.
            case 182:
                UteListenerManager.getInstance().onElbpStatus(false, 16);
                break;

            case 183:
                UteListenerManager.getInstance().onElbpStatus(false, 18);
                break;

            case 184:
                UteListenerManager.getInstance().onElbpStatus(false, 19);
                break;

            case 185:
                UteListenerManager.getInstance().onElbpAlgorithmVersion(false, "");
                break;

            case 186:
                UteListenerManager.getInstance().onDeviceMusicStatus(false, 9);
                break;

            case 187:
                UteListenerManager.getInstance().onSimpleCallback(false, 33);
                break;

            case 188:
                UteListenerManager.getInstance().onSimpleCallback(false, 36);
                break;

            case 189:
                UteListenerManager.getInstance().onSimpleCallback(false, 37);
                break;

            case 190:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 9);
                break;

            case 191:
                UteListenerManager.getInstance().onDeviceAlarmStatus(false, 10);
                break;

            case 192:
                // The only case that does not go through UteListenerManager: it calls
                // cyweeSwimDataSyncFinish on WriteCommandToBLE and passes true.
                WriteCommandToBLE.getInstance().cyweeSwimDataSyncFinish(true);
                break;

            case 193:
                UteListenerManager.getInstance().onHeartRateStatus(false, 11);
                break;

            // Unmatched types end here, so nothing is reported beyond the log line written above.
            default:
                break;
        }
    }


    /**
     * An inner, non-static class, so that onFinish can read the enclosing instance's current
     * commandType without it being passed in.
     */
    public class TimeOutTimer extends CountDownTimer {
        /**
         * As in Android's CountDownTimer, millisInFuture is the full window and countDownInterval
         * is the tick spacing; the only instance uses 3000 and 1000.
         */
        public TimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks are ignored; only the end of the countdown matters.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * Runs once when 3000 ms pass without a cancel; a cancelCommandTimeOut call or a restart
         * through setCommandTimeOut stops this pending call.
         */
        @Override
        public void onFinish() {
            // Reads the field when the countdown ends, not when it started. If
            // setCommandTimeOut(5) follows setCommandTimeOut(3) within 3 s, the timeout is
            // reported for type 5 only, and type 3 is never reported.
            onCommandTimeOut(commandType);
        }
    }

    /**
     * 设置指令超时时间
     * commandType 当前指定的具体指令
     */
    public void setCommandTimeOut(int commandType) {
        // The type is stored before the timer restarts, so the onFinish of this countdown cannot
        // see an older value.
        this.commandType = commandType;
        LogUtils.i("开启命令 commandType=" + commandType);
        if (null != timeoutTimer) {
            // The running countdown is cancelled first, so start() begins one fresh 3 s window.
            // Two commands sent 2 s apart therefore time out once, 5 s after the first one.
            timeoutTimer.cancel();
            timeoutTimer.start();
        }
    }

}
