package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the "config.xml" preferences (StettingActivity removes "logininfo" there).
 */
public class SpUtil {

    private static final String SP_NAME = "config.xml";

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }
}
