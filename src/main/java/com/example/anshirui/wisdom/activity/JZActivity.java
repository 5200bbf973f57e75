/*
 * Shows jz_activity under a white status bar, and its only behavior is to close when the back icon
 * or the title text is tapped.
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

public class JZActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity);
        StatusBarUtil.initWindow(JZActivity.this, Color.parseColor("#FFFFFF"),false);
        ImageView back_backs_ed=findViewById(R.id.back_espss);
        TextView tetxveiwfans_eds=findViewById(R.id.tetxveiwfanss);
        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JZActivity.this.finish();
            }
        });
        // The title text closes the screen exactly as the back icon does, giving two ways back.
        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JZActivity.this.finish();
            }
        });


    }
}
