/*
 * Verifies a code the user typed for a phone number and reports the outcome to a SmscheckListener.
 * checkCode looks up the uuid stored for the phone and posts {"code": ...} to Config.CHECK_URL
 * plus that uuid. It folds every outcome into a CodeInfo status and message. notifyListener then
 * turns status 2000 into checkCodeSuccess and any other status into checkCodeFail. The AsyncTask
 * path runs the request in doInBackground and notifies in onPostExecute, while SmsCheckThread
 * calls the same static methods from its own thread.
 */
package cn.jpush.sms.action;

import android.os.AsyncTask;

import cn.jpush.sms.model.CodeInfo;
import cn.jpush.sms.model.HttpRequest;
import cn.jpush.sms.model.HttpResponse;
import cn.jpush.sms.util.Config;
import cn.jpush.sms.util.HttpClient;
import cn.jpush.sms.util.Logger;
import cn.jpush.sms.util.SmsStore;
import cn.jpush.sms.listener.SmscheckListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCheckTask extends AsyncTask {
	private String phone;
	private String code;
	private SmscheckListener listener;

	public SmsCheckTask(final String phone, final String code, final SmscheckListener listener) {
		this.listener = listener;
		this.phone = phone;
		this.code = code;
	}

	/**
	 * Fills codeInfo from one POST and returns it. The status is 2000 only when the body has
	 * is_valid_code true; otherwise it is the server's error code, the HTTP status, 2998 for no
	 * response or 2995 for unparseable JSON. Exceptions other than JSONException go up to
	 * checkCode's catch.
	 */
	private static CodeInfo verifyWithUrl(CodeInfo codeInfo, String url, String dataString) {
		Logger.debug("getCheckCodeWithUrl url :" + url);

		try {
			HttpRequest request = new HttpRequest(url);
			request.setUserAgent("Android-Sms-Code-V1");
			// Byte length of the body in the platform default charset, which differs from the
			// character count once the code holds non-ASCII text.
			request.setHeader("Content-Length", String.valueOf(dataString.getBytes().length));
			request.setTimeout(15000);
			HttpResponse response = HttpClient.post(request, dataString);
			if (response != null) {
				String result = response.getBody();
				Logger.debug("check result:" + result);
				// A 401 still carries a JSON body, so it is parsed like a 200. An error object
				// takes precedence over top-level code/content, and both fall back to 2998.
				if (response.getStatusCode() == 200 || response.getStatusCode() == 401) {
					JSONObject jResult = new JSONObject(result);
					if (jResult.optBoolean("is_valid_code", false)) {
						codeInfo.setStatus(2000);
						codeInfo.setMessage("验证成功");
					} else {
						JSONObject error = jResult.optJSONObject("error");
						if (error != null) {
							codeInfo.setStatus(error.optInt("code", 2998));
							codeInfo.setMessage(error.optString("message", "验证失败"));
						} else {
							codeInfo.setStatus(jResult.optInt("code", 2998));
							codeInfo.setMessage(jResult.optString("content", "验证失败"));
						}
					}
				} else {
					codeInfo.setStatus(response.getStatusCode());
					codeInfo.setMessage(response.getBody());
					// The fallback is tried only while the current url begins with
					// Config.CHECK_URL, and its returned CodeInfo replaces the one built so far.
					if (response.getStatusCode() == 2998 || response.getStatusCode() == 3001 || response.getStatusCode() == 3003) {
						if (url.startsWith(Config.CHECK_URL)) {
							// retry once against the fallback host
							Logger.debug("will retry getCheckCodeWithUrl");
							url = "https://sms.service.example/v1/sms/sms_code/" + codeInfo.getUuid();
							codeInfo = verifyWithUrl(codeInfo, url, dataString);
						}
					}
				}
			} else {
				codeInfo.setStatus(2998);
				codeInfo.setMessage("获取数据失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			codeInfo.setStatus(2995);
			codeInfo.setMessage("数据解析失败");
		}
		return codeInfo;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return checkCode(phone, code);
	}

	static CodeInfo checkCode(final String phone, final String code) {
		CodeInfo codeInfo = new CodeInfo();
		codeInfo.setPhone(phone);
		String url;
		try {
			final String uuid = SmsStore.getInstance().getUuid(phone);
			codeInfo.setUuid(uuid);
			url = Config.CHECK_URL + uuid;
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			codeInfo = verifyWithUrl(codeInfo, url, jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
			codeInfo.setStatus(2999);
			codeInfo.setMessage("其它未知错误");
		}
		return codeInfo;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		CodeInfo codeinfo = (CodeInfo) obj;
		Logger.info(codeinfo);
		notifyListener(codeinfo, listener);
	}

	/**
	 * A null codeinfo or listener only logs, so no callback fires.
	 */
	static void notifyListener(final CodeInfo codeinfo, final SmscheckListener listener) {

		if (codeinfo == null) {
			Logger.error("detachCheckInfo codeinfo is null");
			return;
		}

		if (listener == null) {
			Logger.error("detachCheckInfo smscheckListener is null");
			return;
		}

		if (codeinfo.getStatus() == 2000) {
			listener.checkCodeSuccess(codeinfo.getMessage());
		} else {
			listener.checkCodeFail(codeinfo.getStatus(), codeinfo.getMessage());
		}
	}
}
