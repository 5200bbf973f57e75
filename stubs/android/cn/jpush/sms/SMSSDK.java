// Stand-in for the JPush SMS SDK's entry class SMSSDK: runs the SDK's own SmsCodeThread and hands its answer to the listener on the main thread.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.sms.action.SmsCodeThread;
import cn.jpush.sms.listener.SmscodeListener;
import cn.jpush.sms.util.Config;
import cn.jpush.sms.util.SmsStore;

public class SMSSDK {
    private static final SMSSDK instance = new SMSSDK();

    public static SMSSDK getInstance() {
        return instance;
    }

    public void initSdk(Context context) {
        SmsStore.context = context.getApplicationContext();
    }

    public void setIntervalTime(long intervalTime) {
        Config.CODE_INTERVAL = intervalTime;
    }

    public void getSmsCodeAsyn(String phone, String tempId, final SmscodeListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new SmsCodeThread(phone, tempId, 0, 0, new SmscodeListener() {
            @Override
            public void getCodeSuccess(final String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getCodeSuccess(uuid);
                    }
                });
            }

            @Override
            public void getCodeFail(final int errCode, final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getCodeFail(errCode, errMsg);
                    }
                });
            }
        }).start();
    }
}
