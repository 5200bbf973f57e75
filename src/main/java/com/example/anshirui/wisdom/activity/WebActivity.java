/*
 * Shows one web page whose address comes from the intent's "url" extra, with a back icon that
 * closes the activity.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

/**
 * 网页：显示 "url" 传来的页面
 */
public class WebActivity extends Activity {

    private ImageView web_back;
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        web_back = findViewById(R.id.web_back);
        web_view = findViewById(R.id.web_view);
        // The icon only finishes the activity. The system back key is not routed to WebView
        // history either, so it also closes the page instead of going back.
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // WebView has JavaScript off by default, so pages that rely on scripts need this line.
        web_view.getSettings().setJavaScriptEnabled(true);
        //链接在本页面内打开
        web_view.setWebViewClient(new WebViewClient());
        // The address is read once, in onCreate. Loading is asynchronous, so onCreate returns
        // before the page appears.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
