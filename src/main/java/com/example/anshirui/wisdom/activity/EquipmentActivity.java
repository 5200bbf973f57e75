/*
 * A password form: the two entries must match after trimming before anything is sent. On a match,
 * a worker thread posts user_id "1" and the password to the zhuce endpoint, reads "status" from
 * the JSON reply, and shows a result toast on the UI thread. Any exception in the request or the
 * parsing is printed and no result toast follows.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

import org.json.JSONObject;

public class EquipmentActivity extends Activity {
    private Button button_al_als;
    private EditText editText_hahes;
    private EditText editText_hahe;
    private String password;
    private String passwordAgain;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_activity);
        StatusBarUtil.initWindow(EquipmentActivity.this, Color.parseColor("#2fd17d"), false);
        iv_back = findViewById(R.id.iv_back);
        EndApp.getInstance().addActivity(this);
        button_al_als = findViewById(R.id.button_al_als);
        editText_hahes = findViewById(R.id.editText_hahes);
        editText_hahe = findViewById(R.id.editText_hahe);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipmentActivity.this.finish();

            }
        });


        button_al_als.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both entries are trimmed, so leading or trailing spaces do not count in the
                // comparison or in the password that is sent.
                password = editText_hahes.getText().toString().trim();
                passwordAgain = editText_hahe.getText().toString().trim();
                // Lengths are checked first, so "abc" against "abcd" is rejected here. Equal
                // lengths go on to the full comparison, and two empty entries pass both checks.
                if (password.length() != passwordAgain.length()) {
                    Toast.makeText(EquipmentActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!password.equals(passwordAgain)) {
                        Toast.makeText(EquipmentActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Blocking call, kept off the main thread. user_id is always
                                    // "1" in this request.
                                    String result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhuce, new OkHttpClientManager.Param("user_id", "1"), new OkHttpClientManager.Param("password", passwordAgain));
                                    Log.i("reust", "IncomeBean ................................IncomeBean" + result);
                                    // getString throws if "status" is missing. The catch below
                                    // then only prints the error, and no result toast is shown.
                                    JSONObject jsonObject = new JSONObject(result);
                                    final String key = jsonObject.getString("status");
                                    // toasts must be shown on the UI thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only status "1" counts as success; every other value
                                            // shows the failure toast.
                                            if (key.equals("1")) {
                                                Toast.makeText(EquipmentActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(EquipmentActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        });

    }
}
