/*
 * Fetches a user's per-day entries from a network endpoint on a background thread and shows them
 * in an expandable list. initView resolves the user id, then initDatas creates a Handler before
 * starting the worker that posts the request. The worker leaves the reply in the shared result
 * field and sends message 0. The handler parses the reply with Gson into JsperModelds and, on
 * status "1", binds its YuModleds list through FragmentRelateEpAdapter. Each group row shows a
 * day, a percentage bar and an expand arrow, and has a single child text row.
 */
package com.example.anshirui.wisdom.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.JsperModelds;
import com.example.anshirui.wisdom.Molde.YuModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.ExpandableListViewForScrollView;
import com.example.anshirui.wisdom.utils.ListViewParamsUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class QinYuFragment extends BaseDiscoverFragment{
    private ExpandableListViewForScrollView expandableListViewForScrollView;
    /**
     * Raw response body, written by the worker thread and read by the handler after message 0
     * arrives.
     */
    private String result;
    private String user_id;
    private Handler handler;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.qinyu_fragment, null);
        SharedPreferences pref = mActivity.getSharedPreferences("user_info",
                mActivity.MODE_PRIVATE);
        // The arguments only decide where the id comes from. When "ur_id" is present, the id
        // itself is read from the hosting activity's intent extra of the same name, not from the
        // arguments.
        String ur_id = (String) getArguments().get("ur_id");
        if(ur_id != null){
            user_id =getActivity().getIntent().getStringExtra("ur_id");
        }else{
            // The default passed to getString is the field's current value, so with no stored
            // "user_id" the field keeps whatever it already held.
            user_id =pref.getString("user_id", user_id);
        }
        // The request starts before the list view is looked up. This still works because the parse
        // runs later through the handler, after initView has returned and the field is assigned.
        initDatas();
        expandableListViewForScrollView = view.findViewById(R.id.text_listview_pers);
        return view;
    }

    // 获取网络数据
    private void initDatas() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking call on the worker thread. The request always sends eid "1"
                    // together with the resolved user_id.
                    result = OkHttpClientManager
                            .postAsString(NetworkConnectionsUtils.yujingper,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("eid", "1"));
                    Log.i("Date", "hahahahahh----------" + result);

                    // Only the signal crosses threads. The response body stays in the result
                    // field, which the handler parses on the UI thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    // On any failure no message is sent, so the list is never populated and
                    // nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });
        // The no-argument Handler binds to the looper of the thread running initView, so
        // handleMessage runs there. It is assigned before worker.start(), which guarantees the
        // worker never sees a null handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Gson gson = new Gson();
                        // An empty or malformed reply, or one without a status, is left unhandled.
                        JsperModelds jsperModelds = null;
                        try {
                            jsperModelds = gson.fromJson(result, JsperModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (jsperModelds == null || jsperModelds.status == null) {
                            break;
                        }
                        String ex_status = jsperModelds.status;
                        List<YuModleds> data = jsperModelds.data;
                        // Status "0" deliberately does nothing. Only "1" with data builds the
                        // list. Any other value is ignored.
                        if (ex_status.equals("0")) {
                } else if (ex_status.equals("1") && data != null) {
                            // The adapter keeps a reference to the parsed list. Group positions
                            // map directly to indexes in data.
                            FragmentRelateEpAdapter adapter = new FragmentRelateEpAdapter(data);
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
     * Adapts the YuModleds list: one group per entry, and one child per group showing the first
     * msg entry's inf text.
     */
    public class FragmentRelateEpAdapter extends BaseExpandableListAdapter {
        private String day;
        private List<YuModleds> data;

        public FragmentRelateEpAdapter(List<YuModleds> data) {
            this.data = data;
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Fixed at 1, so only msg.get(0) of each entry is ever displayed, and that list must
            // have at least one element.
            return 1;
        }

        @Override
        public Object getGroup(int i) {
            // Returns the whole msg list of the entry, not a single item.
            return data.get(i).msg;
        }

        @Override
        public Object getChild(int i, int i1) {
            return  data.get(i).msg.get(i1).inf;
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
            return true;
        }

        @Override
        public View getGroupView(int i, boolean expand, View view, ViewGroup viewGroup) {
            GroupHolder groupHolder;
            // Holder pattern: views are looked up and styled only when a row is inflated. Recycled
            // rows reuse the holder stored by setTag.
            if (view == null) {
                groupHolder = new GroupHolder();
                view = LayoutInflater.from(mActivity).inflate(R.layout.item_lte_relate_ed, null);
                // 时间
                groupHolder.text_day = view.findViewById(R.id.days);
                groupHolder.nbear_per = view.findViewById(R.id.nbear_pers);
                groupHolder.text_tile = view.findViewById(R.id.text_tile);
                // 箭头
                groupHolder.jiantou_per = view.findViewById(R.id.jiantou);

                view.setTag(groupHolder);
                groupHolder.progressBar_s = view.findViewById(R.id.progressBar_s);
                // A horizontal ClipDrawable anchored left reveals a share of the colour from the
                // left edge in proportion to its level, which ProgressBar derives from progress
                // over max. The clip drawable and background are applied only at inflation, and
                // recycled rows keep them.
                ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor("#FF6E62")),
                        Gravity.CENTER_VERTICAL | Gravity.LEFT, ClipDrawable.HORIZONTAL);
                groupHolder.progressBar_s.setProgressDrawable(d);
                groupHolder.progressBar_s.setBackgroundColor(Color.parseColor("#EAECEF"));
            } else {
                groupHolder = (GroupHolder) view.getTag();
            }
            // pct feeds both the progress bar and the label. parseInt throws
            // NumberFormatException unless it is a plain integer string, for example "45"
            // gives 45 of the bar's max. The progress is set on every bind, fresh or recycled.
            String pct = data.get(i).pct;
            groupHolder.progressBar_s.setProgress(Integer.parseInt(pct));
            groupHolder.text_day.setText(data.get(i).day);
            groupHolder.nbear_per.setText(data.get(i).pct);
            // The arrow image follows the group's current expanded state and is reset on every
            // bind, so a recycled row never keeps a stale arrow.
            if (expand) {
                groupHolder.jiantou_per.setImageResource(R.mipmap.xiangshang);
            } else {
                groupHolder.jiantou_per.setImageResource(R.mipmap.xiangxia);
            }
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            ChildHolder childHolder;
            if (view == null) {
                childHolder = new ChildHolder();
                view = View.inflate(mActivity, R.layout.item_lte_relate_ger, null);
                childHolder.textvie_pers = view.findViewById(R.id.textvie_pers_ss);
                view.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) view.getTag();
            }
            // i1 is always 0 here because getChildrenCount returns 1.
            childHolder.textvie_pers.setText(data.get(i).msg.get(i1).inf);
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Caches the row's child views so binding avoids repeated findViewById calls.
         */
        class GroupHolder {
            private TextView text_day;
            private TextView nbear_per;
            private TextView tvGroup;
            private ImageView jiantou_per;
            private TextView nbear;
            private ProgressBar progressBar_s;
            private TextView text_tile;

        }

        /**
         * Caches the single text view of a child row.
         */
        class ChildHolder {
            TextView textvie_pers;
        }
    }
}
