/*
 * Shows an expandable list with one group per entry of the server's reply; each group has a day, a
 * percentage bar and an arrow, plus a single child line of text. initView reads user_id from the
 * "user_info" preferences, calls initDatas and makes pp open LiShiActivity. initDatas builds a
 * Handler on its calling thread, then starts a worker that posts user_id and eid "1" to
 * NetworkConnectionsUtils.yujingper, stores the reply in result and sends message 0. The handler
 * parses the reply into JsperModelds and, for status "1" with data, attaches a
 * FragmentRelateEpAdapter. The fetch is run only from initView.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.example.anshirui.wisdom.activity.LiShiActivity;
import com.example.anshirui.wisdom.utils.ExpandableListViewForScrollView;
import com.example.anshirui.wisdom.utils.ListViewParamsUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class JssFragment extends BaseDiscoverFragment{

    private ExpandableListViewForScrollView text_listview;
    private TextView pp;
    private Handler handler;
    /**
     * Hands the reply from the worker thread to handleMessage: it is written before message 0 is
     * sent and read when that message arrives.
     */
    private String result;
    private String user_id;



    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_fss, null);

        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The fallback is the still-null field, so a missing "user_id" key posts a null id.
        user_id = sps.getString("user_id", user_id);

        pp= view.findViewById(R.id.pp);
        text_listview= view.findViewById(R.id.text_listview);

        // The list fills later through the handler, so calling this before pp's listener is set
        // does not delay the click handling.
        initDatas();

        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LiShiActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initDatas() {
       // run reads the handler field only after worker.start at the end of this method, by which
       // point the handler below has been assigned.
       Thread worker = new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yujingper,
                   new OkHttpClientManager.Param("user_id",user_id),
                   new OkHttpClientManager.Param("eid","1"));

                   Log.i("Date","hahahahahh----------"+result);
                   // Code 0 is the case the handler parses. If the post throws, the catch prints
                   // the trace, no message is sent and the list stays without an adapter.
                   Message message = handler.obtainMessage();
                   message.what=0;
                   handler.sendMessage(message);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       });
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // An empty or malformed reply, or one without a status, is left unhandled.
                        JsperModelds jsperModelds = null;
                        try {
                            jsperModelds = new Gson().fromJson(result, JsperModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (jsperModelds == null || jsperModelds.status == null) {
                            break;
                        }
                        String status = jsperModelds.status;
                        List<YuModleds> data = jsperModelds.data;
                        // Only status "1" with data builds the adapter; "0" and other values leave
                        // the list empty.
                        if(status.equals("0")){

                        }else if(status.equals("1")&&data!=null){
                            FragmentRelateEpAdapter adapter =
                                    new FragmentRelateEpAdapter(data);
                            ListViewParamsUtils.setListViewHeightBasedOnChildren(text_listview);
                            text_listview.setAdapter(adapter);
                            // The built-in indicator is removed because each group row shows its
                            // own arrow image, jiantou_per, instead.
                            text_listview.setGroupIndicator(null);//去除默认图标
                        }
                        break;
                }
            }
        };
       worker.start();
    }

    /**
     * Each YuModleds entry becomes one group with exactly one child, so the groups follow the
     * order of the reply's data list.
     */
    public class FragmentRelateEpAdapter extends BaseExpandableListAdapter {
        private List<YuModleds> data;
        private String day;

        public FragmentRelateEpAdapter(List<YuModleds> data) {
            this.data=data;
        }

        /**
         * 组的个数
         */
        @Override
        public int getGroupCount() {
            // data is non-null here because the handler only builds the adapter after checking
            // data != null.
            return data.size();
        }

        /**
         * 每个组中孩子数据的个数
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group reports one child, so childPosition is always 0 and only msg.get(0) is
            // ever shown; each entry's msg therefore needs at least one element.
            return 1;
        }

        /**
         * 某个组
         */
        @Override
        public Object getGroup(int groupPosition) {
            // Returns the group's whole msg list, not a view or a single text.
            return data.get(groupPosition).msg;
        }

        /**
         * 某个组中某个孩子数据
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the inf text of that msg element; with one child per group this is
            // msg.get(0).inf.
            return data.get(groupPosition).msg.get(childPosition).inf;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * 对象是否和id绑定
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 组对应的view
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            // The group row and its holder are created once per inflated view, along with the
            // bar's drawable; recycled rows take the holder from the tag and keep the drawable
            // they already have.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_lte_relate_per, null);
                groupHolder.text_day= convertView.findViewById(R.id.text_day);
                groupHolder.nbear_per= convertView.findViewById(R.id.nbear_per);
                groupHolder.text_tile= convertView.findViewById(R.id.text_tile);
                groupHolder.jiantou_per= convertView.findViewById(R.id.jiantou_per);
                groupHolder.progressBar_s= convertView.findViewById(R.id.progressBar_s);
                convertView.setTag(groupHolder);

                // The ProgressBar turns its progress into the drawable's level, and ClipDrawable
                // clips horizontally from the left. At 45 of 100 about 45% of the width shows
                // #FF6E62, and the #EAECEF background shows through the rest.
                ClipDrawable cd = new ClipDrawable(new ColorDrawable(Color.parseColor("#FF6E62")),
                        Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
                groupHolder.progressBar_s.setProgressDrawable(cd);
                groupHolder.progressBar_s.setBackgroundColor(Color.parseColor("#EAECEF"));
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // pct must be a whole-number string for Integer.parseInt; for example "45" fills
            // 45 of the default maximum of 100. It is set on every bind, fresh or recycled.
            String pct = data.get(groupPosition).pct;
            //进度条
            groupHolder.progressBar_s.setProgress(Integer.parseInt(pct));
            //设置值
            groupHolder.text_day.setText(data.get(groupPosition).day);
            // Shows the raw pct string, so the label reads exactly what the server sent, for
            // example "45".
            groupHolder.nbear_per.setText(data.get(groupPosition).pct);


            // 判断是否已经打开列表
            if (isExpanded) {
                // The expanded state picks xiangshang and the collapsed branch picks xiangxia.
                // Both are set on every bind because a recycled view may come from a group in the
                // other state.
                groupHolder.jiantou_per.setImageResource(R.mipmap.xiangshang);
            } else {
                groupHolder.jiantou_per.setImageResource(R.mipmap.xiangxia);
            }
            return convertView;
        }

        /**
         * 孩子对应的view
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                ChildHolder childHolder = null;
                // Uses the same holder pattern as the group rows: the child view is inflated once,
                // its TextView is cached in the tag, and the text is refilled on every bind.
                if (convertView == null) {
                    childHolder = new ChildHolder();
                    convertView = View.inflate(mActivity, R.layout.item_lte_relate_per_ed, null);
                    childHolder.textvie_pers= convertView.findViewById(R.id.textvie_pers);

                    convertView.setTag(childHolder);
                } else {
                    childHolder = (ChildHolder) convertView.getTag();
                }
               childHolder.textvie_pers.setText(data.get(groupPosition).msg.get(childPosition).inf);

                return convertView;
        }

        /**
         * 孩子是否可选中
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets taps on a child be delivered as child clicks instead of being
            // ignored.
            return true;
        }
        class GroupHolder{
            private ImageView jiantou_per;
            private ProgressBar progressBar_s;
            private TextView text_day,text_tile,nbear_per;
        }

        class ChildHolder{
            private TextView textvie_pers;
        }
    }

}
