/*
 * Shows the current user's warning overview. A background thread fetches a list of people, each
 * with a name, phone, icon and illness groups, and a main-thread handler turns the reply into
 * rows. The reply travels through the shared field reply and message 0, so the handler has to
 * exist before the thread starts. Each outer ListView row holds its own ExpandableListView, fed by
 * FragmentRelateEpAdapter with that person's groups. Tapping a row's warning label opens
 * XanrXiActivity for that person.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.anshirui.wisdom.Molde.MoledY;
import com.example.anshirui.wisdom.Molde.TakeYuJModleds;
import com.example.anshirui.wisdom.Molde.YjModleds;
import com.example.anshirui.wisdom.Molde.YuJModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.WebActivity;
import com.example.anshirui.wisdom.activity.XanrXiActivity;
import com.example.anshirui.wisdom.entity.ClassifyDataModel;
import com.example.anshirui.wisdom.utils.CircleImageView;
import com.example.anshirui.wisdom.utils.ListViewParamsUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseDiscoverFragment {
    private TextView tv_title;
    private TextView iv_logo;
    private ArrayList<ClassifyDataModel> list;
    private View mErrorView;
    private WebView myWebView;
    private String url;
    private ListView listview;
    private String user_id;
    private RelativeLayout Relatve_lout_esp_ter;
    /**
     * Bound to the looper of the thread running initView. It is assigned before the worker starts
     * because the worker reads this field to post message 0.
     */
    private Handler handler;
    /**
     * Written by the worker thread and read by the handler after message 0. When the request
     * throws, no message is sent, so the handler never reads a failed reply.
     */
    private String reply;
    private TextView viewById,viewById1,viewById2;
    private List<String> listDatas;
    private RelativeLayout lout_per_eds;
    private ImageView imageView;
    private List<TakeYuJModleds> data;
    private Handler handlers;
    private String result;
    private String start;
    private int number=0;
    private int num=0;
    private ProgressBar pg;
    private String starts;
    private String urls;
    private String token;
    private WebActivity webActivity;
    /**
     * Overwritten by MyxsedAdapter.getView with the groups of the row just bound, so it holds the
     * last bound row's list.
     */
    private List<YjModleds> ill;
    private List<MoledY> breathList;
    private List<MoledY> illvalue;


    @Override
    public View initView() {
        // Tints the status bar with this screen's colour each time the view is built.
        StatusBarUtil.initWindow(getActivity(),Color.parseColor("#56D9FF"),false);
        View view = View.inflate(mActivity, R.layout.classi_fragment, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", getContext().MODE_PRIVATE);
        // getArguments() must not be null here. EwFragment passes an empty Bundle, which gives
        // null for ur_id and so leads to the stored id.
        String urId = (String) this.getArguments().get("ur_id");//fragment给过来的值

        // When an ur_id argument exists, the id used is the host activity's intent extra of the
        // same key, not the argument's own value.
        if(urId!=null){
            user_id=getActivity().getIntent().getStringExtra("ur_id");
        }else{
            // Falls back to the stored user_id from the private user_info preferences. The default
            // is the field's current value, which is null on a first build.
            user_id=sps.getString("user_id",user_id);
        }
        listview = view.findViewById(R.id.listview);
        Relatve_lout_esp_ter = view.findViewById(R.id.Relatve_lout_esp_ter);
        // The request runs off the main thread. Its body is kept in the field reply, and message 0
        // tells the handler to parse it on the main thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking POST of user_id and eid "1" to the yjx endpoint, which returns the
                    // body as text.
                    reply = OkHttpClientManager.postAsString(
                            NetworkConnectionsUtils.yjx,
                            new OkHttpClientManager.Param("user_id",user_id),
                            new OkHttpClientManager.Param("eid","1")
                    );

                    Log.i("Date", "hahahahahh----------" + reply);
                    // Sent only on success. On an exception nothing is posted, and the list and
                    // the empty layout stay as inflated.
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Because the handler runs on the initView thread's looper and not on the worker, it may
        // touch the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Gson gson = new Gson();
                        // The reply is expected to hold message, status and data. An empty or
                        // malformed reply, or one without a status, is left unhandled.
                        YuJModelds yuJModelds = null;
                        try {
                            yuJModelds = gson.fromJson(reply, YuJModelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (yuJModelds == null || yuJModelds.status == null) {
                            break;
                        }
                        String message = yuJModelds.message;
                        String status = yuJModelds.status;
                        List<TakeYuJModleds> data = yuJModelds.data;
                        // Status "0" toasts the server's message and shows the empty-state layout.
                        // Any status other than "0" or "1" changes nothing.
                        if (status.equals("0")) {
                            Relatve_lout_esp_ter.setVisibility(View.VISIBLE);
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            // Status "1" with at least one person fills the list. Null or empty
                            // data shows the empty layout instead.
                            if (data != null && data.size()>0) {
                                Relatve_lout_esp_ter.setVisibility(View.GONE);
                                    // Each reply gets a new adapter over the reply's own list,
                                    // replacing any earlier one.
                                    listview.setAdapter(new MyxsedAdapter(data));
                                    // Sized once the rows are there; rows are built with the
                                    // fragment's context, so only while it is still added.
                                    if (isAdded()) {
                                        ListViewParamsUtils.setListViewHeightBasedOnChildren(listview);
                                    }


                            } else {
                                Relatve_lout_esp_ter.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }

            }
        };
        worker.start();

        return view;
    }

        /**
         * Builds one row per person in the reply. getItem returns null and ids are positions, so
         * row data is read straight from data.
         */
        class MyxsedAdapter extends BaseAdapter {
            private List<TakeYuJModleds> data;

        public MyxsedAdapter(List<TakeYuJModleds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MysHolder myHolder;
            // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                myHolder = new MysHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.lise_adterds, null);
                myHolder.lsyj = convertView.findViewById(R.id.lsyj);
                myHolder.phone = convertView.findViewById(R.id.phone);
                myHolder.xExpandableListView = convertView.findViewById(R.id.listview_xe);
                myHolder.wode = convertView.findViewById(R.id.wode);
                myHolder.listview_erps = convertView.findViewById(R.id.listview_erps);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MysHolder) convertView.getTag();
            }
            // This also stores the row's groups in the fragment's ill field.
            ill = data.get(position).ill;

            // A fresh child adapter is made on every bind, so a recycled row shows only the groups
            // of its new position.
            FragmentRelateEpAdapter listAdapter = new FragmentRelateEpAdapter(ill);

            myHolder.xExpandableListView.setAdapter(listAdapter);
            myHolder.xExpandableListView.setGroupIndicator(null);
            myHolder.wode.setText(data.get(position).name);
            myHolder.phone.setText(data.get(position).phone);
            // Both branches set the image, so a recycled row never keeps the previous person's
            // picture. A null icon gives the local person placeholder.
            if(data.get(position).icon!=null){
                Glide.with(getActivity()).load(data.get(position).icon).into(myHolder.listview_erps);
            }else {
                myHolder.listview_erps.setImageDrawable(getResources().getDrawable(R.mipmap.location_image_person));
            }
                // The listener is replaced on every bind so that it captures the current position,
                // not the one the view was first made for.
                myHolder.lsyj.setOnClickListener(new View.OnClickListener() {//预警信息
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mActivity, XanrXiActivity.class);
                        // ur_id and id both carry the same person id.
                        intent.putExtra("ur_id", data.get(position).id);
                        // XanrXiActivity's detail list: whose warnings, their type (breathing, as
                        // its first tab) and the name it shows.
                        intent.putExtra("id", data.get(position).id).putExtra("type", "6").putExtra("name", data.get(position).name);
                        startActivity(intent);
                    }
                });

            return convertView;
        }

        class MysHolder {
            private TextView phone;
            private TextView wode;
            private CircleImageView listview_erps;
            private ListView view_listview_ed;
            private ExpandableListView xExpandableListView;
            private TextView lsyj;

        }
    }

    /**
     * Decodes Base64 text with default flags to bytes, then to a Bitmap. It returns null when the
     * text is not valid Base64, because that exception is caught, and null when BitmapFactory
     * cannot decode the bytes.
     */
    public Bitmap str2Bitmap(String str) {
        Bitmap bitmap = null;
        try {
            //Base64解码
            byte[] bitmapByte = Base64.decode(str,Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Every group shows one child, taken from illvalue index 0, or none when illvalue is empty.
     */
    public class FragmentRelateEpAdapter extends BaseExpandableListAdapter {
        private List<YjModleds> ill;

        public FragmentRelateEpAdapter(List<YjModleds> ill) {
            this.ill = ill;
        }

        @Override
        public int getGroupCount() {
            // There is one group per illness entry of the person.
            return ill.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return Math.min(1, ill.get(groupPosition).illvalue.size());
        }

        @Override
        public Object getGroup(int groupPosition) {
            // A group's value is its illname, and a child's value is the v1 of its illvalue entry.
            return ill.get(groupPosition).illname;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return ill.get(groupPosition).illvalue.get(childPosition).v1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions. They stay valid because this adapter never changes its
            // list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_lte_relate_group, null);
                groupHolder.stair_icon = convertView.findViewById(R.id.stair_icon);
                groupHolder.text_tile= convertView.findViewById(R.id.text_tile);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // The arrow icon follows the expanded state on every bind, since group views are
            // recycled.
            if (isExpanded) {
                groupHolder.stair_icon.setImageResource(R.mipmap.xiangshang);
            } else {
                groupHolder.stair_icon.setImageResource(R.mipmap.xiangxia);
            }
            // The title is set only for a non-null illname, so a recycled view keeps its previous
            // title in that case.
            if(ill.get(groupPosition).illname!=null){
                groupHolder.text_tile.setText(ill.get(groupPosition).illname);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = View.inflate(mActivity, R.layout.item_lte_relate_child, null);
                childHolder.textview_pe = convertView.findViewById(R.id.textview_pe);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            // Same guard as the group title: a null v1 leaves a recycled view's old text.
            if (ill.get(groupPosition).illvalue.get(childPosition).v1!= null) {
                childHolder.textview_pe.setText(ill.get(groupPosition).illvalue.get(childPosition).v1);
            }
            return convertView;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as selectable, so the list can deliver clicks on them.
            return true;
        }

        class GroupHolder {
            private TextView tvGroup;
            private ImageView stair_icon;
            private TextView text_tile;


        }

        class ChildHolder {
            private TextView textview_pe;
            private TextView tvItem;
            private View tvDivider;
            private TextView textview_pes;
            private TextView textview_pes1;
            private TextView textview_pes2;

        }


    }

}
