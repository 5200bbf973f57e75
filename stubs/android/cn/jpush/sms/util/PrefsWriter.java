// Stand-in for the JPush SMS SDK's PrefsWriter: writes the SDK's own SharedPreferences.
package cn.jpush.sms.util;

import android.content.Context;

public class PrefsWriter {

    public static void put(Context context, String key, long value) {
        context.getSharedPreferences(PrefsReader.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
