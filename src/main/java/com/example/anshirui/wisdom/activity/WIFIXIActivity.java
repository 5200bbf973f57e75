/*
 * Screen that checks the phone's network before moving on to WIFIsActivity. Tapping the check
 * button runs isWifi, which either shows a warning dialog or starts WIFIsActivity; the two other
 * views only close this screen. isWifi reads the active network from ConnectivityManager. When
 * that network is Wi-Fi and the API level is at least 21 it reads the connection frequency and
 * turns away the 5 GHz band; below API 21 the band can't be read and any Wi-Fi goes on. No state
 * is kept between taps, so each tap repeats the whole check from scratch.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class WIFIXIActivity extends Activity {
    private TextView button_textview_view_ed_per;
    private TextView tetxveiwfans_ps;
    private ImageView back_esp_ars;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifiactii_activity);
        StatusBarUtil.initWindow(WIFIXIActivity.this, Color.parseColor("#FFFFFF"), false);
        button_textview_view_ed_per= findViewById(R.id.button_textview_view_ed_per);
        tetxveiwfans_ps= findViewById(R.id.tetxveiwfans_ps);
        back_esp_ars= findViewById(R.id.back_esp_ars);
      /*
       *-------检查Wifi连接----------
       */
        button_textview_view_ed_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation to WIFIsActivity happens inside isWifi itself, so the click only has
                // to start the check and can ignore the returned boolean.
                isWifi(WIFIXIActivity.this);
            }
        });
        /*
       *-------关闭----------
       */
        tetxveiwfans_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back_esp_ars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * @return 是否是Wifi 连接
     */
    private static boolean isWifi(Context mContext) {
        // Returns true for any active Wi-Fi connection, even when the 5 GHz warning is shown
        // instead of navigating. Returns false, after showing a dialog, when there is no active
        // network or it is not Wi-Fi. mContext has to be an Activity, because it is used both to
        // show AlertDialogs and to start an activity without extra intent flags.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when nothing is connected, and that case falls through
        // to the not-on-Wi-Fi dialog together with mobile data.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // WifiInfo.getFrequency exists only from API 21. Below that level the band can't be
            // checked, so WIFIsActivity is started without the 5 GHz warning.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // WifiManager is fetched from the application context rather than the activity, so
                // the system service does not hold a reference to this screen.
                WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int frequency=wifiInfo.getFrequency();
                // getFrequency reports MHz and the bounds are exclusive. For example, 5180 lies
                // inside the range and shows the warning, while 2437 lies outside it and goes on
                // to WIFIsActivity.
                if(frequency>4900&&frequency<5900){
                    AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(mContext);
                    normalDialog.setTitle("温馨提示");
                    normalDialog.setMessage("设备不支持 5G Wifi, 请确认当前连接的 Wifi 为 2.4G!");
                    // The positive button has an empty label, so only the negative "确定" button
                    // shows text. Both buttons only dismiss the dialog and the user stays on this
                    // screen.
                    normalDialog.setPositiveButton("",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.show();
                }else {
                    // This screen is not finished here, so pressing back in WIFIsActivity returns
                    // to it.
                    Intent intent=new Intent(mContext,WIFIsActivity.class);
                    mContext.startActivity(intent);
                }
            }else {
                mContext.startActivity(new Intent(mContext,WIFIsActivity.class));
            }

            return true;
        } else {

            // Same dialog layout as the 5 GHz warning but with the not-on-Wi-Fi message. It covers
            // both a null network and any non-Wi-Fi type.
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(mContext);
            normalDialog.setTitle("温馨提示");
            normalDialog.setMessage("当前手机未在wifi环境下!");
            normalDialog.setPositiveButton("",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            normalDialog.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            normalDialog.show();
            return false;
        }
    }
}
