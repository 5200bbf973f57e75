/*
 * Lists the records the server returns for the stored user and opens screens to add a record or to
 * view a tapped one. initView inflates the layout, reads user_id from the "user_info" preferences
 * and starts a worker thread that posts it to NetworkConnectionsUtils.rlhart. The worker then
 * sends message 100 to a Handler built on the thread that ran initView; the handler parses the
 * reply with Gson and, for status "1", attaches a MyAdapter. onResume runs the same request again
 * with a fresh handler. The result and handler fields are shared between the worker threads and
 * the handler.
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
import com.example.anshirui.wisdom.activity.AddnideActivity;
import com.example.anshirui.wisdom.activity.JanHunideActivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

import java.util.List;

public class JhNFragment extends BaseDiscoverFragment{

    private ListView listView_han;
    private Handler handler;
    private String user_id;
    /**
     * Holds the raw reply text: the worker stores it before sending message 100, and handleMessage
     * reads it when that message arrives.
     */
    private String result;
    private LinearLayout lout_tianjia_wo;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.jhn_fragment, null);

        SharedPreferences sps = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The fallback is the field's own value, which is still null here, so without a saved
        // "user_id" key the request carries a null id.
        user_id = sps.getString("user_id", user_id);

        lout_tianjia_wo = view.findViewById(R.id.lout_tianjia_wo);
        listView_han = view.findViewById(R.id.listView_han);

        // run reads the handler field only when it executes, after worker.start below, and by then
        // handler is assigned; the thread may be built before the handler as long as start comes
        // last.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.rlhart,
                            new OkHttpClientManager.Param("user_id",user_id));

                    Log.i("result","IncomeBean.............................hehe"+result);
                    // Code 100 is the only case handleMessage acts on. If the post throws, the
                    // catch prints the trace and sends no message, so the list keeps whatever
                    // adapter it had.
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

                        // Only status "1" changes the screen: a reply like
                        // {"status":"1","data":[...]} attaches a new adapter over its data, while
                        // "0", "2" or any other value leaves the list as it was.
                        if (status.equals("0")) {

                        } else if (status.equals("1")) {
                            listView_han.setAdapter(new MyAdapter(data));
                        }else if(status.equals("2")){

                        }
                        break;
                }

            }
        };
        worker.start();

        // Runs right after the worker starts, so the add button responds before the list has
        // loaded.
        initDatas();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the fetch from initView each time the fragment resumes, posting the same user_id
        // to the same endpoint.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.rlhart,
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
        // Replaces the handler field. A worker still running from an earlier call reads the field
        // when it calls obtainMessage, so its message goes to whichever handler is current at that
        // moment.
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
                            listView_han.setAdapter(new MyAdapter(data));
                        }else if(status.equals("2")){

                        }
                        break;
                }

            }
        };
        worker.start();
    }


    private void initDatas() {

        lout_tianjia_wo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens AddnideActivity with no extras.
                Intent intent=new Intent(getContext(),AddnideActivity.class);
                startActivity(intent);
            }
        });

    }



    /**
     * Binds one row per LeftMorlds entry in the reply. The list is kept as given, so getCount
     * needs it to be non-null.
     */
    public class MyAdapter extends BaseAdapter {
        private final List<LeftMorlds> data;

        public MyAdapter(List<LeftMorlds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record, so getItem yields an Integer and
            // not a LeftMorlds.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder = null;
            // A new row inflates framens_manb_nide once and caches its four TextViews in a holder
            // stored as the view's tag. A recycled row reuses that holder, and both paths then
            // refill the texts for this position.
            if (convertView == null) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.framens_manb_nide, null);
                //获取控件对象
                myHolder.names_ep= convertView.findViewById(R.id.names_ep);
                myHolder.phones_ep= convertView.findViewById(R.id.phones_ep);
                myHolder.laifang_time_ep= convertView.findViewById(R.id.laifang_time_ep);
                myHolder.cun_itme_ep= convertView.findViewById(R.id.cun_itme_ep);


                //设置标记
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();

            }
            //读取数据
            //赋值
            myHolder.names_ep.setText(data.get(position).remark);
            myHolder.phones_ep.setText(data.get(position).phone);
            myHolder.laifang_time_ep.setText(data.get(position).vtime);
            myHolder.cun_itme_ep.setText(data.get(position).rnum);

            // Set on every bind, with each call replacing the list's previous listener. A tap at
            // position 3 opens JanHunideActivity with data.get(3).rid as the "ur_id" extra.
            listView_han.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), JanHunideActivity.class);
                    intent.putExtra("ur_id",data.get(position).rid);
                    startActivity(intent);
                }
            });

            return convertView;
        }
        class MyHolder {
            TextView names_ep, phones_ep, laifang_time_ep, cun_itme_ep;

        }
    }
}
