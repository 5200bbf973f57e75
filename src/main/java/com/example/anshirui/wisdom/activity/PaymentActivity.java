/*
 * Shows the payment screen: it sets a green status bar, hands itself to
 * EndApp.getInstance().addActivity, and closes when the back image is tapped.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class PaymentActivity extends Activity {

    private ImageView iv_back_ed_inagment;
    private RelativeLayout layout_weixin;
    private RelativeLayout layout_zhifubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        // Color.parseColor throws IllegalArgumentException for a malformed colour string, so this
        // value must stay a valid "#rrggbb" literal.
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"),false);
        EndApp.getInstance().addActivity(this);
        // The id must exist in payment_activity, otherwise findViewById returns null and
        // setOnClickListener on the next line throws.
        iv_back_ed_inagment = findViewById(R.id.iv_back_ed_inagment);
        iv_back_ed_inagment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends only this activity, so the user returns to whatever screen started
                // it.
                finish();
            }
        });
        layout_weixin = findViewById(R.id.layout_weixin);
        layout_zhifubao = findViewById(R.id.layout_zhifubao);
    }
}
