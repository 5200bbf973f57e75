/*
 * Lists the records the server returns for the stored user from NetworkConnectionsUtils.lefttile
 * and opens AddJhActivity to add a record or JanHuActivity for a tapped one. initView inflates
 * jhw_fragment, reads user_id and starts a worker thread that posts it. The worker then sends
 * message 100 to a Handler built on the thread that ran initView; the handler parses the reply
 * with Gson and, for status "1", attaches a MyxAdapter. onResume repeats the request with a new
 * handler. The worker threads and the handler share the result and handler fields.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.LeftMorlds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.AddJhActivity;
import com.example.anshirui.wisdom.activity.JanHuActivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

import java.util.List;

public class JhWFragment extends BaseDiscoverFragment{
    private ListView listView_ed;
    private Handler handler;
    private String user_id;
    /**
     * Holds the raw reply text: the worker writes it before sending message 100, and handleMessage
     * reads it when that message arrives.
     */
    private String result;
    private LinearLayout lout_tianjia;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.jhw_fragment, null);

        //        取出存储在本地的用户id，用于服务器识别
        SharedPreferences sps = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The fallback is the field's current value, which is null on this first read, so a
        // missing "user_id" key leaves the id null.
        user_id = sps.getString("user_id", user_id);

        listView_ed= view.findViewById(R.id.listView_ed);
        lout_tianjia= view.findViewById(R.id.lout_tianjia);


        // run looks up handler only when it executes, which is after worker.start below, so the
        // handler assigned in between is already in place.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lefttile,
                            new OkHttpClientManager.Param("user_id",user_id));
                    Log.i("result","IncomeBean.............................hehe"+result);
                    // Code 100 is the only case the handler acts on. If the post throws, nothing
                    // is sent and the list keeps its current adapter.
                    Message message =handler.obtainMessage();
                    message.what=100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 100:
                        TakeLeftModelds takeLeftModelds = new Gson().fromJson(result, TakeLeftModelds.class);
                        String status = takeLeftModelds.status;
                        List<LeftMorlds> data = takeLeftModelds.data;

                        // Only status "1" swaps in a new adapter over the reply's data. For
                        // example, status "2" reaches the empty branch below and leaves the rows
                        // as they were.
                        if (status.equals("0")) {

                        } else if (status.equals("1")) {
                            listView_ed.setAdapter(new MyxAdapter(data));
                        }else if(status.equals("2")){

                        }
                        break;
                }

            }
        };
        worker.start();

        // Wires the add button right after the worker starts, so it works before the list has
        // loaded.
        initDatas();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Repeats the initView fetch on each resume with the same user_id and endpoint.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lefttile,
                            new OkHttpClientManager.Param("user_id",user_id));
                    Log.i("result","IncomeBean.............................hehe"+result);
                    Message message =handler.obtainMessage();
                    message.what=100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Overwrites the handler field. A worker from an earlier call that has not yet reached
        // obtainMessage will send its message to this new handler instead.
        handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 100:
                        TakeLeftModelds takeLeftModelds = new Gson().fromJson(result, TakeLeftModelds.class);
                        String status = takeLeftModelds.status;
                        List<LeftMorlds> data = takeLeftModelds.data;

                        if (status.equals("0")) {

                        } else if (status.equals("1")) {
                            listView_ed.setAdapter(new MyxAdapter(data));
                        }else if(status.equals("2")){

                        }
                        break;
                }

            }
        };
        worker.start();
    }

    private void initDatas() {
        lout_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts AddJhActivity with no extras attached.
                Intent intent = new Intent(getContext(), AddJhActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows one row per LeftMorlds entry; getCount reads the list's size, so the list must be
     * non-null.
     */
    public class MyxAdapter extends BaseAdapter {
        private final List<LeftMorlds> data;

        public MyxAdapter(List<LeftMorlds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder = null;
            // A fresh row inflates framens_manb and keeps its four TextViews in a holder set as
            // the view's tag. A recycled row takes the holder from the tag, and either way the
            // texts are then set from this position's record.
            if (convertView == null) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.framens_manb, null);
                //获取控件对象
                myHolder.names= convertView.findViewById(R.id.names);
                myHolder.phones= convertView.findViewById(R.id.phones);
                myHolder.laifang_time= convertView.findViewById(R.id.laifang_time);
                myHolder.cun_itme= convertView.findViewById(R.id.cun_itme);


                //设置标记
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();

            }
            //读取数据
            //赋值
            myHolder.names.setText(data.get(position).remark);
            myHolder.phones.setText(data.get(position).phone);
            myHolder.laifang_time.setText(data.get(position).vtime);
            myHolder.cun_itme.setText(data.get(position).rnum);

            // Reassigned on every bind, each call replacing the previous listener. A tap at
            // position 0 opens JanHuActivity with data.get(0).rid as the "ur_id" extra.
            listView_ed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), JanHuActivity.class);
                    intent.putExtra("ur_id",data.get(position).rid);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class MyHolder {
            TextView names, phones, laifang_time, cun_itme;

        }
    }
}
