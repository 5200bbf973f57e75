/*
 * Lists a person's warning records, each row a time and a value, in a pull-to-refresh list with
 * load-more paging. Each request posts type "6", eid "1", the ur_id argument as user_id, and a
 * page number to the lsyj endpoint on a background thread. The body goes into the shared result
 * field, and message 1100 is sent. The handler made by loadPage parses that body, replacing the
 * rows when num is 0 and appending them when num is above 0. number gives the page for first loads
 * and refreshes, and num counts the pages fetched by load more.
 */
package com.example.anshirui.wisdom.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.Hxodelds;
import com.example.anshirui.wisdom.Molde.TakeYjModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * The one-argument constructor keeps its argument in the arguments Bundle, so a fragment the
 * system recreates through the no-argument one still has it; the lint check for fragments is
 * suppressed because of the one-argument constructor.
 */
@SuppressLint("ValidFragment")
public class HXfragment extends BaseDiscoverFragment {
    private RefreshListView list_view;
    private RelativeLayout fens_eds_pd;
    /**
     * Holds the body of the latest reply, shared between the worker threads and the handler. Null
     * marks a failed request.
     */
    private String result;
    /**
     * Rebuilt by each loadPage call. Load-more replies go to whichever handler is current.
     */
    private Handler handler;
    /**
     * The page sent by first loads and refreshes. It is set to 0 before each refresh.
     */
    private int number=0;
    /**
     * Counts the load-more pages fetched since the last first-page reply. A value above 0 makes
     * the handler append instead of replace.
     */
    private int num=0;
    private String user_id;
    /**
     * The user id sent with every request, taken from the ur_id argument.
     */
    private String str;
    // The rows listed, kept here so that a handler replaced by a refresh still appends to them.
    private List<TakeYjModleds> data;

    public HXfragment() {
    }

    public HXfragment(String str) {
        Bundle arguments = new Bundle();
        arguments.putString("ur_id", str);
        setArguments(arguments);
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_hx, null);
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", getContext().MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        // getArguments() must not be null here. A Bundle without ur_id leaves str null.
        str = getArguments().getString("ur_id");
        list_view = view.findViewById(R.id.list_view);
        fens_eds_pd = view.findViewById(R.id.fens_eds_pd);
        // The first page loads as the view is built.
        loadPage(number);
        list_view.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 2000 ms, then reloads from page number; the load-more counter
                // restarts once that page has come, so a failed refresh leaves it in step with
                // the rows shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        number=0;
                        loadPage(number);
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                // After the 2000 ms delay the count is raised before the thread starts, so the
                // request sees the new page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // num counts the pages loaded after the first and is sent as the page.
                        num=num+1;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The same endpoint and parameters as loadPage are used. The
                                    // reply goes to the same handler under message 1100.
                                    result = OkHttpClientManager.postAsString(
                                            NetworkConnectionsUtils.lsyj,
                                            new OkHttpClientManager.Param("type", "6"),
                                            new OkHttpClientManager.Param("eid", "1"),
                                            new OkHttpClientManager.Param("user_id", str),
                                            new OkHttpClientManager.Param("page",  num+""));
                                    //将Json字符串返回到内存
                                    Log.i("Date", "hahahahahh----------" + result);
                                    Message message = handler.obtainMessage();
                                    message.what = 1100;
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The page is asked for again next time; the reply-less
                                    // message completes the footer.
                                    num = num - 1;
                                    result = null;
                                    handler.sendEmptyMessage(1100);
                                }
                            }

                        }).start();
                        }
                }, 2000);

            }
        });
        return view;
    }

    private void loadPage(final int postion) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking POST. The page sent is the field number.
                    result = OkHttpClientManager.postAsString(
                            NetworkConnectionsUtils.lsyj,
                            new OkHttpClientManager.Param("type", "6"),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("user_id", str),
                            new OkHttpClientManager.Param("page",  number+""));
                    // Reset only after a successful reply and before message 1100, so the handler
                    // sees num 0 and replaces the rows instead of appending to them.
                    num=0;

                    //将Json字符串返回到内存
                    Log.i("result", "IncomeBean.............................hehe" + result);
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The reply-less message completes the refresh indicator.
                    result = null;
                    handler.sendEmptyMessage(1100);
                }
            }
        });
        // Bound to the looper of the thread calling loadPage. It is assigned before worker.start()
        // because the worker reads this field to post its message.
        handler = new Handler() {
            private TakeYjModleds takeYjModleds;
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100:
                        // When the page is 0, the refresh indicator is ended first, whether or not
                        // the reply parses.
                        if(number==0){
                            if(list_view!=null){
                                list_view.onRefreshComplete();
                            }
                        }
                        Gson gson = new Gson();

                        // A failed request, an empty or malformed reply, or one without a status,
                        // is told as a server error.
                        Hxodelds hxodelds = null;
                        try {
                            hxodelds = gson.fromJson(result, Hxodelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (hxodelds == null || hxodelds.status == null) {
                            Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        String message = hxodelds.message;
                        String status = hxodelds.status;
                        // Status "0" toasts the server's message and leaves the list as it was.
                        // Statuses other than "0" and "1" do nothing.
                        if (status.equals("0")) {
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            // With at least one row, the empty view hides and the list shows
                            // without dividers.
                            if(hxodelds.data!=null&&hxodelds.data.size()>=1){
                                fens_eds_pd.setVisibility(View.GONE);
                                list_view.setDividerHeight(0);
                                list_view.setDivider(null);
                                // After a load-more, the reply's rows are appended to the rows
                                // already shown.
                                if(num>0){
                                    list_view.onRefreshComplete();
                                    data.addAll(hxodelds.data);
                                }else {
                                    // For a first page or a refresh, the reply's list itself
                                    // becomes data, dropping the earlier rows.
                                    data = hxodelds.data;
                                }
                                // A new adapter is built each time over data. For example, a first
                                // page of 10 rows plus one load-more page of 10 gives 20 rows.
                                list_view.setAdapter(new HXAdapter(data));
                            }else {
                                // An empty page ends the load more; the empty view shows only
                                // when nothing is listed.
                                list_view.onRefreshComplete();
                                if(data==null||data.isEmpty()){
                                    fens_eds_pd.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                }
            }
        };
        worker.start();
    }


    /**
     * One row per record. getItem returns the position and ids are positions.
     */
    public class HXAdapter extends BaseAdapter {

        private final List<TakeYjModleds> data;

        public HXAdapter(List<TakeYjModleds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }



        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            // Views are looked up once per inflated row and kept in the tag for reuse.
            if(convertView==null){
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.hx_cares, null);
                myHolder = new MyHolder();
                myHolder.text_view_shis=convertView.findViewById(R.id.text_view_shis);
                myHolder.text_yichangs=convertView.findViewById(R.id.text_yichangs);
                convertView.setTag(myHolder);
            }else{
                myHolder = (MyHolder) convertView.getTag();
            }
            // Both texts are set on every bind, so recycled rows never keep old values.
            myHolder.text_view_shis.setText(data.get(position).time);
            myHolder.text_yichangs.setText(data.get(position).value);

            return convertView;
        }
        class MyHolder{
            TextView text_view_shis;
            TextView text_yichangs;
        }
    }
}
