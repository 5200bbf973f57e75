/*
 * Shows a static screen under a white status bar whose only behaviour is closing it, triggered
 * either by the back image or by the text control.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class RGActivity extends Activity {

    private ProgressBar progressBar4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rg_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        // Both views are kept as locals because they are used only to attach listeners here; their
        // ids (back_espss, tetxveiwfanss) must exist in rg_activity.
        ImageView back_backs_ed = findViewById(R.id.back_espss);
        TextView tetxveiwfans_eds = findViewById(R.id.tetxveiwfanss);
        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends only this activity and returns to the screen that launched it; the
                // text control below does the same.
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
