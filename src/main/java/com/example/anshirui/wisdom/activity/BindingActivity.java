/*
 * Shows a device binding menu whose four rows each open another screen: SleppingActivity,
 * BraceletActivity, WiFiGanActivity and WIFIXIActivity. The back icon and the tetxveiwfans text
 * both close it.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class BindingActivity extends Activity {
    private ImageView iv_back_ed;
    private  RelativeLayout layout_iage,layout_textview, wifi_ganzhi,layout_iage_per;
    private TextView tetxveiwfans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        // Each of the three screens shown registers itself with EndApp's shared instance in
        // onCreate.
        EndApp.getInstance().addActivity(this);
        iv_back_ed=findViewById(R.id.iv_back_ed);
        layout_iage=findViewById(R.id.layout_iage);
        layout_textview=findViewById(R.id.layout_textview);
        wifi_ganzhi=findViewById(R.id.wifi_ganzhi);
        tetxveiwfans=findViewById(R.id.tetxveiwfans);
        layout_iage_per=findViewById(R.id.layout_iage_per);

        //返回
        iv_back_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This text acts exactly like the back icon: both call finish and return to the previous
        // screen.
        tetxveiwfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        layout_iage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row starts its target with an explicit intent carrying no extras, and this
                // screen stays on the back stack, so leaving the target returns here.
                Intent intent=new Intent(BindingActivity.this,SleppingActivity.class);
                startActivity(intent);
            }
        });
        layout_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BindingActivity.this,BraceletActivity.class);
                startActivity(intent);
            }
        });

        wifi_ganzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(BindingActivity.this,WiFiGanActivity.class);
                startActivity(intent);
            }
        });
        layout_iage_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BindingActivity.this,WIFIXIActivity.class);
                startActivity(intent);
            }
        });
    }
}
