/*
 * Requests an SMS or voice verification code for a phone number and keeps the uuid the server
 * returns. getSmsCodeInfo builds a JSON body, AES-encrypts it with a fresh random 16-character
 * key, and RSA-encrypts that key into a token. It posts both through requestCodeWithUrl, which
 * maps the response to a CodeInfo status. deliverCodeResult then saves the uuid, or the "uuiderr"
 * marker, in SmsStore for the later check and calls the SmscodeListener. SmsStore.lastSendTimes is
 * shared with SmsCodeThread's throttle: it is stamped before each request and cleared again on
 * failure.
 */
package cn.jpush.sms.action;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.sms.model.CodeInfo;
import cn.jpush.sms.model.HttpRequest;
import cn.jpush.sms.model.HttpResponse;
import cn.jpush.sms.util.AppInfo;
import cn.jpush.sms.util.Base64Util;
import cn.jpush.sms.util.Config;
import cn.jpush.sms.util.HttpClient;
import cn.jpush.sms.util.Logger;
import cn.jpush.sms.util.PrefsReader;
import cn.jpush.sms.util.PrefsWriter;
import cn.jpush.sms.util.RsaKeys;
import cn.jpush.sms.util.SmsStore;
import cn.jpush.sms.listener.SmscodeListener;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeTask extends AsyncTask {
	/**
	 * 62 symbols; randomKey draws each character independently from this string using KEY_RANDOM.
	 */
	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom KEY_RANDOM = new SecureRandom();

	private int type;
	private int language;
	private String phone;
	private String tempId;
	private SmscodeListener listener;

	/**
	 * Returns length characters, all ASCII, so length 16 also gives the 16 bytes the AES branch
	 * below requires.
	 */
	private static String randomKey(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(KEY_CHARS.charAt(KEY_RANDOM.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}

	public SmsCodeTask(final String phone, final String tempId, final int type, int language,
			final SmscodeListener listener) {
		this.listener = listener;
		this.phone = phone;
		this.tempId = tempId;
		this.type = type;
		this.language = language;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return getSmsCodeInfo(phone, tempId, type, language);
	}

	/**
	 * Never throws. NoSuchAlgorithmException gives 2994, and any other exception from key setup,
	 * JSON, encryption or the request gives 2999. On success the CodeInfo carries status 2000 and
	 * the server's uuid.
	 */
	static CodeInfo getSmsCodeInfo(final String phone, final String tempId, final int type, int language) {
		Logger.debug("getSmsCodeInfo phone:" + phone + ",temp_id:" + tempId + ",type:" + type + ",language:" + language);

		CodeInfo codeInfo = new CodeInfo();
		codeInfo.setPhone(phone);
		codeInfo.setType(type);

		try {
			// random AES key, sent RSA-encrypted as the token
			String aesKey = randomKey(16);
			RSAPublicKey publicKey = RsaKeys.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCceeH8W34acRazDFnTbEhSEJj9GwyiwqDgDd3PKJIXmjzAWx+r+W/2Nl+jyw6lQuTXGIqwXvvu56laPiGZlGDwsZN4eNPv9i4GSYHgQH+ZC/SyEwOFq5YpbEgbYSKsrFt/QCX2S1NKGCbf5KwgvCW2lXUnSwmuURirFDVDEkyqIwIDAQAB");
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] encodedBytes = cipher.doFinal(aesKey.getBytes());
			// requestCodeWithUrl places this token after the app key in the Authorization header.
			String token = Base64Util.encode(encodedBytes, Base64.NO_WRAP);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", phone);
			JSONObject extra = AppInfo.getInstance().getExtra();
			// The uid is read from preferences only while the store holds 0 and a context exists.
			// A stored value of 0 keeps the uid key out of extra.
			if (SmsStore.getInstance().getUid() == 0 && null != SmsStore.context) {
				long uid = (Long) PrefsReader.get(SmsStore.context, "device_uid", 0L);
				SmsStore.getInstance().setUid(uid);
			}
			Logger.debug("uid = " + SmsStore.getInstance().getUid());
			if (SmsStore.getInstance().getUid() != 0) {
				extra.put("uid", SmsStore.getInstance().getUid());
			}

			jsonObject.put("extra", extra);
			String url = Config.CODE_URL + "sms_code/";
			// Type 0 posts to sms_code/ with temp_id, and type 1 posts to voice_code/ with
			// voice_lang. Any other type is only logged and still posts to sms_code/ without
			// either field.
			if (type == 0) {
				jsonObject.put("temp_id", tempId);
			} else if (type == 1) {
				url = Config.CODE_URL + "voice_code/";
				jsonObject.put("voice_lang", language);
			} else {
				Logger.error("unknow type :" + type);
			}

			long ts = System.currentTimeMillis();
			// The millisecond timestamp is written in base 32 ahead of the JSON; for example, 1000
			// ms would become "v8" (31*32+8) followed by the body.
			String sign = Long.toString(ts, 32) + jsonObject.toString();
			// payload is AES-encrypted with the random key
			String data;
			// randomKey(16) always yields 16 characters, so the encrypting branch is the one taken
			// here.
			if (aesKey == null) {
				data = null;
			} else if (aesKey.length() != 16) {
				data = null;
			} else {
				byte[] keyBytes = aesKey.getBytes();
				SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
				Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				aesCipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes()));
				data = Base64Util.encode(aesCipher.doFinal(sign.getBytes()), Base64.NO_WRAP);
			}
			SmsStore smsStore = SmsStore.getInstance();
			Long lastSendTime = System.currentTimeMillis();
			if (smsStore.lastSendTimes == null) {
				smsStore.lastSendTimes = new HashMap<>();
			}
			// Stamped before the request so that SmsCodeThread's interval check sees it, even
			// while this request is still in flight.
			smsStore.lastSendTimes.put(phone + "_" + type, lastSendTime);
			codeInfo = requestCodeWithUrl(codeInfo, url, token, data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			codeInfo.setStatus(2994);
			codeInfo.setMessage("组装数据失败");
		} catch (Exception e) {
			e.printStackTrace();
			codeInfo.setStatus(2999);
			codeInfo.setMessage("其它未知错误");
		}
		return codeInfo;
	}

	/**
	 * Success means a non-empty uuid in a 200 or 401 JSON body, which also records
	 * last_get_code_time for the phone in preferences. A missing response gives 2998 and bad JSON
	 * gives 2995. Other statuses copy the HTTP status and body. For 2998, 3001 or 3003 on a
	 * Config.CODE_URL address, it resends the same token and data to the fallback for the
	 * CodeInfo's type.
	 */
	private static CodeInfo requestCodeWithUrl(CodeInfo codeInfo, String url, String token, String data) {

		try {
			Logger.debug("getCodeInfoWithUrl :" + url);
			HttpRequest request = new HttpRequest(url);
			request.setTimeout(15000);
			request.setUserAgent("Android-Sms-Code-V1");
			String origin = AppInfo.getInstance().getAppKey() + ":" + token;
			// Basic credentials of the form "appKey:token", Base64-encoded URL-safe without line
			// wraps.
			String authorization = "Basic " + Base64Util.encode(origin.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
			request.setHeader("Authorization", authorization);
			request.setHeader("Content-Length", String.valueOf(data.getBytes().length));
			HttpResponse response = HttpClient.post(request, data);
			if (response != null) {
				Logger.debug("response = " + response.toString());
				if (response.getStatusCode() == 200 || response.getStatusCode() == 401) {
					String result = response.getBody();
					JSONObject jsonObject = new JSONObject(result);
					if (!TextUtils.isEmpty(jsonObject.optString("uuid"))) {
						PrefsWriter.put(SmsStore.context, codeInfo.getPhone() + "last_get_code_time", System.currentTimeMillis());
						codeInfo.setStatus(2000);
						codeInfo.setUuid(jsonObject.optString("uuid"));
					} else {
						JSONObject error = jsonObject.optJSONObject("error");
						if (error != null) {
							codeInfo.setStatus(error.optInt("code", 2998));
							codeInfo.setMessage(error.optString("message", "获取失败"));
						} else {
							codeInfo.setStatus(jsonObject.optInt("code", 2998));
							codeInfo.setMessage(jsonObject.optString("content", "获取失败"));
						}
					}
				} else {
					codeInfo.setStatus(response.getStatusCode());
					codeInfo.setMessage(response.getBody());
					if (response.getStatusCode() == 2998 || response.getStatusCode() == 3001 || response.getStatusCode() == 3003) {
						if (url.startsWith(Config.CODE_URL)) {
							// retry once against the fallback host
							String retryUrl = "";
							if (codeInfo.getType() == 0) {
								retryUrl = "https://sms.service.example/v1/sms/sms_code/";
							} else if (codeInfo.getType() == 1) {
								retryUrl = "https://sms.service.example/v1/sms/voice_code/";
							} else {
								Logger.error("unknow type :" + codeInfo.getType());
							}
							codeInfo = requestCodeWithUrl(codeInfo, retryUrl, token, data);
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
	protected final void onPostExecute(Object obj) {
		CodeInfo codeinfo = (CodeInfo) obj;
		Logger.info(codeinfo);
		deliverCodeResult(codeinfo, listener);
	}

	/**
	 * On status 2000 it saves the uuid that SmsCheckThread later looks up for this phone. On
	 * failure it drops the send-time entry and stores "uuiderr" in place of a uuid, which makes a
	 * later check fail with 2993 before any request. A null codeinfo or listener only logs.
	 */
	static void deliverCodeResult(CodeInfo codeinfo, final SmscodeListener listener) {
		if (codeinfo == null) {
			Logger.error("deatchCodeInfo codeinfo is null");
			return;
		}

		if (listener == null) {
			Logger.error("deatchCodeInfo SmscodeListener is null");
			return;
		}

		if (codeinfo.getStatus() == 2000) {
			SmsStore.getInstance().saveUuid(codeinfo.getPhone(), codeinfo.getUuid());
			listener.getCodeSuccess(codeinfo.getUuid());
		} else {
			if (codeinfo.getPhone() != null) {
				// forget the send time so the user may request again at once
				SmsStore smsStore = SmsStore.getInstance();
				if (smsStore.lastSendTimes == null) {
					smsStore.lastSendTimes = new HashMap<>();
				}
				// The key must match the phone + "_" + type form stamped in getSmsCodeInfo, or the
				// throttle entry survives.
				if (smsStore.lastSendTimes.containsKey(codeinfo.getPhone() + "_" + codeinfo.getType())) {
					smsStore.lastSendTimes.remove(codeinfo.getPhone() + "_" + codeinfo.getType());
				}
			}
			SmsStore.getInstance().saveUuid(codeinfo.getPhone(), "uuiderr");
			listener.getCodeFail(codeinfo.getStatus(), codeinfo.getMessage());
		}
	}
}
