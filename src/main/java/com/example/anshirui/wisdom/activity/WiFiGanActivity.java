/*
 * Plain screen that shows the ganwifi_activity layout under a green status bar and registers
 * itself with EndApp. Its only behaviour is a back image that closes it.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

/*
 *-------------检测------
 */
public class WiFiGanActivity extends Activity {
    private ImageView backts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganwifi_activity);
        EndApp.getInstance().addActivity(this);
        StatusBarUtil.initWindow(WiFiGanActivity.this, Color.parseColor("#2fd17d"), false);
        backts = findViewById(R.id.backts);
        // finish() hands control back to whichever screen started this one, and no result is set.
        backts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
