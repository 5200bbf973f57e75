/*
 * Shows a menu of tiles that each lead to another screen. Four tiles open WebActivity with a fixed
 * page address passed under the "url" extra. The fifth tile opens CareActivity with no extras. All
 * wiring happens once in onCreate, and the class keeps no state beyond its view references. The
 * activity registers itself with EndApp alongside the app's other screens, and the back image
 * simply finishes it.
 */
package com.example.anshirui.wisdom.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.EndApp;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class SeveraActivity extends Activity {

    private ImageView back_esp;
    private RelativeLayout relative_loute;
    private RelativeLayout relative_loute1;
    private RelativeLayout relative_loute2;
    private RelativeLayout relative_loute3;
    private RelativeLayout relatru_vers;

    /**
     * Read from the "user_info" preferences. The field itself is passed as the fallback while it
     * is still null, so it stays null when no "user_id" was saved.
     */
    private String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.severa_activity);
        StatusBarUtil.initWindow(SeveraActivity.this, Color.parseColor("#2fd17d"), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sps = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id=sps.getString("user_id",user_id);
        back_esp = findViewById(R.id.back_esp);
        back_esp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //养生
        relative_loute= findViewById(R.id.relative_loute);
        //同城
        relative_loute1= findViewById(R.id.relative_loute1);
        // Like the two tiles above, the remaining tiles are looked up once here and only gain
        // behaviour through the listeners attached below.
        relative_loute2= findViewById(R.id.relative_loute2);
        relative_loute3= findViewById(R.id.relative_loute3);
        relatru_vers= findViewById(R.id.relatru_vers);
        relative_loute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web tile builds a fresh intent on every tap. The address travels under the
                // key "url", so the receiving screen has to read that same key.
                Intent intent=new Intent(SeveraActivity.this,WebActivity.class);
             String   url ="http://p.mb.qq.com/h?id=31779&type=site&b=site_navigation&d=7&u=https%3A%2F%2Finfo%2E3g%2Eqq%2Ecom%2Fg%2Fchannel%5Fhome%2Ehtm%3FchId%3Dfashion%5Fh%5Fnch%26f%5Faid%5Fext%3Dnav%26i%5Ff%3D809%26icfa%3Dhome%5Ftouch%26f%5Fpid%3D135%26iarea%3D239%23%2Ftab%2Ffashion%5Fhealth%5Ftab%3F%5Fk%3Doh4p17&f=11-2170-21501";
                intent.putExtra("url",url);
                SeveraActivity.this.startActivity(intent);
            }
        });
        relative_loute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SeveraActivity.this,WebActivity.class);
                // Only the address string differs between the web tiles; the intent target and
                // extra key are identical in all four.
                String   url ="https://cityservice.wecity.qq.com";
                intent.putExtra("url",url);
                SeveraActivity.this.startActivity(intent);
            }
        });

        relative_loute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SeveraActivity.this,WebActivity.class);
                String   url ="https://www.zhihu.com/topic/19551077/hot";
                intent.putExtra("url",url);
                SeveraActivity.this.startActivity(intent);
            }
        });

        relative_loute3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SeveraActivity.this,WebActivity.class);
               String url="https://ag.qq.com/community/newDetail?gameId=id989673964&ch=001207";
                intent.putExtra("url",url);
                SeveraActivity.this.startActivity(intent);
            }
        });
        // Unlike the other tiles, this one starts an activity inside the app and sends it no
        // extras at all.
        relatru_vers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SeveraActivity.this, CareActivity.class);
                SeveraActivity.this.startActivity(intent);
            }
        });
    }
}
