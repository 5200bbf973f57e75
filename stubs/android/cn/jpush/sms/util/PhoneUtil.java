// Stand-in for the JPush SMS SDK's PhoneUtil: a phone number is eleven digits (the SDK's own c.q checks).
package cn.jpush.sms.util;

import cn.jpush.sms.c.q;

public class PhoneUtil {

    public static boolean isValidPhone(String phone) {
        return !q.a(phone) && q.b(phone);
    }
}
