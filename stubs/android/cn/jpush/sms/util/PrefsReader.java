// Stand-in for the JPush SMS SDK's PrefsReader: reads the SDK's own SharedPreferences.
package cn.jpush.sms.util;

import android.content.Context;

public class PrefsReader {
    static final String PREFS_NAME = "sms_sdk";

    public static Long get(Context context, String key, long defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }
}
