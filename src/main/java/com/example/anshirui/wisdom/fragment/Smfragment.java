/*
 * Shows a paged list of records for the id passed in the arguments, each row giving a time and a
 * value, fetched with request type "3". initView reads that id, calls loadPage for page 0 and
 * wires pull-to-refresh and load-more on the RefreshListView. Each request runs on its own thread,
 * stores the raw reply in result and sends message 1100 to the handler that loadPage builds. The
 * handler parses result, replaces or extends data depending on num, and sets a new LsAdapter over
 * data. The fields number, num, result and data are shared by the threads and the handler, and
 * loadPage must run before any load-more so that handler is set.
 */
package com.example.anshirui.wisdom.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.example.anshirui.wisdom.Molde.TakeXXJModleds;
import com.example.anshirui.wisdom.Molde.YuXXYodelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppressed because of the one-argument constructor; it keeps its argument in the arguments
 * Bundle, so a fragment the system recreates through the no-argument one still has it.
 */
@SuppressLint("ValidFragment")
public class Smfragment extends BaseDiscoverFragment {
    private RefreshListView it_list_views;
    private LsAdapter lsAdapter;
    /**
     * Page that loadPage sends; it is only ever set to 0 in this class, so the first load and
     * every refresh ask for page 0.
     */
    private int number = 0;
    /**
     * Load-more page counter: raised by one for each load-more and reset to 0 when a loadPage
     * reply arrives; the handler appends when it is above 0 and replaces otherwise.
     */
    private int num = 0;
    private List<Integer> list = new ArrayList<>();
    /**
     * Raw reply body passed from the worker threads to the handler; set to null on a failed
     * request so the handler reports a server error.
     */
    private String result;
    /**
     * Rows now listed: a page-0 reply replaces this list and a load-more reply extends it in
     * place.
     */
    private List<TakeXXJModleds> data;
    /**
     * Rebuilt on each loadPage call; the load-more thread sends to whichever instance is current
     * at that moment.
     */
    private Handler handler;
    private String str;
    private RelativeLayout fens_eds;
    private String user_id;

    public Smfragment() {
    }

    /**
     * Stores the id under "ur_id", which initView reads back and sends as the user_id request
     * parameter.
     */
    public Smfragment(String str) {
        Bundle arguments = new Bundle();
        arguments.putString("ur_id", str);
        setArguments(arguments);
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_sm, null);
        // Reads user_id from the "user_info" preferences, falling back to the field's current
        // value, which is null the first time.
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        // Requires arguments holding "ur_id", as the one-argument constructor sets; this id, not
        // the stored user_id, is what every request sends.
        str = getArguments().getString("ur_id");
        it_list_views = view.findViewById(R.id.it_list_views);
        fens_eds = view.findViewById(R.id.fens_eds);
        // Runs before the listener is set, so the handler the load-more thread sends to already
        // exists.
        loadPage(number);

