/*
 * Shows a two-tab screen with a third button that plays a loaded alert sound and runs a vibration
 * pattern when long-pressed. initView sets the status bar colour, binds the three text views,
 * prepares the SoundPool and Vibrator and starts with the first tab selected. btnSelected1 and
 * btnSelected2 swap the text colours and backgrounds so only one tab looks active.
 */
package com.example.anshirui.wisdom.fragment;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class ShpeFragment extends BaseDiscoverFragment {
    private TextView sosTv1;
    private TextView sosTv2;
    private TextView sosTv3;

    /**
     * Holds the alert sound loaded in initView; at most two streams can play at once.
     */
    private SoundPool soundPool;
    /**
     * Sound ID returned by SoundPool.load, needed later to play that sound.
     */
    private int hit;
    private Vibrator vibrator;

    private int blueColor;
    private int whiteColor;
    private int transparent;

    @Override
    public View initView() {
        StatusBarUtil.initWindow(getActivity(), Color.parseColor("#2fd17d"), false);
        View view = View.inflate(mActivity, R.layout.activity_sos, null);
        sosTv1 = view.findViewById(R.id.sostv1);
        sosTv2 = view.findViewById(R.id.sostv2);
        sosTv3 = view.findViewById(R.id.sostv3);
        vibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
        //第一个参数:同时播放的数量
        //第二个参数:播放音频类型(音乐,铃声等)
        //第三个参数:播放音频的质量(只是一个参数,可忽略)
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        hit = soundPool.load(mActivity, R.raw.alertmp3, 0);//将声音文件加载到内存

        blueColor = getResources().getColor(R.color.bluetext);
        whiteColor = getResources().getColor(android.R.color.white);
        transparent = getResources().getColor(android.R.color.transparent);
        // Starts with the first tab shown as selected before any tap.
        btnSelected1();
        sosTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSelected1();
            }
        });
        sosTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSelected2();
            }
        });
        // Only a long press triggers the alert, so a plain tap on this button does nothing.
        sosTv3.setOnLongClickListener(new MyOnclick());
        return view;
    }

    /**
     * The selected tab gets white text, while the other one gets its drawable and blue text.
     */
    private void btnSelected1() {
        sosTv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_safety_right));
        sosTv2.setTextColor(blueColor);
        sosTv1.setTextColor(whiteColor);
        sosTv1.setBackgroundResource(transparent);

    }
    private void btnSelected2() {
        sosTv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_safety_leftshape));
        sosTv1.setTextColor(blueColor);
        sosTv2.setBackgroundResource(transparent);
        sosTv2.setTextColor(whiteColor);

    }


    public class MyOnclick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Left and right volume 5, priority 0, loop 5 (the sound repeats five more times, six
            // plays in all) and normal speed 1.
            soundPool.play(hit, 5, 5, 0, 5, 1);
            // Pattern times in milliseconds: wait 100, vibrate 3000, pause 500, vibrate 2500.
            long[] pattern = {100, 3000, 500, 2500};
            vibrator.vibrate(pattern, -1); //-1表示不重复
            // Returning false reports the long press as not consumed.
            return false;
        }
    }
}
