/*
 * Shows the cpse_activity layout under a white status bar. The back image and the tetxveiwfans_eds
 * text both just finish the activity, returning to the previous screen; nothing else is read or
 * sent.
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

public class CpseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpse_activity);
        StatusBarUtil.initWindow(CpseActivity.this, Color.parseColor("#FFFFFF"), false);

        ImageView back_backs_ed = findViewById(R.id.back_backs_ed);
        TextView tetxveiwfans_eds = findViewById(R.id.tetxveiwfans_eds);
        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CpseActivity.this.finish();

            }
        });
        // Does the same as the back image, so either view closes the screen.
        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CpseActivity.this.finish();

            }
        });
    }
}
