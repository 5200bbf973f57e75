/*
 * Runs the code check on a plain thread after local pre-checks. No network gives 2998, no stored
 * uuid gives 2997, and the "uuiderr" marker gives 2993, all without a request.
 * SmsCodeTask.deliverCodeResult saves that marker after a failed code request. Otherwise it calls
 * SmsCheckTask.checkCode and notifyListener directly, so every listener callback runs on this
 * thread rather than the main thread.
 */
package cn.jpush.sms.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.sms.model.CodeInfo;
import cn.jpush.sms.util.Logger;
import cn.jpush.sms.util.NetworkUtil;
import cn.jpush.sms.util.SmsStore;
import cn.jpush.sms.listener.SmscheckListener;

public final class SmsCheckThread extends Thread {
	private String phone;
	private String code;
	private SmscheckListener listener;
	private Context context;

	public SmsCheckThread(Context context, final String phone, final String code, final SmscheckListener listener) {
		this.listener = listener;
		this.phone = phone;
		this.code = code;
		this.context = context;
	}

	@Override
	public final void run() {
		if (NetworkUtil.isNetworkConnected(context)) {
			final String uuid = SmsStore.getInstance().getUuid(phone);
			if (TextUtils.isEmpty(uuid)) {
				listener.checkCodeFail(2997, "请先获取验证码");
				Log.e("SmsCheckAction", "please get code first");
			} else if ("uuiderr".equals(uuid)) {
				// the last code request for this phone failed
				listener.checkCodeFail(2993, "验证码校验失败");
				Log.e("SmsCheckAction", "get code err last");
			} else {
				CodeInfo codeinfo = SmsCheckTask.checkCode(phone, code);
				Logger.info(codeinfo);
				SmsCheckTask.notifyListener(codeinfo, listener);
			}
		} else {
			listener.checkCodeFail(2998, "无网络");
			Log.e("SmsCheckAction", "no network connected");
		}
	}
}
