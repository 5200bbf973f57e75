/*
 * Persists the last login id and password, plus an auto-login flag, in the private
 * SharedPreferences file user_info, and reads or clears them. Every method opens that same file,
 * so loginOut wipes the credentials and the flag together.
 */
package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.anshirui.wisdom.entity.UserInfos;

/**
 * 用户信息操作工具类
 */
public class UserInfoUtil {

    /**
     * 保存最后一次的登录账号和密码
     */
    public static void saveLogin(UserInfos data,Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        // Storing a null loginId or password removes the key, so a later getUserInfo reads it back
        // as an empty string.
        editor.putString("UF_LOGINID",data.loginId);
        editor.putString("UF_PASSWORD",data.password);
        // commit writes synchronously before returning; its boolean result is not checked here.
        editor.commit();
    }

    /**
     * 获取最后一次登录的账号和密码
     */
    public static UserInfos getUserInfo(Context context){
        UserInfos data=new UserInfos();
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        // Missing keys default to empty strings, so before any saveLogin, or after loginOut, both
        // fields are "" rather than null.
        data.loginId=sp.getString("UF_LOGINID","");
        data.password=sp.getString("UF_PASSWORD","");
        return data;
    }

    /**
     * 免登陆功能记录
     */
    public static void setFirstLogin(boolean isChecked,Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isChecked",isChecked);
        editor.commit();
    }

    /**
     * 查询免登陆功能
     */
    public static boolean getFirstLogin(Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        // This defaults to false, so auto-login stays off until setFirstLogin(true) has been
        // stored.
        return sp.getBoolean("isChecked",false);
    }

    /**
     * 清空本次登录的信息
     */
    public static void loginOut(Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        // clear removes every key in user_info, including isChecked, not just the credentials.
        sp.edit().clear().commit();
    }
}
