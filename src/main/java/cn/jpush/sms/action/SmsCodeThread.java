/*
 * Requests a code on a plain thread after three local gates. An invalid phone gives 3002 and no
 * network gives 2998. A request for the same phone and type within Config.CODE_INTERVAL
 * milliseconds of the last stamp gives 2996. Past those gates it calls SmsCodeTask.getSmsCodeInfo
 * and deliverCodeResult directly, so every listener callback runs on this thread.
 */
package cn.jpush.sms.action;

import android.util.Log;

import cn.jpush.sms.model.CodeInfo;
import cn.jpush.sms.util.Config;
import cn.jpush.sms.util.Logger;
import cn.jpush.sms.util.NetworkUtil;
import cn.jpush.sms.util.PhoneUtil;
import cn.jpush.sms.util.SmsStore;
import cn.jpush.sms.listener.SmscodeListener;

public final class SmsCodeThread extends Thread {
	private int type;
	private int language;
	private String phone;
	private String tempId;
	private SmscodeListener listener;

	public SmsCodeThread(final String phone, final String tempId, final int type, int language, final SmscodeListener listener) {
		this.listener = listener;
		this.phone = phone;
		this.tempId = tempId;
		this.type = type;
		this.language = language;
	}

	@Override
	public final void run() {
		if (PhoneUtil.isValidPhone(phone)) {
			if (NetworkUtil.isNetworkConnected(SmsStore.context)) {

				Long temp = SmsStore.getInstance().getLastSendTime(phone, type);
				// A missing stamp counts as 0, so the elapsed time is the whole clock value and a
				// first request passes.
				long lastSendTime = temp != null ? temp.longValue() : 0;
				if ((System.currentTimeMillis() - lastSendTime) < Config.CODE_INTERVAL) {
					// Integer division turns the millisecond interval into whole seconds for the
					// message, dropping any remainder.
					listener.getCodeFail(2996, "前后两次时间间隔不超过" + Config.CODE_INTERVAL / 1000 + "s");
					Log.e("SmsCodeAction", "please get code after " + Config.CODE_INTERVAL / 1000 + "s every time");
					return;
				}

				CodeInfo codeinfo = SmsCodeTask.getSmsCodeInfo(phone, tempId, type, language);
				Logger.info(codeinfo);
				SmsCodeTask.deliverCodeResult(codeinfo, listener);
			} else {
				listener.getCodeFail(2998, "无网络");
				Log.e("SmsCodeAction", "no network connected");
			}

		} else {
			listener.getCodeFail(3002, "手机号码无效");
			Log.e("SmsCodeAction", "phonenum is invalid");
		}
	}
}
