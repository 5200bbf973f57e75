// Stand-in for the JPush SMS SDK's Config: the service addresses (a reserved .example host that c.p's "sdk.sms" rule admits by name) and the request interval.
package cn.jpush.sms.util;

public class Config {
    public static String CODE_URL = "https://sdk.sms.service.example/v1/sms/";
    public static String CHECK_URL = "https://sdk.sms.service.example/v1/sms/sms_code/";
    public static long CODE_INTERVAL = 30 * 1000;
}
