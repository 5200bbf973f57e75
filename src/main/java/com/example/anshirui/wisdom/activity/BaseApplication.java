package com.example.anshirui.wisdom.activity;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The app's Application. Loginactivity creates and registers the WeChat api when its WeChat
 * button is tapped and keeps it here.
 */
public class BaseApplication extends Application {

    public static IWXAPI api;
}
