/*
 * A form screen for entering a recipient's name, phone, detailed address and region, which it
 * posts to a server. On create it reads the user id from the "user_info" preferences and restores
 * a switch from "user_infoeds"; every later toggle is written straight back there. Tapping the
 * region row parses a bundled province/city/district JSON into three parallel lists and shows a
 * three-level picker, and the chosen names fill three text views. The submit button checks the
 * fields, posts them on a worker thread, and hands the JSON reply to a main-thread Handler that
 * shows a toast based on the reply's status field.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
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

public class AddActivity extends Activity {
    private ImageView inagment_view_bp;
    private TextView text_view_shper,text_view_shper1,text_view_shper2;
    private Button button_text_button;
    private Switch switch_per;
    private String name;
    private TimePickerView pvTime;
    private TextView textview_perar,textview_perar1,textview_perar2,text_haha_hper,text_haha_hper1,text_haha_hper2;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * provinceList, citiesList and areasListsList run in parallel: index i in each is the same
     * province, and citiesList.get(i).get(j) and areasListsList.get(i).get(j) are the same city.
     */
    private ArrayList<AddressBean> provinceList = new ArrayList<>();
    private ArrayList<List<String>> citiesList =  new ArrayList();
    /**
     * cities, areas and areasList are scratch lists for parseJson; each loop pass assigns a new
     * list before filling it, so the stored entries are never shared.
     */
    private ArrayList<String> cities;
    private ArrayList<List<List<String>>> areasListsList = new ArrayList();
    private ArrayList<String> areas;
    private ArrayList<List<String>> areasList;
    private TimePickerView pvCustomTime;
    private TimePickerView pvCustomLunar;
    private OptionsPickerView mPvOptions;
    private LinearLayout liner_lout_per;
    private String city;
    private Handler handler;
    private String result;
    private String status;
    private String message;
    private String phone;
    private String address;
    private String trim2;
    private String trim3;
    private String trim4;
    private String district;
    private String  province;
    private String user_id;
    private boolean isChecked1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"),false);
        SharedPreferences sps=getSharedPreferences("user_info",MODE_PRIVATE);
        // The default passed is the field itself, which is still null here, so a missing key
        // leaves user_id null.
        user_id=sps.getString("user_id", user_id);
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
        //创建判断值
        SharedPreferences switchPrefs=getSharedPreferences("user_infoeds",MODE_PRIVATE);
        //获取判断值
        if(switchPrefs!=null){
            // The saved state is applied before the listener is attached, so restoring it does not
            // fire onCheckedChanged; isChecked1 is set from it here.
            isChecked1 = switchPrefs.getBoolean("user_idinfo",false);
            switch_per.setChecked(isChecked1);
        }
        switch_per.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChecked1 = isChecked;
                if(isChecked1){
                    Toast.makeText(AddActivity.this, "开启", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AddActivity.this, "关闭", Toast.LENGTH_SHORT).show();
                }
                SharedPreferences switchPrefs=AddActivity.this.getSharedPreferences("user_infoeds",MODE_PRIVATE);
                //创建编辑器
                SharedPreferences.Editor editor=switchPrefs.edit();
                // commit() writes synchronously, so the next onCreate reads the value just stored
                // under "user_idinfo".
                editor.putBoolean("user_idinfo",isChecked);
                editor.commit();
            }
        });
        inagment_view_bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // The inputs are copied into fields because the worker thread reads them after
                // this click handler has returned.
                name = text_view_shper.getText().toString().trim();
                phone = text_view_shper1.getText().toString().trim();
                address = text_view_shper2.getText().toString().trim();
                province = text_haha_hper.getText().toString().trim();
                city = text_haha_hper1.getText().toString().trim();
                district = text_haha_hper2.getText().toString().trim();
                // The checks run in order: name, then phone through IsRegularUtils.isMobileNO,
                // then address. The first one that fails shows its toast, and nothing is sent.
                if(name!=null&&!name.equals("")){
                    if (IsRegularUtils.isMobileNO(phone)){
                        if(address!=null&&!address.equals("")){
                            Log.i("result", "IncomeBean.............................hehe"+isChecked1);
                            Thread worker = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // postAsString blocks until the reply arrives, which is
                                        // why it runs on a worker thread; Android throws
                                        // NetworkOnMainThreadException for network calls on the
                                        // main thread. The reply is kept in result for the handler
                                        // to read.
                                        result= OkHttpClientManager.postAsString(NetworkConnectionsUtils.tianjiadi,
                                                new OkHttpClientManager.Param("user_id",user_id),
                                                new OkHttpClientManager.Param("name",name),
                                                new OkHttpClientManager.Param("phone",phone),
                                                new OkHttpClientManager.Param("address",address),
                                                new OkHttpClientManager.Param("cname",province),
                                                new OkHttpClientManager.Param("pname",city),
                                                new OkHttpClientManager.Param("dname",district),
                                                new OkHttpClientManager.Param("judge",isChecked1+""));
                                        // Code 1100 is the value the handler switches on to parse
                                        // result.
                                        Message message = handler.obtainMessage();
                                        message.what=1100;
                                        handler.sendMessage(message);
                                        Log.i("result", "IncomeBean.............................hehe"+result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // A Handler built without a Looper argument binds to the creating
                            // thread's looper. Here that is the main thread, so handleMessage may
                            // show toasts.
                            handler = new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 1100:
                                            Gson gson = new Gson();
                                            // The reply must parse into TakeLieBModelds. A status
                                            // of "0" shows the error toast, "1" shows the success
                                            // toast, and any other value shows nothing.
                                            TakeLieBModelds takeLieBModelds = null;
                                            try {
                                                takeLieBModelds = gson.fromJson(result, TakeLieBModelds.class);
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }
                                            if (takeLieBModelds == null || takeLieBModelds.status == null) {
                                                Toast.makeText(AddActivity.this,"系统异常",Toast.LENGTH_SHORT).show();
                                                break;
                                            }
                                            status = takeLieBModelds.status;
                                            message = takeLieBModelds.message;
                                            if (status.equals("0")) {
                                                Toast.makeText(AddActivity.this,"系统异常",Toast.LENGTH_SHORT).show();
                                            } else if (status.equals("1")) {
                                                Toast.makeText(AddActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }
                                }
                            };
                            worker.start();
                        }else{
                            Toast.makeText(AddActivity.this,"详细住址不能为空！",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(AddActivity.this,"您输入的手机号有误！",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AddActivity.this,"请输入收件人姓名",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 弹出省市区列表
     */
    private void initOptionPicker(){//条件选择器初始化
        //选项选择器
        String rstr = JsonUtils.getJsonString(this, "china_city_data.json");
        // parseJson must run before the picker is built, because setPicker below takes the three
        // lists it fills.
        parseJson(rstr);
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1, option2 and options3 index the province, city and district lists. For
                // the municipalities and special regions named here, the province name also goes
                // into the city view. For example, choosing 北京市 puts 北京市 in the first two views
                // and the chosen district in the third.
                String s = provinceList.get(options1).getPickerViewText();
                if ("北京市".equals(s)||"上海市".equals(s)||"天津市".equals(s)||"重庆市".equals(s)||"澳门".equals(s)||"香港".equals(s)){
                    text_haha_hper.setText(provinceList.get(options1).getPickerViewText());
                    text_haha_hper1.setText(provinceList.get(options1).getPickerViewText());
                    text_haha_hper2.setText(areasListsList.get(options1).get(option2).get(options3));
                    String  str = provinceList.get(options1).getPickerViewText()
                            + areasListsList.get(options1).get(option2).get(options3);
                }else{
                    String  str = provinceList.get(options1).getPickerViewText()
                            + citiesList.get(options1).get(option2)
                            + areasListsList.get(options1).get(option2).get(options3);
                    // For any other province, the city view gets the chosen city. For example,
                    // indices 2, 0, 3 show provinceList.get(2), citiesList.get(2).get(0) and
                    // areasListsList.get(2).get(0).get(3).
                    text_haha_hper.setText(provinceList.get(options1).getPickerViewText());
                    text_haha_hper1.setText(citiesList.get(options1).get(option2));
                    text_haha_hper2.setText(areasListsList.get(options1).get(option2).get(options3));
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setContentTextSize(18)
                .setCyclic(false,false,false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .build();
        // setPicker links the wheels: for province i the second wheel lists citiesList.get(i), and
        // for city j the third lists areasListsList.get(i).get(j). The builder above starts all
        // wheels at 0, stops them from wrapping, and lets a tap outside dismiss the picker without
        // calling the listener.
        mPvOptions.setPicker(provinceList, citiesList, areasListsList);//三级选择器
        mPvOptions.show();
    }
    private void parseJson(String rstr) {
        provinceList.clear(); citiesList.clear(); areasListsList.clear();
        try {
            // The JSON must be an array of provinces shaped as {name, cityList:[{name,
            // cityList:[{name}]}]}; districts sit under the key "cityList" too. Every province and
            // city needs that array, because optJSONArray returns null when the key is absent.
            JSONArray data = new JSONArray(rstr);
            for (int g = 0; g < data.length(); g++) {
                JSONObject provinceJson =  (JSONObject) data.get(g);
                String proviceName =  provinceJson.getString("name");
                provinceList.add(new AddressBean(proviceName));
                JSONArray citySrr =  provinceJson.optJSONArray("cityList");
                // New lists for each province keep every citiesList and areasListsList entry
                // separate.
                cities = new ArrayList<>();
                areasList = new ArrayList<>();
                for (int j = 0; j < citySrr.length(); j++) {
                    JSONObject cityJson =   (JSONObject)citySrr.get(j);
                    String cityName =  cityJson.getString("name");
                    cities.add(cityName);
                    JSONArray areaSrr =    cityJson.optJSONArray("cityList");
                    areas = new ArrayList<>();
                    for (int k = 0; k < areaSrr.length(); k++) {
                        JSONObject areaJson =   (JSONObject) areaSrr.get(k);
                        String areaName =  areaJson.getString("name");
                        areas.add(areaName);
                    }
                    areasList.add(areas);
                }
                // Both lists are appended only after the city loop ends, so their indices line up
                // with the province added above.
                citiesList.add(cities);
                areasListsList.add(areasList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
