/*
 * Settings screen: signing out, changing the phone number, a customer-service call dialog, the
 * service agreement, and a switch for SMS warning notices. onCreate reads user_id from "user_info"
 * and note from "note", uses note to set the switch's first state, and then wires every control.
 * Flipping the switch posts user_id and juage ("1" for on, "0" for off) to the tuiding endpoint on
 * a background thread. The reply is stored in onResult or offResult and signalled to the shared
 * handler as what 2000 or 1100; a request that fails sends no signal. The handler parses the reply
 * into TakeTuiModelds, shows the server message as a toast and, on a confirming status, sets the
 * switch again; an empty or malformed reply, or one without a status, is left unhandled.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.anshirui.wisdom.Molde.TakeTuiModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class StettingActivity extends Activity {
    /**
     * Name of the preferences file that holds the saved "logininfo" entry cleared on sign-out.
     */
    public static final String SP_NAME = "config.xml";
    private Switch view_tops_ed;
    private ImageView iv_back;
    private RelativeLayout button_tun, text_exe_pp, text_exe;
    private LinearLayout haha_persisd, layout_iage, layout_textview;
    private TextView textext_view_texts_pr_ed;
    private Handler handler;
    /**
     * The on and off requests write to separate fields, onResult and offResult, so each handler case
     * reads only the reply of its own request.
     */
    private String onResult, offResult;
    private String user_id,note,reust;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = sps.getString("user_id", user_id);
        SharedPreferences notes = getSharedPreferences( "note", MODE_PRIVATE);
        note = notes.getString( "note",  note);
        Log.i( "SharedPreferences","SharedPreferences +++ " + note);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        button_tun = findViewById(R.id.button_tun);
        text_exe_pp = findViewById(R.id.text_exe_pp);
        textext_view_texts_pr_ed = findViewById(R.id.textext_view_texts_pr_ed);
        view_tops_ed = findViewById(R.id.view_tops_ed);
        haha_persisd = findViewById(R.id.haha_persisd);
        textext_view_texts_pr_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        //短信通知布局
          if(note!=null) {
              if (note.equals("1")) {
                  view_tops_ed.setChecked(false);
              } else {
                  view_tops_ed.setChecked(true);
              }
          }
        //换手机号
        haha_persisd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StettingActivity.this, GengPhone.class);
                startActivity(intent);
            }
        });
        //退出
        button_tun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(StettingActivity.this);
                normalDialog.setTitle("温馨提示");
                normalDialog.setMessage("您确定要退出吗？");
                // The positive button is labelled cancel and only dismisses. The negative button
                // is labelled confirm and does the sign-out.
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
                                // The saved logininfo entry is removed only when the sign-out is confirmed.
                                SharedPreferences login_sp = StettingActivity.this.getSharedPreferences(SP_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor sharedata = login_sp.edit();
                                sharedata.remove("logininfo");
                                sharedata.commit();
                                Intent intent = new Intent();
                                intent.setClass(StettingActivity.this, Loginactivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the task, so the login
                                // screen becomes its only activity and Back cannot return to
                                // settings.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                Toast.makeText(StettingActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                normalDialog.show();

            }
        });
        //返回
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //拨打电话
        text_exe_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogper();
            }
        });
        //服务协议
        text_exe = findViewById(R.id.text_exe);
        text_exe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StettingActivity.this, FuWuActivity.class);
                startActivity(intent);

            }
        });
        //短信通知

        view_tops_ed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on sends juage "1" at once, with no confirmation. After an
                // IOException no message is sent, so no earlier reply is shown again.
                if (b) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onResult = OkHttpClientManager.postAsString(
                                        NetworkConnectionsUtils.tuiding,
                                        new OkHttpClientManager.Param("user_id", user_id),
                                        new OkHttpClientManager.Param("juage", "1"));
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            Log.i("OkHttpClientManager", "OkHttpClientManager" + onResult);
                            Message message = handler.obtainMessage();
                            message.what = 2000;
                            handler.sendMessage(message);
                        }
                    }).start();
                } else {
                    // Turning the switch off first asks for confirmation. The switch already reads
                    // unchecked while the dialog shows; cancel puts it back on without sending
                    // anything.
                    final CompoundButton.OnCheckedChangeListener listener = this;
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(StettingActivity.this);
                    normalDialog.setTitle("温馨提示");
                    normalDialog.setMessage("您确定要关闭短信通知吗？关闭通知后,您将接收不到,您和亲人的任何预警短信通知!");
                    normalDialog.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    compoundButton.setOnCheckedChangeListener(null);
                                    compoundButton.setChecked(true);
                                    compoundButton.setOnCheckedChangeListener(listener);
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                offResult = OkHttpClientManager.postAsString(
                                                        NetworkConnectionsUtils.tuiding,
                                                        new OkHttpClientManager.Param("user_id", user_id),
                                                        new OkHttpClientManager.Param("juage", "0"));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                            Log.i("OkHttpClientManager", "OkHttpClientManager" + offResult);
                                            Message message = handler.obtainMessage();
                                            message.what = 1100;
                                            handler.sendMessage(message);
                                        }
                                    }).start();
                                    // The switch is already unchecked here, and CompoundButton
                                    // notifies only on a real change, so this call does not
                                    // re-enter the listener.
                                    view_tops_ed.setChecked(false);
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.show();
                }
            }
        });
        // The handler is assigned at the end of onCreate. The request threads start only from
        // switch changes made after onCreate returns, so handler is set before any thread uses it.
        handler = new Handler() {@Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Reply to the on request: status "0" only shows the server message, "1"
                    // re-checks the switch and shows the message, and any other status does
                    // nothing.
                    case 2000:
                        Gson gson=new Gson();
                        TakeTuiModelds takeTuiModelds=null;
                        try {
                            takeTuiModelds=gson.fromJson( onResult,TakeTuiModelds.class );
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (takeTuiModelds == null || takeTuiModelds.status == null) {
                            break;
                        }
                         String status=takeTuiModelds.status;
                         String message=takeTuiModelds.message;
                         if(status.equals( "0" )){
                             Toast.makeText(StettingActivity.this, message, Toast.LENGTH_SHORT).show();
                         }else if(status.equals( "1" )){
                             view_tops_ed.setChecked(true);
                             getSharedPreferences("note", MODE_PRIVATE).edit().putString("note", "0").commit();
                             Toast.makeText( StettingActivity.this,message,Toast.LENGTH_SHORT ).show();
                         }
                        break;
                    // Reply to the off request: status "0" only shows the message, "2" re-unchecks
                    // the switch and shows the message, and other statuses are ignored.
                    case 1100:
                        Gson gson1=new Gson();
                        TakeTuiModelds takeYJModelds=null;
                        try {
                            takeYJModelds=gson1.fromJson( offResult,TakeTuiModelds.class );
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (takeYJModelds == null || takeYJModelds.status == null) {
                            break;
                        }
                        String status1=takeYJModelds.status;
                        String message1=takeYJModelds.message;
                        if(status1.equals( "0" )){
                            Toast.makeText(StettingActivity.this, message1, Toast.LENGTH_SHORT).show();
                        }else if(status1.equals( "2" )){
                            view_tops_ed.setChecked(false);
                            getSharedPreferences("note", MODE_PRIVATE).edit().putString("note", "1").commit();
                            Toast.makeText( StettingActivity.this,message1,Toast.LENGTH_SHORT ).show();
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Builds the call dialog from a custom layout. layout_pers closes it. layout_pers1 opens the
     * phone dialer with the fixed number filled in, and ACTION_DIAL does not place the call
     * itself, so it needs no call permission. The dialog stays open while the dialer is showing.
     */
    private void showDialogper() {
        View view = LayoutInflater.from(this).inflate(R.layout.high_opinion_dialog_layout_per, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        RelativeLayout layout_pers = view.findViewById(R.id.layout_pers);
        RelativeLayout layout_pers1=view.findViewById(R.id.layout_pers1);
        layout_pers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout_pers1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent( Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.show();
    }

}
