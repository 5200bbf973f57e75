/*
 * Robot screen: shows jqr_activity under a white status bar, closes when either the back icon or
 * the title text is tapped, and loads the nimwom sound from res/raw into a SoundPool.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

/**
 * 机器人界面
 */

public class JQRActivity extends Activity {
    private RelativeLayout fens_eds;
    private SoundPool soundPool;
    private int load;
    MediaController mMediaController;
    VideoView mVideoView;
    private static String mMP4Path;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqr_activity);
        StatusBarUtil.initWindow(JQRActivity.this, Color.parseColor("#FFFFFF"),false);
        ImageView back_backs_ed=findViewById(R.id.back_espss);
        TextView tetxveiwfans_eds=findViewById(R.id.tetxveiwfanss);
        fens_eds=findViewById(R.id.fens_eds);

        back_backs_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JQRActivity.this.finish();
            }
        });
        // The title text is a second close control, matching the back icon.
        tetxveiwfans_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JQRActivity.this.finish();
            }
        });

        // Allows up to 10 sounds playing at once on the system stream; the last argument is the
        // sample-rate quality, which Android does not use.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // load returns a sound id at once while the file decodes in the background; the id is kept
        // in the load field.
        load = soundPool.load(this, R.raw.nimwom, 1); // 加载res/raw中的音频文件

    }
}
