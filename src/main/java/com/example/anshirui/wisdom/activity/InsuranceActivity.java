/*
 * Screen for the accounts the signed-in user has authorized: it loads their list, adds one by
 * phone number and deletes one after the user confirms. Every server call runs on a new background
 * thread and sends message code 1100 with its own raw reply as obj to a Handler. That Handler is built on the main thread, so its handleMessage runs there, parses
 * the reply with Gson and updates the UI. handler serves the list call, handler1 the add call and
 * handler2 the delete call, and each is reassigned every time its action starts; a confirmed
 * delete keeps the handler2 of its own row. A finished add
 * reloads the whole list, while a finished delete only removes the row locally.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeDelterModelds;
import com.example.anshirui.wisdom.Molde.TakeZGLModelds;
import com.example.anshirui.wisdom.Molde.TakeZGLPerModelds;
import com.example.anshirui.wisdom.Molde.TakebPersModleds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 授权账户
 */

public class InsuranceActivity extends Activity {
    private ImageView iv_back;
    /**
     * Read from the user_info preferences in onCreate and sent as user_id with every request.
     */
    private String user_id;
    /**
     * Receives the list reply; a new one is created each time inviews runs.
     */
    private Handler handler;
    /**
     * Rows of the latest successful list reply, read by MyxperAdapter; a successful delete removes
     * the deleted row's entry.
     */
    private List<TakebPersModleds> data;
    private ListView listview_itmes;
    private TextView tetxveiwfan_ep;
    private EditText edittext_viewpes;
    private Button button_textview_view_eds;
    /**
     * Phone number read from the input when the add button is tapped, then sent with the add
     * request.
     */
    private String phone;
    /**
     * handler1 receives the add reply and handler2 the delete reply; both are created inside click
     * listeners, not here.
     */
    private Handler handler1;
    private Handler handler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_activity);
        StatusBarUtil.initWindow(InsuranceActivity.this, Color.parseColor("#2fd17d"), false);
        EndApp.getInstance().addActivity(InsuranceActivity.this);
        // Keeps the soft keyboard hidden when the screen opens, so it only appears once the phone
        // field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 获取id
        iv_back = findViewById(R.id.iv_back);//返回图标
        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the field itself, still null at this point, so a missing stored id leaves
        // user_id null.
        user_id = sps.getString("user_id", user_id);
        // Starts loading the list before listview_itmes is looked up below; the reply handler runs
        // on the main thread, so it can only run after onCreate has returned and the view is
        // assigned.
        inviews();

        tetxveiwfan_ep=findViewById(R.id.tetxveiwfan_ep);
        listview_itmes=findViewById(R.id.listview_itmes);
        // 设置监听
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsuranceActivity.this.finish();
            }
        });
        // The title-bar text closes the screen just as the back icon does.
        tetxveiwfan_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InsuranceActivity.this.finish();
            }
        });
        edittext_viewpes=findViewById(R.id.edittext_viewpes);
        button_textview_view_eds=findViewById(R.id.button_textview_view_eds);
        button_textview_view_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on the main thread before the worker starts, so the request carries the
                // text as it was at tap time; an empty field is read as an empty string.
                phone = edittext_viewpes.getText().toString();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Posts user_id and phone to the qinqing endpoint; postAsString
                            // returns the reply body as a string, so this worker waits for it.
                            String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qinqing,
                                    new OkHttpClientManager.Param("user_id", user_id),
                                    new OkHttpClientManager.Param("phone",phone));
                            Message message = handler1.obtainMessage();
                            message.what = 1100;
                            message.obj = result;
                            handler1.sendMessage(message);
                            Log.i("result", "IncomeBean.............................hehe" + result);

                        } catch (Exception e) {
                            // A failed request only prints the stack trace; no message is sent, so
                            // no toast appears and the list is not reloaded.
                            e.printStackTrace();
                        }
                    }
                });
                // Reassigned on every tap of the add button; it parses the add reply as
                // TakeZGLModelds.
                handler1 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1100:
                                Gson gson = new Gson();
                                TakeZGLModelds takeZGLModelds = gson.fromJson((String) msg.obj, TakeZGLModelds.class);
                                String message = takeZGLModelds.message;
                                String status = takeZGLModelds.status;
                                // Statuses 0 to 4 all toast the server's own message text; any
                                // other status shows nothing.
                                if (status.equals("1")) {//添加成功
                                    Toast.makeText(InsuranceActivity.this,message,Toast.LENGTH_SHORT).show();

                                } else if (status.equals("0")) {
                                    Toast.makeText(InsuranceActivity.this,message,Toast.LENGTH_SHORT).show();
                                } else if (status.equals("2")) {
                                    Toast.makeText(InsuranceActivity.this,message,Toast.LENGTH_SHORT).show();
                                } else if (status.equals("3")) {
                                    Toast.makeText(InsuranceActivity.this,message,Toast.LENGTH_SHORT).show();
                                } else if (status.equals("4")) {
                                    Toast.makeText(InsuranceActivity.this,message,Toast.LENGTH_SHORT).show();
                                }
                                // Whatever the status, the list is fetched again from the server
                                // so that a newly added account appears.
                                inviews();
                                break;

                        }
                    }
                };
                worker.start();
            }
        });

    }

    /**
     * Fetches the authorized accounts for user_id from the liebiao endpoint. On status 1 it shows
     * them; on status 0 it toasts the server message and leaves the current list as it is.
     */
    private void inviews() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.liebiao,
                            new OkHttpClientManager.Param("user_id", user_id));
                    // The reply travels in the message, so the handler always parses this call's
                    // reply.
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    message.obj = result;
                    handler.sendMessage(message);
                    Log.i("result", "IncomeBean.............................hehe" + result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1100://列表数据返回
                        Gson gson = new Gson();
                        TakeZGLPerModelds takeZGLPerModelds = gson.fromJson((String) msg.obj, TakeZGLPerModelds.class);
                        String message = takeZGLPerModelds.message;
                        String status = takeZGLPerModelds.status;
                        if (status.equals("0")) {
                            Toast.makeText(InsuranceActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {//成功后的模块
                            // Replaces the list wholesale and attaches a fresh adapter instead of
                            // notifying the old one, so the ListView redraws every row from data.
                            data = takeZGLPerModelds.data;
                            listview_itmes.setAdapter(new MyxperAdapter());
                        }
                        break;
                }
            }
        };
        worker.start();
    }

    /**
     * Adapter over data: one row per entry, showing its acount and a delete icon. Rows are
     * addressed only by their index into data.
     */
    class MyxperAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Reuses a recycled row view when the ListView passes one; otherwise it inflates
            // inser_manb without a parent.
            if (view == null) {
                view = LayoutInflater.from(InsuranceActivity.this).inflate(R.layout.inser_manb, null);
            }
            TextView textveiw_herpe_ha_phone = view.findViewById(R.id.textveiw_herpe_ha_phone);
            ImageView imageView=view.findViewById(R.id.iagment_iagen_ep);
            textveiw_herpe_ha_phone.setText(data.get(i).acount);
            // A new listener is set on every bind, so a recycled row's icon acts on the position
            // that row now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry this row shows now; a delete removes that entry, wherever it is
                    // in the list by the time the reply arrives.
                    final TakebPersModleds entry = data.get(i);
                    final AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(InsuranceActivity.this);
                    normalDialog.setTitle("温馨提示");
                    normalDialog.setMessage("您确定要删除已授权账户吗？");
                    // Only the positive button sends a request; it posts user_id and the ur_id of
                    // the entry to the delter endpoint.
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This row's handler, kept before another row's tap replaces
                                    // handler2.
                                    final Handler own = handler2;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.delter,
                                                        new OkHttpClientManager.Param("user_id", user_id),
                                                        new OkHttpClientManager.Param("ur_id",entry.ur_id));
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
         // Cancelling just closes the dialog; no request is made.
         normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    }
                    });
                 normalDialog.show();
                    // Assigned as soon as the dialog is shown, before the user can confirm, so
                    // handler2 is in place before the delete worker starts.
                    handler2 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 1100://删除结果返回
                                    Gson gson = new Gson();
                                    TakeDelterModelds taker = gson.fromJson((String) msg.obj, TakeDelterModelds.class);
                                    String message = taker.message;
                                    String status = taker.status;
                                    if (status.equals("0")) {
                                        Toast.makeText(InsuranceActivity.this, message, Toast.LENGTH_SHORT).show();
                                    } else if (status.equals("1")) {//成功后的模块
                                        Toast.makeText(InsuranceActivity.this,message,Toast.LENGTH_SHORT).show();
                                        // Removes the row locally instead of reloading: the
                                        // deleted entry is dropped, the later entries move up,
                                        // and the new adapter reports one row less.
                                        data.remove(entry);
                                        listview_itmes.setAdapter(new MyxperAdapter());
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