        it_list_views.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // The 2 second delay runs on the thread that calls the listener, then resets the
                // page number; the load-more counter is reset once the reply has come, so the
                // handler treats it as a first page and a failed refresh leaves the counter in
                // step with the rows shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        number = 0;
                        loadPage(number);


                    }
                }, 2000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter advances before the request and is rolled back if the
                        // request fails, so that page is asked for again next time.
                        num = num + 1;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Same request as loadPage except that the page is num: after
                                    // a load or refresh the first load-more sends page "1", the
                                    // next "2".
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj,
                                            new OkHttpClientManager.Param("type", "3"),
                                            new OkHttpClientManager.Param("eid", "1"),
                                            new OkHttpClientManager.Param("user_id", str),
                                            new OkHttpClientManager.Param("page", num + ""));
                                    Log.i("Date", "hahahahahh----------" + result);
                                    Message message = handler.obtainMessage();
                                    message.what = 1100;
                                    handler.sendMessage(message);

                                } catch (Exception e) {

                                    // On failure the reply-less message completes the list's
                                    // load-more state.
                                    e.printStackTrace();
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

    /**
     * Creates the handler first, then starts a worker that fetches page number and reports to it
     * with message 1100.
     */
    private void loadPage(int postion) {

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {

                try {


                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj,
                            new OkHttpClientManager.Param("type", "3"),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("user_id", str),
                            new OkHttpClientManager.Param("page", number + ""));
                    // With num at 2 after two load-mores, this puts it back to 0 before the
                    // message is sent, so the handler takes the replace branch and the next
                    // load-more asks for page 1 again.
                    num = 0;

                    Log.i("result", "IncomeBean.............................hehe" + result);
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);

                } catch (Exception e) {

                    // The reply-less message completes the refresh indicator.
                    e.printStackTrace();
                    result = null;
                    handler.sendEmptyMessage(1100);
                }
            }
        });
        // Bound to the looper of the thread that calls loadPage; every reply, successful or not,
        // reaches it as what 1100.
        handler = new Handler() {
            private TakeXXJModleds takeXXJModleds;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 1100:
                        // Since number is 0 throughout, this completes the refresh indicator on
                        // every reply once the list exists.
                        if ((number == 0) && (it_list_views != null)) {
                            it_list_views.onRefreshComplete();
                        }

                        // A failed request, an empty or malformed reply, or one without a status,
                        // is told as a server error.
                        YuXXYodelds yuXXYodelds = null;
                        try {
                            yuXXYodelds = new Gson().fromJson(result, YuXXYodelds.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (yuXXYodelds == null || yuXXYodelds.status == null) {
                            Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        String message = yuXXYodelds.message;
                        String status = yuXXYodelds.status;
                        // Status "0" shows the server's own message text; any status other than
                        // "0" or "1" changes nothing on screen.
                        if (status.equals("0")) {
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            if (yuXXYodelds.data != null && yuXXYodelds.data.size() > 0) {
                                // A non-empty page hides the empty view and removes the list
                                // dividers.
                                fens_eds.setVisibility(View.GONE);
                                it_list_views.setDividerHeight(0);
                                it_list_views.setDivider(null);
                                // On a load-more reply the page's rows are appended to the earlier pages.
                                if (num > 0) {
                                    it_list_views.onRefreshComplete();
                                    data.addAll(yuXXYodelds.data);

                                } else {
                                    // A page-0 reply takes the parsed list itself as data, so
                                    // later load-more rows are added to that same list.
                                    data = yuXXYodelds.data;

                                }

                                // A new adapter is set on each non-empty reply; it holds the data
                                // list, so its count matches the rows held at that moment.
                                it_list_views.setAdapter(new LsAdapter(data));
                            } else {
                                // An empty page ends the load more; the empty view shows only
                                // when nothing is listed.
                                it_list_views.onRefreshComplete();
                                if (data == null || data.isEmpty()) {
                                    fens_eds.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The worker starts once the handler is assigned.
        worker.start();
    }


    /**
     * Adapter over the list reference it is given; getItem and getItemId both return the position,
     * not the row.
     */
    public class LsAdapter extends BaseAdapter {
        private final List<TakeXXJModleds> data;

        public LsAdapter(List<TakeXXJModleds> data) {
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
            MyHolders myHolders = null;
            if (convertView == null) {
                // Inflates the row layout only when there is no view to recycle, and keeps its two
                // TextViews in the view's tag.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.lsyj_cares_ed, null);
                myHolders = new MyHolders();
                myHolders.text_view_shi = convertView.findViewById(R.id.text_view_shi);
                myHolders.text_yichang = convertView.findViewById(R.id.text_yichang);
                convertView.setTag(myHolders);
            } else {
                myHolders = (MyHolders) convertView.getTag();

            }

            // Each row shows its record's time and value fields as they are, with no formatting.
            myHolders.text_view_shi.setText(data.get(position).time);
            myHolders.text_yichang.setText(data.get(position).value);

            return convertView;
        }

        /**
         * Holds a row's two text views so that a recycled row needs no findViewById.
         */
        class MyHolders {
            TextView text_view_shi;
            TextView text_yichang;

        }
    }
}
