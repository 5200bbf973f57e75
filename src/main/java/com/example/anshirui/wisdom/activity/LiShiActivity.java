/*
 * Shows a history list for the signed-in user, fetched from the yujingper endpoint with eid 1 and
 * a time value. On create it shows the current time and fetches once using today's date. It
 * fetches again whenever a calendar day is picked, this time sending that date. Each fetch runs on
 * a worker thread that stores the JSON in result and posts message 100 to the handler field. The
 * handler's main-thread callback parses the JSON into JsperModelds and, on status 1, installs a
 * FragmenttpeRelateEpAdapter. Tapping lay_re moves the list panel between two top margins and
 * flips the arrow icon.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.JsperModelds;
import com.example.anshirui.wisdom.Molde.YuModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.ExpandableListViewForScrollView;
import com.example.anshirui.wisdom.utils.ListViewParamsUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

public class LiShiActivity extends Activity {
    private ImageView back_backs;
    private CalendarView calendarView;
    private ExpandableListViewForScrollView expandableListViewForScrollView;
    private RelativeLayout lay_re;
    private TextView text_time;
    private LinearLayout lay;
    private ImageView iagments;
    /**
     * Panel state for the lay_re toggle. It starts false, so the first tap moves the panel to the
     * 1040 margin and shows the xiangshang icon.
     */
    private boolean per = false;
    /**
     * JSON from the latest yujingper request. Worker threads write it, and the handler reads it
     * when message 100 arrives.
     */
    private String result;
    /**
     * Target for message 100. initDatas assigns it, and each calendar selection replaces it with
     * an identical handler.
     */
    private Handler handler;
    private String user_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lishi_activity);
        SharedPreferences sps = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // user_id is still null at this point, so a missing key leaves it null.
        user_id = sps.getString("user_id", user_id);
        StatusBarUtil.initWindow(LiShiActivity.this, Color.parseColor("#FFFFFF"), false);
        calendarView = findViewById(R.id.calenderView);
        back_backs = findViewById(R.id.back_backs);
        lay_re = findViewById(R.id.lay_re);
        text_time = findViewById(R.id.text_time);
        lay = findViewById(R.id.lay);
        iagments = findViewById(R.id.iagments);
        expandableListViewForScrollView = findViewById(R.id.text_listview_pers_per);


        // A one-time snapshot of the clock as hours, minutes and seconds with dots. It is not
        // refreshed afterwards.
        text_time.setText(DateFormat.format("HH.mm.ss", System.currentTimeMillis()).toString());

        initDatas();

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, final int year, final int month, final int dayOfMonth) {
                // The date is sent without zero padding: month index 0 and day 5 become
                // "year-1-5".
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // CalendarView months are zero-based
                            result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yujingper,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("eid", "1"),
                                    new OkHttpClientManager.Param("time", year + "-" + (month + 1) + "-" + dayOfMonth));

                            Log.i("Date", "hahahahahh----------" + result);
                            Message message = handler.obtainMessage();
                            message.what = 100;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 100:
                                // Gson maps result onto JsperModelds. Only status and the data list
                                // are used here.
                                JsperModelds jsperModelds = new Gson().fromJson(result, JsperModelds.class);
                                String status = jsperModelds.status;
                                final List<YuModleds> data = jsperModelds.data;


                                // Only status "1" replaces the adapter. Any other status leaves
                                // the current list unchanged.
                                if (status.equals("1")) {
                                    FragmenttpeRelateEpAdapter adapter = new FragmenttpeRelateEpAdapter(data);
                                    // Called with the list view before the new adapter is set.
                                    ListViewParamsUtils.setListViewHeightBasedOnChildren(expandableListViewForScrollView);
                                    expandableListViewForScrollView.setAdapter(adapter);
                                    // Hides the default group arrow, since getGroupView draws its
                                    // own arrow in jiantou.
                                    expandableListViewForScrollView.setGroupIndicator(null);
                                }


                                break;

                        }
                    }
                };
                worker.start();
            }
        });

        back_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        lay_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // per true means the panel is lowered. The tap raises it to a top margin of 414
                // and shows xiangxia. Otherwise it lowers the panel to 1040 and shows xiangshang.
                if (per) {
                    iagments.setImageResource(R.mipmap.xiangxia);
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // setMargins takes raw pixels, so the same values give different visual
                    // offsets on different screen densities.
                    layoutParam.setMargins(10, 414, 10, 0);
                    lay.setLayoutParams(layoutParam);
                    per = false;
                } else {
                    iagments.setImageResource(R.mipmap.xiangshang);
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParam.setMargins(10, 1040, 10, 0);
                    lay.setLayoutParams(layoutParam);
                    per = true;
                }
            }
        });
    }

    private void initDatas() {

        // The startup request sends today's date in the calendar path's form, for example "2024-5-1".
        final String s = DateFormat.format("yyyy-M-d", System.currentTimeMillis()).toString();

        // Same request as the calendar path apart from the time value. It posts message 100 to
        // whichever handler is assigned when the reply arrives.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yujingper,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("time", s));

                    Log.i("Date", "hahahahahh----------" + result);
                    Message message = handler.obtainMessage();
                    message.what = 100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        JsperModelds jsperModelds = new Gson().fromJson(result, JsperModelds.class);
                        String status = jsperModelds.status;
                        final List<YuModleds> data = jsperModelds.data;


                        if (status.equals("1")) {
                            FragmenttpeRelateEpAdapter adapter = new FragmenttpeRelateEpAdapter(data);
                            ListViewParamsUtils.setListViewHeightBasedOnChildren(expandableListViewForScrollView);
                            expandableListViewForScrollView.setAdapter(adapter);
                            expandableListViewForScrollView.setGroupIndicator(null);
                        }
                        break;
                }
            }
        };
        worker.start();
    }


    /**
     * Expandable adapter over the YuModleds list. Each group shows a day, a pct label and a
     * progress bar, and has exactly one child row.
     */
    public class FragmenttpeRelateEpAdapter extends BaseExpandableListAdapter {
        private List<YuModleds> data;
        private String day;

        public FragmenttpeRelateEpAdapter(List<YuModleds> data) {
            this.data = data;
        }

        @Override
        public int getGroupCount() {
            // One group per YuModleds entry. An empty list shows no groups.
            return data.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Every group reports exactly one child, so the child index passed in is always 0.
            return 1;
        }

        @Override
        public Object getGroup(int i) {
            return data.get(i).msg;
        }

        @Override
        public Object getChild(int i, int i1) {
            // With one child per group, this returns the inf of the group's first msg entry.
            return data.get(i).msg.get(i1).inf;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are simply the positions, which stay fixed only as long as this adapter keeps
            // the same list.
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            GroupHolder groupHolder;

            // A new row is inflated only when no recycled view is passed in. Otherwise the cached
            // GroupHolder is taken from the tag.
            if (view == null) {
                groupHolder = new GroupHolder();
                view = LayoutInflater.from(LiShiActivity.this).inflate(R.layout.item_lte_perd, null);
                groupHolder.jiantou = view.findViewById(R.id.jiantou);
                groupHolder.nbear = view.findViewById(R.id.nbear);
                groupHolder.day_textview = view.findViewById(R.id.day_textview);
                groupHolder.progressBar_s = view.findViewById(R.id.progressBar_s);
                view.setTag(groupHolder);
                // The colour is clipped horizontally from the left, so the visible fill grows from
                // the left edge with the progress value over the grey background.
                ClipDrawable cd = new ClipDrawable(new ColorDrawable(Color.parseColor("#E93F8B")), Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
                groupHolder.progressBar_s.setProgressDrawable(cd);
                groupHolder.progressBar_s.setBackgroundColor(Color.parseColor("#EAECEF"));
            } else {
                groupHolder = (GroupHolder) view.getTag();
            }

            // Day, pct text and progress are set on every call, so a reused row always shows the
            // current group's values. pct must parse as an int, or Integer.parseInt throws
            // NumberFormatException.
            groupHolder.day_textview.setText(data.get(i).day);
            groupHolder.nbear.setText(data.get(i).pct);
            groupHolder.progressBar_s.setProgress(Integer.parseInt(data.get(i).pct));

            // b is the expanded flag: an expanded group shows xiangshang, a collapsed one shows
            // xiangxia.
            if (b) {
                groupHolder.jiantou.setImageResource(R.mipmap.xiangshang);
            } else {
                groupHolder.jiantou.setImageResource(R.mipmap.xiangxia);
            }

            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {

            ChildHolder childHolder = null;

            // Inflates item_lsit_views only when no view is recycled. Otherwise it reuses the
            // tagged ChildHolder.
            if (view == null) {
                childHolder = new ChildHolder();
                view = View.inflate(LiShiActivity.this, R.layout.item_lsit_views, null);
                childHolder.textview_pe = view.findViewById(R.id.textview_pe);
                view.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) view.getTag();
            }
            childHolder.textview_pe.setText(data.get(i).msg.get(i1).inf);

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Caches a group row's views, so findViewById runs only once for each inflated row.
         */
        class GroupHolder {
            private TextView tvGroup, day_textview;
            private TextView nbear;
            private ImageView jiantou;
            private ProgressBar progressBar_s;
        }

        /**
         * Cached child-row views, stored as the row's tag for reuse.
         */
        class ChildHolder {
            private TextView tvItem;
            private View tvDivider;
            private TextView textview_pe;
            private TextView textview_pes, textview_pes1, textview_pes2;
        }
    }
}
