/*
 * Lists records of request type "4" for the id passed in the arguments, one row per record showing
 * its time and value. initView reads the id, fetches page 0 through loadPage and attaches refresh
 * and load-more actions to the RefreshListView. Both paths post from a background thread, leave
 * the reply body in result and signal message 1100 to the handler created in loadPage. That
 * handler decodes result and, using num, either replaces data or appends to it before setting a
 * new LsAdapter. The fields number, num, result and data are shared by the threads and the
 * handler, and loadPage has to run before the first load-more so that handler is set.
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
public class XYfragment extends BaseDiscoverFragment {
    private RefreshListView it_list_view;
    private LsAdapter lsAdapter;
    /**
     * Page posted by loadPage; this class never sets it to anything but 0, so the initial load and
     * each refresh fetch page 0.
     */
    private int number = 0;
    /**
     * Load-more counter: each load-more raises it by one and a loadPage reply resets it to 0; a
     * value above 0 makes the handler append instead of replace.
     */
    private int num = 0;
    private List<Integer> list = new ArrayList<>();
    /**
     * Reply body handed from the request threads to the handler; null after a failed request,
     * which the handler reports as a server error.
     */
    private String result;
    /**
     * Rows on screen: a page-0 reply swaps in a new list, and load-more replies add to it in
     * place.
     */
    private List<TakeXXJModleds> data;
    /**
     * A new instance is built on each loadPage call; load-more threads send to the one current
     * when they finish.
     */
    private Handler handler;
    private String str;
    private RelativeLayout fens_eds;
    private String user_id;

    public XYfragment() {
    }

    /**
     * Keeps the id under "ur_id", which initView later reads and sends as user_id.
     */
    public XYfragment(String str) {
        Bundle arguments = new Bundle();
        arguments.putString("ur_id", str);
        setArguments(arguments);
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_xy, null);
        // Reads user_id from the "user_info" preferences; with nothing stored it keeps the field's
        // current value, null on the first view.
        SharedPreferences sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        // Needs arguments holding "ur_id", as set by the one-argument constructor; the requests
        // send this id rather than the stored user_id.
        str = getArguments().getString("ur_id");
        it_list_view = view.findViewById(R.id.it_list_view);
        fens_eds = view.findViewById(R.id.fens_eds);
        // Called before the listener is attached, which creates the handler that load-more threads
        // send to.
        loadPage(number);
        it_list_view.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // The 2 second delay runs before resetting the page number; the load-more counter
                // is reset once the reply has come, so the handler treats it as page zero and a
                // failed refresh leaves the counter in step with the rows shown.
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
                        // The page counter is incremented before the request and rolled back if
                        // the request fails.
                        num = num + 1;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Identical to the loadPage request except that the page is
                                    // num: following a load or refresh, the first load-more asks
                                    // for page "1", the second for "2".
                                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj,
                                            new OkHttpClientManager.Param("type", "4"),
                                            new OkHttpClientManager.Param("eid", "1"),
                                            new OkHttpClientManager.Param("user_id", str),
                                            new OkHttpClientManager.Param("page", num + ""));
                                    Log.i("Date", "hahahahahh----------" + result);
                                    Message message = handler.obtainMessage();
                                    message.what = 1100;
                                    handler.sendMessage(message);
                                } catch (Exception e) {

                                    // A failed request rolls the counter back, so the page is
                                    // asked for again next time, and the reply-less message
                                    // completes the footer.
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
     * Builds the handler, then starts a worker that posts page number with type "4" and signals it
     * with message 1100.
     */
    private void loadPage(int postion) {

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj,
                            new OkHttpClientManager.Param("type", "4"),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("user_id", str),
                            new OkHttpClientManager.Param("page", number + ""));
                    // If two load-mores have raised num to 2, a successful page-0 reply puts it
                    // back to 0 before signalling, so the handler replaces data and the next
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
        // Attached to the looper of the thread calling loadPage; successful and failed requests
        // both reach it as what 1100.
        handler = new Handler() {
            private TakeXXJModleds takeXXJModleds;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 1100:
                        // number stays 0 in this class, so every reply completes the refresh
                        // indicator once the list view is found.
                        if ((number == 0) && (it_list_view != null)) {
                            it_list_view.onRefreshComplete();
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
                        // Only "0" and "1" are handled.
                        if (status.equals("0")) {
                            // Status "0" shows the text the server sent in its message field.
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            if (yuXXYodelds.data != null && yuXXYodelds.data.size() > 0) {
                                // A non-empty page hides the empty view and strips the list
                                // dividers.
                                fens_eds.setVisibility(View.GONE);
                                it_list_view.setDividerHeight(0);
                                it_list_view.setDivider(null);
                                // On load-more, the page's rows are appended to the earlier pages.
                                if (num > 0) {
                                    it_list_view.onRefreshComplete();
                                    data.addAll(yuXXYodelds.data);

                                } else {
                                    // The parsed list itself becomes data, so later load-more rows
                                    // are appended into it.
                                    data = yuXXYodelds.data;

                                }

                                // Each non-empty reply sets a fresh adapter over data, so its
                                // count equals the rows held at that point.
                                it_list_view.setAdapter(new LsAdapter(data));
                            } else {
                                // An empty page ends the load more; the empty view shows only
                                // when nothing is listed.
                                it_list_view.onRefreshComplete();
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
     * Wraps the list it is given; getItem and getItemId return the position rather than the
     * record.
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
                // Inflates the row layout only when no view is recycled, and stores its two
                // TextViews in the view's tag.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.lsyj_cares, null);
                myHolders = new MyHolders();
                myHolders.text_view_shi = convertView.findViewById(R.id.text_view_shi);
                myHolders.text_yichang = convertView.findViewById(R.id.text_yichang);
                convertView.setTag(myHolders);
            } else {
                myHolders = (MyHolders) convertView.getTag();

            }

            // Each row shows its record's time and value fields unchanged.
            myHolders.text_view_shi.setText(data.get(position).time);
            myHolders.text_yichang.setText(data.get(position).value);

            return convertView;
        }

        /**
         * Keeps a row's two text views so a recycled row is bound without findViewById.
         */
        class MyHolders {
            TextView text_view_shi;
            TextView text_yichang;

        }
    }
}
