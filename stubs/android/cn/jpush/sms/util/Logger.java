// Stand-in for the JPush SMS SDK's Logger: its lines go to android.util.Log under the tag "SMSSDK".
package cn.jpush.sms.util;

import android.util.Log;

import cn.jpush.sms.model.CodeInfo;

public class Logger {
    private static final String TAG = "SMSSDK";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void info(CodeInfo codeInfo) {
        if (codeInfo == null) {
            Log.i(TAG, "codeInfo null");
            return;
        }
        Log.i(TAG, "phone:" + codeInfo.getPhone() + ",type:" + codeInfo.getType() + ",status:" + codeInfo.getStatus()
                + ",message:" + codeInfo.getMessage() + ",uuid:" + codeInfo.getUuid());
    }
}
