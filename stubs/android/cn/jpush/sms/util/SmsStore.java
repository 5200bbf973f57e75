// Stand-in for the JPush SMS SDK's SmsStore: the SDK's context and, in memory, the device uid, the send times and the uuid of each phone.
package cn.jpush.sms.util;

import android.content.Context;

import java.util.HashMap;

public class SmsStore {
    public static Context context;
    private static final SmsStore instance = new SmsStore();

    public HashMap<String, Long> lastSendTimes;
    private final HashMap<String, String> uuids = new HashMap<>();
    private long uid;

    public static SmsStore getInstance() {
        return instance;
    }

    public Long getLastSendTime(String phone, int type) {
        return lastSendTimes != null ? lastSendTimes.get(phone + "_" + type) : null;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUuid(String phone) {
        return uuids.get(phone);
    }

    public void saveUuid(String phone, String uuid) {
        uuids.put(phone, uuid);
    }
}
