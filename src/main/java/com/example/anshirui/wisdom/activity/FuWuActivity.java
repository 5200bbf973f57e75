/*
 * Shows a static service page whose back icon and title text both close the screen; the activity
 * registers itself with EndApp when created.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class FuWuActivity extends Activity {

    private ImageView iv_back_ed_s;
    private TextView textviews_ed_perss;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuwu_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        EndApp.getInstance().addActivity(this);
        initview();
    }

    /**
     * Looks up both views and binds their clicks. It must run after setContentView, or
     * findViewById returns null.
     */
    private void initview() {
        iv_back_ed_s = findViewById(R.id.iv_back_ed_s);
        textviews_ed_perss = findViewById(R.id.textviews_ed_perss);
        iv_back_ed_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });
        // The text view acts as a second back button: tapping it finishes the activity just as the
        // icon does.
        textviews_ed_perss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });

    }
}
