/*
 * Shows a server-fetched list of records of one type and lets the user select rows and delete
 * them, next to a YJFragment placed in frame_lou_s. onCreate reads the intent extras and the
 * stored user_id, then initView finds the views and initData starts a worker thread that posts the
 * request. Its handler parses the reply on the main thread, and ifHide builds a MyAdapter over the
 * rows. Edit mode shows per-row checkboxes, and the bottom-bar buttons select all, invert or
 * delete. Delete removes the rows locally and then initspte posts their times. The data and flags
 * lists are shared by reference with the adapter, and the static Utilsed.num holds the selected
 * count.
 */
package com.example.anshirui.wisdom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeXXJModleds;
import com.example.anshirui.wisdom.Molde.YuXCYodelds;
import com.example.anshirui.wisdom.Molde.YuXXYodelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.adapetr.ItemBean;
import com.example.anshirui.wisdom.fragment.YJFragment;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.OkHttpClientManager.Param;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.example.anshirui.wisdom.utils.Utilsed;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XanrXiActivity extends FragmentActivity implements View.OnClickListener {
	private FrameLayout frame_lou_s;
	private YJFragment yjFragment;
	private TextView button1;
    private TextView button2;
    private String name;
    private TextView textview_view_text_textviews;
    private TextView textview_view_text_textviews_ed;
    private LinearLayout linear_lout_epre_ed;
    private TextView button3_erper_eds;
    private ImageView iv_back_bc;
    /**
     * Receives message 1100 from the detail worker; it is created on the main thread in initData,
     * so handleMessage runs there.
     */
    private Handler handler;
    /**
     * Rows from the detail reply; this same list object is handed to MyAdapter, so removals in
     * onClick are seen by the adapter.
     */
    private List<TakeXXJModleds> data;
    private ListView listView;
    private LinearLayout lay;
    /**
     * Raw detail reply body, written by the worker thread and read when the handler gets message
     * 1100.
     */
    private String result;
    private String deleteResult;
    private RelativeLayout relatin_layout;
	private String id;
	private String ids;
	private MyAdapter myAdapter;
	private List<ItemBean> dataList;
	private List<ItemBean> selectList;
	private String s;
	/**
	 * One selection flag per row, index-aligned with data and shared by reference with MyAdapter.
	 */
	private List<Boolean> flags;
	private ExpandableListView expandableListView;
	private TextView tv;
	/**
	 * Delete-reply handler, created anew on every initspte call.
	 */
	private Handler shandler;
	private LinearLayout opreateView;
	private RelativeLayout rootView;
    private static boolean isShow = false;
    private String type;
    /**
     * Bracketed list of selected row times, built by the delete button and posted by initspte.
     */
    private String deleteList;
    /**
     * Read from the user_info preferences in onCreate and sent with delete requests.
     */
    private String user_id;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiangxi_activity);
		EndApp.getInstance().addActivity(this);
		StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
		SharedPreferences sps = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// If the key is missing, the default is the field's current value, which is null on a new
		// activity.
		user_id = sps.getString("user_id", user_id);
		// This local hides the ids field; it is only forwarded to the fragment under the same
		// ur_id key.
		String ids = getIntent().getStringExtra("ur_id");

		this.id = getIntent().getStringExtra("id");
		this.type = getIntent().getStringExtra("type");
		this.name = getIntent().getStringExtra("name");
		// initView must run first, because initData attaches listeners to the views it looks up.
		initView();
		initData();
		yjFragment = new YJFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Bundle bundle=new Bundle();
		bundle.putString("ur_id",ids);
		yjFragment.setArguments(bundle);
		// The fragment fills the frame_lou_s container; replace drops any fragment already there.
		ft.replace(R.id.frame_lou_s, yjFragment);
		ft.commit();
	}


	/**
	 * Looks up the views; the edit-mode Cancel button starts hidden until Edit is clicked.
	 */
	private void initView() {
		this.iv_back_bc = findViewById(R.id.iv_back_bc);
		this.textview_view_text_textviews = findViewById(R.id.textview_view_text_textviews);
		this.relatin_layout = findViewById(R.id.relatin_layout);
		this.button3_erper_eds=findViewById(R.id.button3_erper_eds);
		this.button3_erper_eds.setVisibility(View.GONE);
		this.button1 = findViewById(R.id.button1);
        this.button2 = findViewById(R.id.button2);
        this.linear_lout_epre_ed = findViewById(R.id.linear_lout_epre_ed);
        this.iv_back_bc=findViewById(R.id.iv_back_bc) ;
		this.frame_lou_s=findViewById(R.id.frame_lou_s);
		this.listView = findViewById(R.id.xiangxi_list);
		// initData later sets the same finish listener on this view, which replaces this one.
		iv_back_bc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Called from onCreate: the detail request, the edit, cancel and bottom-bar handlers and tv.
	 */
	private void initData() {
		// 创建子线程
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the intent's id as user_id, together with type; if this throws, no
					// message is sent and the list stays empty.
					result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.chakanxiangqing,
							new Param("user_id", id), (new Param("type", type)
									));
					Log.i("Date", "hahahahahh----------" + result);
					// message携带参数发送给主线程
					Message message = handler.obtainMessage();
					// 标示符 用来判断消息从哪里发送来
					message.what = 1100;
					// 发送一个空消息到主线程
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		});
		// The worker starts once the handler is assigned.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				//json解析用的Gson库
				Gson gson = new Gson();
				switch (msg.what) {
					case 1100:
						// data is replaced before status is checked, so a status 0 or 2 reply
						// still sets the rows that a later Edit or Cancel click will show.
						YuXXYodelds yuXXYodelds = gson.fromJson(result, YuXXYodelds.class);
						String message = yuXXYodelds.message;
						String status = yuXXYodelds.status;
						data = yuXXYodelds.data;
						if (status.equals("0")) {
							Toast.makeText(XanrXiActivity.this,message,Toast.LENGTH_SHORT).show();
						}else if (status.equals("1")){
							// Status 1 shows the rows in view mode, with their selection areas
							// hidden.
							ifHide(true);
						}else if (status.equals("2")){
							Toast.makeText(XanrXiActivity.this,message,Toast.LENGTH_SHORT).show();
						}
						break;
				}
			};
		};
		worker.start();
		// tv shows the selection count and is passed into each adapter that ifHide builds.
		this.tv = findViewById(R.id.textView2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		textview_view_text_textviews.setOnClickListener(new View.OnClickListener() {
			//点击“编辑”
			@Override
			public void onClick(View v) {
			button3_erper_eds.setVisibility(View.VISIBLE);
				textview_view_text_textviews.setVisibility(View.GONE);
				linear_lout_epre_ed.setVisibility(View.VISIBLE);
				// Rebuilding with hide false shows each row's selection area, with every flag
				// starting cleared.
				ifHide(false);
			}
		});
		button3_erper_eds.setOnClickListener(new View.OnClickListener(){
			//点击“取消”
			@Override
			public void onClick(View v) {
				// Cancel restores the edit button and rebuilds the adapter with hide true, which
				// also clears every selection flag.
				textview_view_text_textviews.setVisibility(View.VISIBLE);
				linear_lout_epre_ed.setVisibility(View.GONE);
				button3_erper_eds.setVisibility(View.GONE);
				ifHide(true);
			}
		});
		iv_back_bc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


	/**
	 * Builds a new MyAdapter over data and a fresh flags list; hide decides whether rows show
	 * their selection area. With null data, no adapter is set, yet flags is still replaced by an
	 * empty list.
	 */
	public void ifHide(Boolean hide) {
		// Flags are rebuilt as all false, one per row, so any existing selection is lost whenever
		// the adapter is recreated.
		flags = new ArrayList<Boolean>();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (flags.size() != 0 || flags != null) {
					flags.add(false);
				}
			}
			myAdapter = new MyAdapter(data, flags, XanrXiActivity.this, tv, hide);
			listView.setAdapter(myAdapter);
		}
	}

	/**
	 * Handles the three bottom-bar buttons. Each one edits flags in place and keeps Utilsed.num as
	 * the selected count, then tv and the adapter are refreshed.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button1:
				button1.setVisibility(View.GONE);
				button2.setVisibility(View.VISIBLE);
				// Select all sets every flag, so with 5 rows Utilsed.num becomes 5.
				for (int i = 0; i < flags.size(); i++) {
					//全选
					flags.set(i, true);
				}
				Utilsed.num = flags.size();
				break;

			case R.id.button2:

				button1.setVisibility(View.VISIBLE);
				button2.setVisibility(View.GONE);
				// Each flag is flipped, so the new count is rows minus the old count: 5 rows with
				// 2 selected give 3.
				for (int i = 0; i < flags.size(); i++) {
					//反选
					if (flags.get(i)) {
						flags.set(i, false);
					} else {
						flags.set(i, true);
					}
				}
				Utilsed.num = flags.size()-Utilsed.num;

				break;
			case R.id.button4:

				List<String> s = new ArrayList<>();
				// Walking from the end keeps lower indices valid while rows are removed: flags
				// true, false, true removes index 2 and then index 0, leaving one row.
				for (int i = flags.size()-1; i >= 0; i--) {
					//删除
					if (flags.get(i)) {
						// Each selected row adds its own time, which names the warning to delete.
						s.add(data.get(i).time);
						// flags and data lose the same index together, so they stay aligned for
						// the adapter.
						flags.remove(i);
						data.remove(i);
					}
				}
				// Every selected row is gone, so the count goes back to zero.
				Utilsed.num=0;
				// List.toString gives the bracketed, comma-separated form, e.g. "[a, b]", and that
				// string is what initspte sends as deleteList.
				deleteList=s.toString();
				initspte();


				break;

			default:
				break;
		}
		//数据变化刷新
		tv.setText(""+Utilsed.num);
		// Redraws the rows from the shared lists, so the checkboxes follow the changed flags.
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Posts the stored user_id and deleteList on a worker thread and shows the server message on
	 * the main thread. The rows are already removed locally before the request, whatever it
	 * returns.
	 */
	private void initspte() {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on a worker thread because the network call blocks.
					deleteResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yujingshanchu,

							(new Param("user_id", user_id)),

							new Param("deleteList", deleteList
							));
					Log.i("Date", "hahahahahh----------" + deleteResult);
					// message携带参数发送给主线程
					Message message = shandler.obtainMessage();
					// 标示符 用来判断消息从哪里发送来
					message.what = 2000;
					// 发送一个空消息到主线程
					shandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		});
		// Created on the main thread before the worker starts, so the worker's obtainMessage finds
		// shandler set and the reply is handled on the main thread.
		shandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				//json解析用的Gson库
				Gson gson = new Gson();
				// The body is parsed before msg.what is checked, so any message reaching this
				// handler parses deleteResult. Every known status only shows the server message.
				YuXCYodelds yuXCYodelds = gson.fromJson(deleteResult, YuXCYodelds.class);
				String message = yuXCYodelds.message;
				String status = yuXCYodelds.status;
				switch (msg.what) {
					case 2000:
						if (status.equals("0")) {
							Toast.makeText(XanrXiActivity.this,message,Toast.LENGTH_SHORT).show();
						}else if (status.equals("1")){
							Toast.makeText(XanrXiActivity.this,message,Toast.LENGTH_SHORT).show();
						}else if (status.equals("2")){
							Toast.makeText(XanrXiActivity.this,message,Toast.LENGTH_SHORT).show();
						}
						break;
				}
			};
		};
		worker.start();
		};

	/**
	 * As an inner class it reads the activity's type and name and its resources; data and flags
	 * are the activity's lists, held by reference.
	 */
	public    class MyAdapter extends BaseAdapter {
	List<TakeXXJModleds> data;
	List<Boolean> flags;
	Context context;
	TextView tv;
	Boolean hide;
	MyHolder myHolder;

	public MyAdapter(List<TakeXXJModleds> data,
					 List<Boolean> flags, Context context, TextView tv, Boolean hide) {

		this.data = data;
		this.flags = flags;
		this.context = context;
		this.tv = tv;
		this.hide = hide;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// A row's id is simply its position.
		return arg0;
	}
	@Override
	public View getView(final int position, View convertView,  ViewGroup parent) {
		MyHolder myHolder;
		// The row's views are looked up once per new view and cached in the tag; recycled views
		// reuse that holder.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.xanxi_manb, null);
			myHolder=new MyHolder();
			myHolder.textview_yj_ed_ed_ed=convertView.findViewById(R.id.textview_yj_ed_ed_ed);
			myHolder.textview_yj=convertView.findViewById(R.id.textview_yj);
			myHolder.text_view_te=convertView.findViewById(R.id.text_view_te);
			myHolder.textview_yj_ed_ed=convertView.findViewById(R.id.textview_yj_ed_ed);
			myHolder.textview_yj_ed_ed_eds=convertView.findViewById(R.id.textview_yj_ed_ed_eds);
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed=convertView.findViewById(R.id.textview_yj_ed_ed_eds_ed_eprs_ed);
			myHolder.textview_persid=convertView.findViewById(R.id.textview_persid);
			myHolder.cb=convertView.findViewById(R.id.listview_select_cb);
			myHolder.inagmen_views=convertView.findViewById(R.id.inagmen_views);
			myHolder.lout_persteu_epr=convertView.findViewById(R.id.lout_persteu_epr);
			myHolder.textview_yj_ed_ed_eds_ed_eprs=convertView.findViewById(R.id.textview_yj_ed_ed_eds_ed_eprs);
			myHolder.view_pers_jj=convertView.findViewById(R.id.view_pers_jj);
			myHolder.id_ling=convertView.findViewById(R.id.id_ling);
			myHolder.id_ling_ed=convertView.findViewById(R.id.id_ling_ed);
			myHolder.textview_yj_ed_eds_eds=convertView.findViewById(R.id.textview_yj_ed_eds_eds);
			myHolder.textview_yj_ed_epsder=convertView.findViewById(R.id.textview_yj_ed_epsder);
			convertView.setTag(myHolder);

		}else{
			myHolder=(MyHolder)convertView.getTag();
		}
		// hide true hides the per-row selection area; false shows it for editing.
		if (hide) {
			//隐藏
			myHolder.lout_persteu_epr.setVisibility(View.GONE);

		} else {
			myHolder.lout_persteu_epr.setVisibility(View.VISIBLE);

		}
		// type picks the icon and texts for every row; types 4 and 7 also change visibilities, and
		// since type is the same for all rows, a recycled view gets the same visibilities again.
		if(type.equals("1")){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.xinxueguanjibing);
			myHolder.inagmen_views.setImageBitmap(bitmap);
			myHolder.textview_yj.setText("心率异常");
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setText("心率异常");
		}else if(type.equals("2")){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.huxileijibing);
			myHolder.inagmen_views.setImageBitmap(bitmap);
			myHolder.textview_yj.setText("呼吸异常");
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setText("呼吸异常");
		}else if (type.equals("3")){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.tidong_haha);
			myHolder.inagmen_views.setImageBitmap(bitmap);
			myHolder.textview_yj.setText("体动异常");
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setText("体动异常");
		}else if(type.equals("4")){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.gaoxueya);
			myHolder.inagmen_views.setImageBitmap(bitmap);
			myHolder.textview_yj.setText("血压大数据");
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setText("血压大数据异常");
			myHolder.textview_yj_ed_ed_eds_ed_eprs.setText("血压大数据异常，请您关注。");
			myHolder.textview_yj_ed_ed.setVisibility(View.GONE);
			myHolder.textview_yj_ed_ed_ed.setVisibility(View.GONE);
			myHolder.textview_yj_ed_ed_eds.setVisibility(View.GONE);
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setVisibility(View.GONE);

			myHolder.textview_persid.setVisibility(View.GONE);
			myHolder.id_ling.setVisibility(View.GONE);
			myHolder.view_pers_jj.setVisibility(View.GONE);
			myHolder.id_ling_ed.setVisibility(View.GONE);
		}else if(type.equals("6")){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.huxileijibing);
			myHolder.inagmen_views.setImageBitmap(bitmap);
			myHolder.textview_yj.setText("呼吸大数据异常");
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setText("呼吸大数据异常");
			myHolder.id_ling.setText("秒");
		}else if (type.equals("7")){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.tidongsi_haha);
			myHolder.inagmen_views.setImageBitmap(bitmap);
			myHolder.textview_yj.setText("离床");
			myHolder.id_ling.setText("分钟");
			myHolder.textview_yj_ed_ed_eds_ed_eprs.setText(" 出现");
			myHolder.textview_yj_ed_ed_eds_ed_eprs_ed.setText("离床情况");
			myHolder.textview_yj_ed_ed_ed.setVisibility(View.VISIBLE);
			myHolder.textview_yj_ed_ed_eds.setVisibility(View.VISIBLE);
		}
		// The literal empty in name selects a fixed text instead of showing the name.
		if(name.equals("empty")){
			myHolder.textview_yj_ed_epsder.setText("您");
		}else{
			myHolder.textview_yj_ed_epsder.setText(name);
		}
		myHolder.textview_yj_ed_eds_eds.setVisibility(View.VISIBLE);
		// time and value come from the row; time is also the key sent when this row is deleted.
		myHolder.textview_yj_ed_eds_eds.setText(data.get(position).time);
		myHolder.textview_persid.setText(data.get(position).value );
		// text_view_te shows the device's current time when the row is bound, not a field of the
		// row.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd/ HH:mm");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String    str    =    formatter.format(curDate.getTime());
		myHolder.text_view_te.setText(str);
		// setChecked comes before the listener, and a click listener does not fire on setChecked,
		// so binding never changes flags or the count.
		myHolder.cb.setChecked(flags.get(position));
		myHolder.cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles this row's flag and moves the shared count by one; tv only shows the new
				// count after the next bar-button click runs onClick.
				if (flags.get(position)) {
					flags.set(position, false);
					Utilsed.num = Utilsed.num-1;
				} else {
					flags.set(position, true);
					Utilsed.num = Utilsed.num+1;
				}
			}
		});

		return convertView;
	}
	/**
	 * Caches one row's views; it is stored as the row view's tag.
	 */
	class MyHolder{
		ImageView inagmen_views;
		TextView textview_yj;
		LinearLayout lout_persteu_epr;
		TextView text_view_te;
		TextView textview_yj_ed_ed_eds_ed_eprs;
		TextView textview_yj_ed_ed;
		TextView textview_yj_ed_ed_ed;
		TextView textview_yj_ed_ed_eds_ed_eprs_ed;
		TextView textview_yj_ed_ed_eds;
		TextView textview_yj_ed_eds_eds;
		TextView textview_persid;
		TextView textview_yj_ed_epsder;
		TextView view_pers_jj;
		TextView id_ling;
		TextView id_ling_ed;
		TextView tv;
		CheckBox cb;


	}
}}
