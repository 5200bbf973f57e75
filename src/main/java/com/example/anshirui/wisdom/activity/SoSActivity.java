/*
 * Shows the sos_activity layout under a white status bar and closes itself when either the
 * back_esps image or the tetxveiwfans text is tapped. It keeps no fields, makes no network calls
 * and, unlike the other screens, does not register with EndApp.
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

public class SoSActivity extends Activity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.sos_activity);
        StatusBarUtil.initWindow( this, Color.parseColor( "#FFFFFF" ), false);
        // Both views are kept as locals because their click listeners are their only use.
        ImageView  back_backs_ed = findViewById(R.id.back_esps);
        TextView tetxveiwfans_eds=findViewById(R.id.tetxveiwfans);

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
