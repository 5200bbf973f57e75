/*
 * Shows a form for editing one saved recipient address and sends the edited values to the server.
 * Intent extras fill the name, phone, street, region labels and default switch, and a three-level
 * province, city and district picker built from a bundled JSON asset can rewrite the region
 * labels. The save button checks the fields, then posts them on a worker thread. The worker stores
 * the reply string in a field and signals a Handler created on the main thread, which parses the
 * reply with Gson and shows a toast. The switch state is kept in isChecked1, which the request
 * sends, and in a separate preferences file.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.anshirui.wisdom.Bean.AddressBean;
import com.example.anshirui.wisdom.Molde.TakeLieBModelds;
import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.IsRegularUtils;
import com.example.anshirui.wisdom.utils.JsonUtils;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.example.anshirui.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BianActivity extends Activity {
    private ImageView inagment_view_bp;
    private TextView textview_perar, text_view_shper, text_haha_hper;
    private TextView textview_perar1, text_view_shper1, text_haha_hper1;
    private TextView textview_perar2, text_view_shper2, text_haha_hper2;
    private Button button_text_button;
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvOptions, pvNoLinkOptions;
    private TimePickerView pvCustomTime, pvTime, pvCustomLunar;
    private OptionsPickerView mPvOptions;
    private Switch switch_per;
    /**
     * result holds the raw reply string written by the worker thread, and status and message are
     * copied from the parsed reply inside the handler.
     */
    private String result, status, message;
    private LinearLayout liner_lout_per;
    private Handler handler;
    private boolean isChecked1;
    /**
     * These three lists run in parallel: for province index p, provinceList.get(p),
     * citiesList.get(p) and areasListsList.get(p) all describe the same province, and
     * areasListsList.get(p).get(c) is the district list of its c-th city; parseJson fills them and
     * the picker reads them by wheel index.
     */
    private ArrayList<AddressBean> provinceList = new ArrayList<>();
    private ArrayList<List<String>> citiesList = new ArrayList<>();
    private ArrayList<List<List<String>>> areasListsList = new ArrayList<>();

    private ArrayList<String> cities;    // 当前省下的市的数据集合（二级列表）

    private ArrayList<List<String>> areasList; // 所有的市下的县的数据集合（二级列表）

    private ArrayList<String> areas;     // 某个市下的县的数据集合（三级列表）
    /**
     * Of these fields only address, province, city, district, isdefault and user_id are assigned;
     * name and phone are hidden by locals of the same names in onCreate.
     */
    private String name, phone, address, city, district, isdefault, province, user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bian_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);
        SharedPreferences sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // When nothing is saved under user_id, the default is the field's current value, which is
        // still null at this point.
        user_id = sps.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        inagment_view_bp = findViewById(R.id.inagment_view_bp);
        text_view_shper = findViewById(R.id.text_view_shper);
        text_view_shper1 = findViewById(R.id.text_view_shper1);
        text_view_shper2 = findViewById(R.id.text_view_shper2);

        button_text_button = findViewById(R.id.button_text_button);
        switch_per = findViewById(R.id.switch_per);
        liner_lout_per = findViewById(R.id.liner_lout_per);
        text_haha_hper = findViewById(R.id.text_haha_hper);
        text_haha_hper1 = findViewById(R.id.text_haha_hper1);
        text_haha_hper2 = findViewById(R.id.text_haha_hper2);

        // The extras only seed the visible texts, and a missing extra makes setText show an empty
        // view.
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String home = getIntent().getStringExtra("home");
        String provincename = getIntent().getStringExtra("provincename");
        String cityname = getIntent().getStringExtra("cityname");
        String districtnname = getIntent().getStringExtra("districtnname");
        // ua_id is final because the worker Runnable captures it; it is sent unchanged with every
        // save.
        final String ua_id = getIntent().getStringExtra("ua_id");
        isdefault = getIntent().getStringExtra("isdefault");
        text_view_shper.setText(name);
        text_view_shper1.setText(phone);
        text_view_shper2.setText(home);
        text_haha_hper.setText(provincename);
        text_haha_hper1.setText(cityname);
        text_haha_hper2.setText(districtnname);
        // Only the exact text "1" turns the switch on, and null or any other value leaves it off.
        isChecked1 = "1".equals(isdefault);
        switch_per.setChecked(isChecked1);
        switch_per.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked1 follows the latest switch state and is what the save request sends,
                // while isdefault keeps the value from the intent and is never changed here.
                isChecked1 = isChecked;
                // The toast compares the new state with the starting value: "开启" appears only when
                // isdefault was "1" and the switch is now on, and "关闭" only when it was "0" and
                // the switch is now off. For example, isdefault "1" switched off shows no toast.
                if (isdefault.equals("1")){
                    if (isChecked1) {
                        Toast.makeText(BianActivity.this, "开启", Toast.LENGTH_SHORT).show();
                    }
                }else if (isdefault.equals("0")){
                    if (!isChecked1) {
                        Toast.makeText(BianActivity.this, "关闭", Toast.LENGTH_SHORT).show();

                    } 
                }

                // The switch state persists under "user_idinfo".
                SharedPreferences switchPrefs = getSharedPreferences("user_infoeds", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = switchPrefs.edit();
                editor.putBoolean("user_idinfo", isChecked);
                // commit writes synchronously on the main thread; this preferences file is
                // separate from the user_info file read in onCreate.
                editor.commit();
            }
        });
        inagment_view_bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        liner_lout_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOptionPicker();
            }
        });
        button_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read at tap time, so they include any region chosen in the picker
                // since onCreate. enteredName and enteredPhone are final locals because the
                // Runnable captures them, while the other four values reach it through fields.
                final String enteredName = text_view_shper.getText().toString().trim();
                final String enteredPhone = text_view_shper1.getText().toString().trim();
                address = text_view_shper2.getText().toString().trim();
                province =text_haha_hper.getText().toString().trim() ;
                city = text_haha_hper1.getText().toString().trim();
                district = text_haha_hper2.getText().toString().trim();
                // The checks run in order and stop at the first failure: empty name, then a phone
                // that isMobileNO rejects, then empty address. Province, city and district are not
                // checked, so empty region labels are still sent.
                if (enteredName == null || enteredName.equals("")) {
                    Toast.makeText(BianActivity.this, "请输入收件人姓名", Toast.LENGTH_SHORT).show();
                } else if (!IsRegularUtils.isMobileNO(enteredPhone)) {
                    Toast.makeText(BianActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                } else if (address == null || address.equals("")) {
                    Toast.makeText(BianActivity.this, "详细住址不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("result", "IncomeBean.............................hehe" + isChecked1);
                    // The thread is only built here; it is started after the handler below is
                    // assigned.
                    Thread worker = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // "judge" is sent as the text "true" or "false", and holds
                                // isChecked1, the state the switch shows.
                                result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.bianji, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("ua_id", ua_id), new OkHttpClientManager.Param("name", enteredName), new OkHttpClientManager.Param("phone", enteredPhone), new OkHttpClientManager.Param("address", address), new OkHttpClientManager.Param("cname", province), new OkHttpClientManager.Param("pname", city), new OkHttpClientManager.Param("dname", district), new OkHttpClientManager.Param("judge", isChecked1+""));
                                //设置一个标志参数1100，handler发送消息的行为，主要靠msg.what
                                Message message = handler.obtainMessage();
                                message.what = 1100;
                                handler.sendMessage(message);
                                Log.i("result", "IncomeBean.............................hehe" + result);
                            } catch (Exception e) {
                                // A failed request is only printed, so the user gets no toast or
                                // other feedback.
                                e.printStackTrace();
                            }
                        }
                    });
                    // The worker starts once this handler is assigned.
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {


                            // The no-argument Handler is bound to the looper of the thread that
                            // created it, the main thread, so this runs where toasts may be shown;
                            // 1100 is the only code acted on.
                            switch (msg.what) {
                                case 1100:
                                    Gson gson = new Gson();
                                    // result is written by the worker thread and read here; if the
                                    // request threw, no message is sent, so this only runs after a
                                    // reply string was stored.
                                    TakeLieBModelds takeLieBModelds = null;
                                    try {
                                        // A malformed reply makes fromJson throw, which leaves
                                        // takeLieBModelds null. A null or empty result also yields
                                        // null, and both cases end in the 系统异常 toast below.
                                        takeLieBModelds = gson.fromJson(result, TakeLieBModelds.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    if (takeLieBModelds == null || takeLieBModelds.status == null) {
                                        Toast.makeText(BianActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    status = takeLieBModelds.status;
                                    message = takeLieBModelds.message;
                                    // Only status "0" and "1" produce a toast; any other value is
                                    // ignored.
                                    if (status.equals("0")) {
                                        Toast.makeText(BianActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                                        break;
                                    } else if (status.equals("1")) {
                                        // The screen stays open after success, and the server's
                                        // message is stored but not displayed.
                                        Toast.makeText(BianActivity.this, "添加成功", Toast.LENGTH_SHORT).show();


                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    };
                    worker.start();

                }

            }
        });


    }


    /**
     * Each call parses the whole JSON asset again into provinceList, citiesList and
     * areasListsList, which parseJson clears first.
     */
    private void initOptionPicker() {//条件选择器初始化

        String jsonData = JsonUtils.getJsonString(this, "china_city_data.json");
        parseJson(jsonData);


        // The listener gets the three wheel indexes and looks them up in the same three lists
        // passed to setPicker below, so those lists must stay unchanged between parsing and
        // selection.
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {


                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx1 = provinceList.get(options1).getPickerViewText();
                // For these six names the city label is set to the province name and the city
                // wheel is left out. For example, choosing 北京市 with district D sets the labels to
                // 北京市, 北京市, D.
                if ("北京市".equals(tx1) || "上海市".equals(tx1) || "天津市".equals(tx1) || "重庆市".equals(tx1) || "澳门".equals(tx1) || "香港".equals(tx1)) {
                    tx =
                            provinceList.get(options1).getPickerViewText()
                                    + areasListsList.get(options1).get(option2).get(options3);
                    text_haha_hper.setText(provinceList.get(options1).getPickerViewText());
                    text_haha_hper1.setText(provinceList.get(options1).getPickerViewText());
                    text_haha_hper2.setText(areasListsList.get(options1).get(option2).get(options3));

                } else {
                    tx =
                            provinceList.get(options1).getPickerViewText()
                                    + citiesList.get(options1).get(option2)
                                    + areasListsList.get(options1).get(option2).get(options3);

                    text_haha_hper.setText(provinceList.get(options1).getPickerViewText());
                    // For any other province, each of the three labels follows its own wheel
                    // directly.
                    text_haha_hper1.setText(citiesList.get(options1).get(option2));
                    text_haha_hper2.setText(areasListsList.get(options1).get(option2).get(options3));
                }

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .build();


        // setPicker links the wheels: province p shows citiesList.get(p) on the second wheel, and
        // city c then shows areasListsList.get(p).get(c). Because setSelectOptions is 0,0,0, the
        // picker always opens at the first entries rather than at the labels shown.
        mPvOptions.setPicker(provinceList, citiesList, areasListsList);//三级选择器
        mPvOptions.show();
    }
    private void parseJson(String json) {
        // Clearing first keeps repeated picker openings from appending a second copy of every
        // province to the shared lists.
        provinceList.clear(); citiesList.clear(); areasListsList.clear();
        try {
            // The asset is expected to be an array of province objects, each with a name and a
            // cityList array of city objects; each city's own cityList holds district objects with
            // a name, so the same key is used at both levels.
            JSONArray  jsonArray=new JSONArray(json);
            for (int g=0;g<jsonArray.length();g++){
                JSONObject provinceObject=(JSONObject)jsonArray.get(g);
                String provinceName=provinceObject.getString("name");
                provinceList.add(new AddressBean(provinceName));

                JSONArray cityArray = provinceObject.optJSONArray("cityList");
                // cities and areasList are reassigned for each province, so every province gets
                // its own list objects inside citiesList and areasListsList.
                cities=new ArrayList<>();
                areasList=new ArrayList<>();
                for (int j=0;j<cityArray.length();j++){
                    JSONObject cityObject=(JSONObject)cityArray.get(j);
                    String cityName=cityObject.getString("name");
                    cities.add(cityName);

                    JSONArray areaArray = cityObject.optJSONArray("cityList");
                    // A new areas list for each city keeps one city's districts from mixing with
                    // another's.
                    areas=new ArrayList<>();
                    for (int k=0;k<areaArray.length();k++){
                        JSONObject areaObject=(JSONObject)areaArray.get(k);
                        String  areaName=areaObject.getString("name");
                        areas.add(areaName);
                    }
                    areasList.add(areas);
                }
                citiesList.add(cities);
                areasListsList.add(areasList);





            }
        }catch (JSONException e){
            // A JSONException ends the loop and is only printed, and the lists keep whatever was
            // added before it.
            e.printStackTrace();
        }
    }
}
