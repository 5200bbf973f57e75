// Stand-in for the JPush SMS SDK's obfuscated log helper c.i, which c.p calls; its lines go to util.Logger.
package cn.jpush.sms.c;

import cn.jpush.sms.util.Logger;

public final class i {

    public static void b(String message) {
        Logger.debug(message);
    }
}
