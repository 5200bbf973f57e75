package com.example.anshirui.wisdom.activity;

/**
 * WIFIXIActivity 确认 2.4G Wifi 后打开：同 SleppingWIFIActivity 的 wifi 绑定
 */
public class WIFIsActivity extends SleppingWIFIActivity {
}
