package cn.jpush.sms.c;

import android.content.Context;

import java.lang.reflect.Method;

public final class r {
	public static String a(Context context, String key, String def) {
		String ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			Method get = SystemProperties.getMethod("get", new Class[] {
					String.class, String.class });

			ret = (String) get.invoke(SystemProperties, new Object[] {
					new String(key), new String(def) });
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			ret = def;
		}

		return ret;
	}
}
