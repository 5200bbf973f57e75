/*
 * Reuses every SleppingActivity step; its constructor only swaps in the Wi-Fi bind and list
 * addresses and the title before onCreate runs.
 */
package com.example.anshirui.wisdom.activity;

import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;

/**
 * Wi-Fi 睡眠监测仪绑定：同 SleppingActivity，走 wifi 的绑定和设备列表
 */
public class SleppingWIFIActivity extends SleppingActivity {
    public SleppingWIFIActivity() {
        bindUrl = NetworkConnectionsUtils.shuizhen;
        listUrl = NetworkConnectionsUtils.shebeiwifi;
        title = "WiFi睡眠监测仪绑定";
    }
}
