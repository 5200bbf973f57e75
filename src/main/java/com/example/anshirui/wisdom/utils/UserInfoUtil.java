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
        SharedPreferences.Editor edittor=sp.edit();
        edittor.putString("UF_LOGINID",data.loginId);
        edittor.putString("UF_PASSWORD",data.password);
        edittor.commit();
    }

    /**
     * 获取最后一次登录的账号和密码
     */
    public static UserInfos getUserInfo(Context context){
        UserInfos data=new UserInfos();
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        data.loginId=sp.getString("UF_LOGINID","");
        data.password=sp.getString("UF_PASSWORD","");
        return data;
    }

    /**
     * 免登陆功能记录
     */
    public static void setFristLogin(boolean isChecked,Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor edittor=sp.edit();
        edittor.putBoolean("isChecked",isChecked);
        edittor.commit();
    }

    /**
     * 查询免登陆功能
     */
    public static boolean getFristLogin(Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        boolean login_check=sp.getBoolean("isChecked",false);
        return  login_check;
    }

    /**
     * 清空本次登录的信息
     */
    public static void loginOut(Context context){
        SharedPreferences sp=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
}
