/*
 * A static screen: it shows jy_activity under a white status bar and closes when either the back
 * image or the text view is tapped.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class JyActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_activity);
        StatusBarUtil.initWindow(JyActivity.this, Color.parseColor("#FFFFFF"),false);

        // The ids back_esps and tetxveiwfans must exist in jy_activity. Otherwise findViewById
        // returns null and setOnClickListener throws.
        ImageView back_backs_ed = findViewById(R.id.back_esps);
        TextView  tetxveiwfans_eds = findViewById(R.id.tetxveiwfans);

        // Both listeners only call finish(), so either tap ends this activity.
        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
