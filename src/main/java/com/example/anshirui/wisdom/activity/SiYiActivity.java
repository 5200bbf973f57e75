/*
 * Shows the siyi_activity layout under a white status bar; both its back image and its title text
 * close the screen, and it does not register with EndApp.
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

public class SiYiActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siyi_activity);
        StatusBarUtil.initWindow(SiYiActivity.this, Color.parseColor("#FFFFFF"), false);
        // Looks up the same back_esps and tetxveiwfans ids that SheepkNise uses, so this layout
        // must define both views.
        ImageView back_backs_ed = findViewById(R.id.back_esps);
        TextView tetxveiwfans_eds = findViewById(R.id.tetxveiwfans);
        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
