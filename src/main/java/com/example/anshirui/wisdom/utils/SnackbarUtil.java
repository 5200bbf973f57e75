/*
 * Shows short-duration Snackbars anchored to a given view. The two methods build the message the
 * same way and differ only in the background color they apply.
 */
package com.example.anshirui.wisdom.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar封装工具包
 */

public class SnackbarUtil {

    /**
     * 底色#ccb4b4b4
     * 文字#ffffff
     */
    public static void show(View v, String str) {
        // Snackbar.make walks up from v to find a parent layout, so v must already be attached to
        // a view hierarchy.
        Snackbar snackbar = Snackbar.make(v, str, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(0xffffffff);
        //设置Snackbar背景色
        snackbar.getView().setBackgroundColor(0xccb4b4b4);
        snackbar.show();
    }

    /**
     * 警告弹出
     */
    public static void Alert(View v,String str){
        Snackbar snackbar = Snackbar.make(v, str, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(0xffffffff);
        //设置Snackbar背景色
        snackbar.getView().setBackgroundColor(0xfff27a7a);
        snackbar.show();
    }
}
