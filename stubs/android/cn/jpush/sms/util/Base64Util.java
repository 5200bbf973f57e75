// Stand-in for the JPush SMS SDK's Base64Util: android.util.Base64 with the caller's flags.
package cn.jpush.sms.util;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
