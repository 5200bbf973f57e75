// Stand-in for the JPush SMS SDK's AppInfo: the app key from the manifest's JPUSH_APPKEY meta-data, and the request's extra object.
package cn.jpush.sms.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private String appKey;

    public static AppInfo getInstance() {
        return instance;
    }

    public String getAppKey() {
        if (appKey == null && SmsStore.context != null) {
            try {
                ApplicationInfo info = SmsStore.context.getPackageManager()
                        .getApplicationInfo(SmsStore.context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("JPUSH_APPKEY") != null) {
                    appKey = String.valueOf(info.metaData.get("JPUSH_APPKEY"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("no package info: " + e);
            }
        }
        return appKey;
    }

    public JSONObject getExtra() {
        return new JSONObject();
    }
}
