/*
 * Manages the accounts the logged-in user has authorised: it loads them from the server, adds one
 * from a phone number and a remark, and deletes one after a confirmation dialog. Every request
 * runs on its own background thread, stores the raw reply in a String field and sends message 1100
 * to a Handler. On the main thread, handleMessage parses the reply with Gson, shows the server's
 * message and updates the list. onCreate reads user_id from the "user_info" preferences, starts
 * the list load (inviews) and wires the views (initdata). Every add reply reloads the list, while
 * a successful delete removes the row locally and rebinds the adapter.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeDelterModelds;
import com.example.anshirui.wisdom.Molde.TakeZGLModelds;
import com.example.anshirui.wisdom.Molde.TakeZGLPerModelds;
import com.example.anshirui.wisdom.Molde.TakebPersModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.MyListView;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

public class QqbActivity extends Activity {

    private ImageView back_esps;
    private TextView edittext_viewpes;
    private TextView edittext_viewpes_eps;
    private Button button_textview_view_eds;
    private String phone;
    private String names;
    private String user_id;
    /**
     * Raw reply of the add request; the worker thread writes it and handler1 reads it on the main
     * thread. A delete reply travels in its own message.
     */
    private String result;
    /**
     * Receives message 1100 once the add request returns; a new one is created on every confirm
     * click.
     */
    private Handler handler1;
    private MyListView listview_ep;
    /**
     * Raw reply of the list request, written by the thread in inviews and parsed by handler.
     */
    private String results;
    /**
     * Receives message 1100 after the list request; inviews replaces it on each call.
     */
    private Handler handler;
    /**
     * Handler of the row last tapped for deletion; it is replaced each time any row is tapped, and
     * a confirmed delete keeps the one of its own row.
     */
    private Handler handler2;
    private TextView tetxveiwfans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqb_activity);
        //设置沉浸式
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"),false);
        //把这个这个Activity加入到队列中，在退出时统一close
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info",Context.MODE_PRIVATE);
        // user_id is still null here, so the getString default is null and a missing preference
        // sends a null user_id in every request.
        user_id = sps.getString("user_id", user_id);
        // inviews can run before initdata because its handler only executes on the main looper
        // after onCreate returns, and by then initdata has found listview_ep.
        inviews();
        initdata();
    }

    //初始化控件
    private void initdata() {
        // The fields are typed TextView but hold EditText views; the getText().toString() calls
        // below work through TextView.
        edittext_viewpes = findViewById(R.id.edittext_viewpes);
        edittext_viewpes_eps = findViewById(R.id.edittext_viewpes_eps);
        button_textview_view_eds = findViewById(R.id.button_textview_view_eds);
        listview_ep = findViewById(R.id.listview_ep);
        back_esps = findViewById(R.id.back_esps);
        tetxveiwfans = findViewById(R.id.tetxveiwfans);
        //点击左侧关闭
        back_esps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击右侧关闭
        tetxveiwfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击确定
        button_textview_view_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置键盘自动收缩的FLAG_HIDE_NOT_ALWAYS
                final InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it hides the keyboard when it is
                // showing, which is the usual case right after typing into the fields.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                //获取输入的账户
                phone = edittext_viewpes.getText().toString();
                //获取输入的备注
                names = edittext_viewpes_eps.getText().toString().trim();
                Thread worker = null;
                // The remark is checked after trimming. For example, "  abcdefghij " trims to 10
                // characters and is sent, while 11 characters only show a toast and send no
                // request.
                if(names.length()>10){
                    //当备注长度超过10时候的处理
                    Toast.makeText(QqbActivity.this, "备注名不能超过十个字符", Toast.LENGTH_SHORT).show();
                }else {
                    //当备注长度不超过10时的处理
                    //数据
                    worker = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // postAsString returns the response body synchronously, so it has
                                // to run off the main thread, where Android rejects network
                                // access. The account goes in as "phone" and the remark as
                                // "rname".
                                result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qinqing,
                                        new OkHttpClientManager.Param("user_id", user_id),
                                        new OkHttpClientManager.Param("phone", phone),
                                        new OkHttpClientManager.Param("rname", names)
                                );
                                Log.i("result", "IncomeBean.............................hehe" + result);
                                // Message code 1100 is the only case handleMessage reacts to; any
                                // other value would be ignored.
                                Message message = handler1.obtainMessage();
                                message.what = 1100;
                                handler1.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                //初始化Handler
                handler1 = new Handler() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1100:
                                //解析Gson
                                Gson gson = new Gson();
                                // Only the message and status fields of TakeZGLModelds are read
                                // from the reply.
                                TakeZGLModelds takeZGLModelds = gson.fromJson(result, TakeZGLModelds.class);
                                String message = takeZGLModelds.message;
                                String status = takeZGLModelds.status;
                                //处理Gson
                                if (status.equals("1")) {
                                    Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if (status.equals("0")) {
                                    Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else if(status.equals("2")){
                                    Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                                }else if(status.equals("3")){
                                    Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                                }else if(status.equals("4")){
                                    Toast.makeText(QqbActivity.this,message,Toast.LENGTH_SHORT).show();
                                }
                                //刷新
                                inviews();
                                break;
                        }
                    }
                };
                if (worker != null) worker.start();
            }
        });
    }

    //填充数据
    private void inviews() {
        //数据
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list request sends only user_id; the reply goes into results, not
                    // result, so it cannot overwrite an add or delete reply.
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.liebiao,
                            new OkHttpClientManager.Param("user_id", user_id)
                    );
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //初始化Handler
        handler=new Handler(){
            public void handleMessage(Message msg){
                switch (msg.what){
                    case 1100:
                        //解析Gson
                        Gson gson =new Gson();
                        TakeZGLPerModelds takeZGLPerModelds = gson.fromJson(results, TakeZGLPerModelds.class);
                        String message = takeZGLPerModelds.message;
                        String status = takeZGLPerModelds.status;

                        //判断状态
                        if(status.equals("0")){
                            Toast.makeText(QqbActivity.this,message,Toast.LENGTH_SHORT).show();
                        }else if(status.equals("1")){
                            //有数据
                            List<TakebPersModleds>data=takeZGLPerModelds.data;
                            //适配器
                            listview_ep.setAdapter(new MyxperAdapter(data));
                        }
                        break;
                }
            }
        };
        worker.start();
    }

    /**
     * Adapts the authorised-account list to listview_ep and attaches a delete-with-confirmation
     * action to every row.
     */
    class MyxperAdapter extends BaseAdapter {

        /**
         * This list is shared with the delete handler, which removes entries from it directly.
         */
        private final List<TakebPersModleds> data;

        public MyxperAdapter(List<TakebPersModleds> data) {
            this.data=data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the position itself rather than the row object, so callers must not
            // cast the result to TakebPersModleds.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids shift after a row is removed.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A null convertView is inflated from inser_manb; otherwise the recycled view is
            // reused and its texts and listener are overwritten below.
            if (view == null) {
                view = LayoutInflater.from(QqbActivity.this).inflate(R.layout.inser_manb, null);
            }
            // The lookups repeat on every bind because no view holder is cached on the row.
            TextView textveiw_herpe_ha_phone = view.findViewById(R.id.textveiw_herpe_ha_phone);
            TextView textveiw_herpees = view.findViewById(R.id.textveiw_herpees);
            ImageView imageView = view.findViewById(R.id.iagment_iagen_ep);
            final RelativeLayout relative_latour_erps = view.findViewById(R.id.relative_latour_erps);
            // Each row shows the account (acount) and its remark (name) of entry i.
            textveiw_herpe_ha_phone.setText(data.get(i).acount);
            textveiw_herpees.setText(data.get(i).name);
            // Tapping the remark opens RemarkActivity, which renames the entry it reads as "ur_id".
            textveiw_herpees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QqbActivity.this, RemarkActivity.class);
                    intent.putExtra("ur_id", data.get(i).ur_id);
                    startActivity(intent);
                }
            });

            // A new listener capturing this position i is set on every bind, so a recycled row
            // always acts on the entry it currently shows.
            relative_latour_erps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry this row shows now; a delete removes that entry, wherever it has
                    // moved in the list by the time the reply arrives.
                    final TakebPersModleds entry = data.get(i);
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(QqbActivity.this);
                    normalDialog.setTitle("温馨提示");
                    normalDialog.setMessage("您确定要删除已授权账户吗？");
                    // The positive button is labelled cancel and only dismisses the dialog. The
                    // negative button, labelled confirm, performs the delete.
                    normalDialog.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This row's handler, kept before another row's tap replaces
                                    // handler2.
                                    final Handler own = handler2;
                                    //联网
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The delete request identifies the entry by its
                                                // ur_id together with the current user_id, and its
                                                // reply travels in the message.
                                                String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.delter,
                                                        new OkHttpClientManager.Param("user_id", user_id),
                                                        new OkHttpClientManager.Param("ur_id", entry.ur_id)
                                                );
                                                Message message = own.obtainMessage();
                                                message.what = 1100;
                                                message.obj = result;
                                                own.sendMessage(message);
                                                Log.i("result", "IncomeBean.............................hehe" + result);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            });
                    normalDialog.show();
                    //初始化handler2
                    handler2 = new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            switch (msg.what) {
                                case 1100:
                                    //解析
                                    Gson gson = new Gson();
                                    TakeDelterModelds taker = gson.fromJson((String) msg.obj, TakeDelterModelds.class);
                                    String message = taker.message;
                                    String status = taker.status;
                                    // Status "0" only shows the server's message and leaves the
                                    // list untouched.
                                    if (status.equals("0")) {
                                        Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                                    } else if (status.equals("1")) {
                                        //当接口工作正常时
                                        Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                                        //移除该条
                                        data.remove(entry);
                                        //刷新
                                        listview_ep.setAdapter(new MyxperAdapter(data));
                                    }
                                    break;
                            }
                        }
                    };
                }
            });
            return view;
        }
    }
}
