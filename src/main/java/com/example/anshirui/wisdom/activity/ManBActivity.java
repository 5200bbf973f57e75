/*
 * Asks the server whether a record exists for the signed-in user and shows the answer. onCreate
 * reads user_id from the "user_info" preferences. A worker thread then posts user_id with eid "1"
 * to NetworkConnectionsUtils.manyu and stores the raw reply in the result field. The worker next
 * sends an empty message 1100 to handlers1. handlers1 parses result with Gson into TakeZXMbModelds
 * on the main thread and sets the text_view_ers and text_view_erepe_ed labels. handlers1 is
 * assigned before worker.start(), because the worker only looks it up once the reply has arrived.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeZXMbModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class ManBActivity extends Activity {

	private TextView textsper;
	private TextView textsper1;
	private TextView textsper2;
	private TextView textsper3;
	private TextView textsper4;
	private TextView textsper5;
	private TextView textsper6;
	private TextView xingqi;
	private TextView xingqi1;
	private TextView xingqi2;
	private TextView xingqi3;
	private TextView xingqi4;
	private TextView xingqi5;
	private TextView xingqi6;
	private TextView text_view_erl;
	private ImageView back_esp;
	private RelativeLayout relativeLayout;
	private TextView text_view_er;
	private ListView manb_activity_lv;
	private RelativeLayout relativeLayout_ed;
	/**
	 * Read from preferences in onCreate with the field itself as the default; nothing sets it
	 * earlier, so an absent key leaves it null.
	 */
	private String user_id;
	/**
	 * Written by the worker thread and read by handlers1; message 1100 carries no payload, so this
	 * field is how the reply reaches the UI thread.
	 */
	private String result;
	private String message;
	private String status;
	private Handler handler;
	private String heart;
	private Handler handlers1;
	private String results;
	private TextView text_view_ers;
	private TextView text_view_erepe_ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manb_activity);
		StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"), false);
		EndApp.getInstance().addActivity(this);
		SharedPreferences sps = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		user_id = sps.getString("user_id", user_id);

		back_esp = findViewById(R.id.back_esp);
		relativeLayout = findViewById(R.id.relativeLayout);
		text_view_er = findViewById(R.id.text_view_er);
		manb_activity_lv = findViewById(R.id.manb_activity_lv);
		text_view_ers = findViewById(R.id.text_view_ers);
		text_view_erepe_ed = findViewById(R.id.text_view_erepe_ed);


		back_esp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The request runs off the main thread; the reply string is handed back through handlers1.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.manyu,
							new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid","1")
					);
					Message message = handlers1.obtainMessage();
					message.what = 1100;
					handlers1.sendMessage(message);
					Log.i("result", "IncomeBean.............................hehe" + result);
				} catch (Exception e) {
					// On failure no message is sent, so the labels keep their layout text and no
					// toast appears.
					e.printStackTrace();
				}
			}
		});
		// Created in onCreate on the main thread, so handleMessage runs there and may update
		// views.
		handlers1 = new Handler() {
			private String period;
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1100:
						TakeZXMbModelds takeZXMbModelds = new Gson().fromJson(result, TakeZXMbModelds.class);
						heart = takeZXMbModelds.heart;
						message = takeZXMbModelds.message;
						status = takeZXMbModelds.status;
						period = takeZXMbModelds.period;
						// Branches are tried in order: status "0" only toasts; status "1" with
						// heart "1" shows a red "有"; status "1" with heart "0" also shows period
						// and a black "没有"; heart "2" with any status other than "0" toasts
						// "暂无数据". Example: status "1" with heart "2" skips both status-"1"
						// branches and reaches the last one. Any other pair changes nothing.
						if (status.equals("0")) {
							Toast.makeText(ManBActivity.this, message, Toast.LENGTH_SHORT).show();
						} else if (status.equals("1")&&heart.equals("1")) {
							Toast.makeText(ManBActivity.this, message, Toast.LENGTH_SHORT).show();
							text_view_ers.setTextColor(Color.RED);
							text_view_ers.setText("有");
						}else if (status.equals("1")&&heart.equals("0")) {
							Toast.makeText(ManBActivity.this, message, Toast.LENGTH_SHORT).show();
							text_view_erepe_ed.setText(period);
							text_view_ers.setTextColor(Color.BLACK);
							text_view_ers.setText("没有");
						}else if (heart.equals("2")) {
							Toast.makeText(ManBActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};
		worker.start();

	}
}
