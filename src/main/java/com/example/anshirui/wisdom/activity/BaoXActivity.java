/*
 * Hosts a ListSpheaFragment inside the lout_pers FrameLayout and provides a back image that closes
 * the screen. onCreate creates the fragment, gives it an empty Bundle as its arguments and puts it
 * into the container with a single replace-and-commit transaction.
 */
package com.example.anshirui.wisdom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.fragment.ListSpheaFragment;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class BaoXActivity extends FragmentActivity {

    private FrameLayout lout_pers;
    private ListSpheaFragment listSpheaFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baox_activity);
        //为状态栏着色
        StatusBarUtil.initWindow(BaoXActivity.this, Color.parseColor("#FFFFFF"), false);

        ImageView back_backs_ed = findViewById(R.id.back_esps);
        lout_pers = findViewById(R.id.lout_pers);

        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Arguments are set before the fragment is added to the container. The bundle carries no
        // values.
        listSpheaFragment = new ListSpheaFragment();
        Bundle bundle = new Bundle();
        listSpheaFragment.setArguments(bundle);//传值
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();//开启一个fragment事务

        // replace removes any fragment already placed in lout_pers before adding this one, so the
        // container holds only this fragment.
        ft.replace(R.id.lout_pers, listSpheaFragment);
        ft.commit();
    }

}
