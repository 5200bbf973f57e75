/*
 * Shows the static gong_activity layout under a white status bar; its only behavior is that the
 * back image closes the screen.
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

public class GongActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gong_activity);
        StatusBarUtil.initWindow(GongActivity.this, Color.parseColor("#FFFFFF"), false);

        ImageView back_esps = findViewById(R.id.back_esps);
        TextView tetxveiwfans = findViewById(R.id.tetxveiwfans);
        // Tapping back_esps finishes the activity and returns to whichever screen started it.
        back_esps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
