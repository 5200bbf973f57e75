/*
 * Static string helpers: a treats null or whitespace-only text as blank, and b accepts exactly
 * eleven ASCII digits.
 */
package cn.jpush.sms.c;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class q {
	private static Random a = new Random();
	private static final StringBuffer b = new StringBuffer("0123456789");
	private static final StringBuffer c = new StringBuffer(
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
	private static final StringBuffer d = new StringBuffer(b
			.toString() + c.toString());

	public static boolean a(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean b(String phoneNumber) {
		// matches() must cover the whole input, so "138001380000" (twelve digits) and
		// "1380013800a" fail; a null argument makes matcher throw NullPointerException.
		String regex = "[0-9]{11}";
		Pattern pattern = Pattern.compile(regex);
		Matcher match = pattern.matcher(phoneNumber);
		return match.matches();
	}
}
