/*
 * Shows a two-option selector and an alarm button. Tapping either of the two lower views restyles
 * both, giving the tapped one white text and the transparent background and the other blue text on
 * a shape drawable; the first option is selected at start. A long press on the top view plays a
 * sound preloaded into a SoundPool and runs a vibration pattern.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;

class MainsActivity extends Activity {

    private TextView sosTv3;
    private TextView sosTv1;
    private TextView sosTv2;
    private int transparent;
    private int whiteColor;// 文字白色
    private int blueColor;// 文字蓝色
    private long firstTime = 0;
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int hit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        EndApp.getInstance().addActivity(this);

        // 最底层的控件
        sosTv1 = findViewById(R.id.sostv1);
        // 中间层的控件
        sosTv2 = findViewById(R.id.sostv2);
        // 最上面的控件
        sosTv3 = findViewById(R.id.sostv3);
        // 振动的
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Allows at most two sounds at once on the music stream. The id returned by load is kept
        // in hit and passed to play.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        hit = soundPool.load(this, R.raw.alertmp3, 0);
        // 自定义的颜色
        blueColor = getResources().getColor(R.color.bluetext);
        whiteColor = getResources().getColor(android.R.color.white);
        transparent = getResources().getColor(android.R.color.transparent);

        btnSelected1();
        sosTv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnSelected1();
            }
        });

        sosTv2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                btnSelected2();
            }
        });
        // 长按触发声音和振动
        sosTv3.setOnLongClickListener(new MyOnclick());

    }

    /**
     * 点击事件
     */
    private void btnSelected1() {
        Drawable back = getResources().getDrawable(R.drawable.btn_safety_right);
        sosTv2.setBackgroundDrawable(back);
        sosTv2.setTextColor(blueColor);
        sosTv1.setTextColor(whiteColor);
        sosTv1.setBackgroundResource(transparent);
    }

    private void btnSelected2() {
        Drawable back = getResources().getDrawable(R.drawable.btn_safety_leftshape);
        sosTv1.setBackgroundDrawable(back);
        sosTv1.setTextColor(blueColor);
        sosTv2.setBackgroundResource(transparent);
        sosTv2.setTextColor(whiteColor);
    }


    /**
     * 控件长期按下监听
     */
    public class MyOnclick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            //播放音乐
            soundPool.play(hit, 5, 5, 0, 5, 1);
            // Waits 100 ms, vibrates for 3000 ms, pauses 500 ms, then vibrates for 2500 ms, about
            // 6.1 s in all; -1 means the pattern is not repeated.
            vibrator.vibrate(new long[]{100, 3000, 500, 2500}, -1);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }
}
