/*
 * Drives the Me tab through the shared test base. Each test logs in, opens the tab and waits until
 * the sail/my.do reply has filled in the user. It then clicks rows and checks which screen comes
 * next and what that screen shows. Server accounts and health readings are set before the click
 * that makes the app ask for them, and Robolectric shadows set the network state, Wi-Fi info and
 * platform level the app reads. Date pickers are confirmed through the latest alert dialog, and
 * live pages must end their clock threads once closed.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import com.example.anshirui.wisdom.activity.AdministrationActivity;
import com.example.anshirui.wisdom.activity.BindingActivity;
import com.example.anshirui.wisdom.activity.CpseActivity;
import com.example.anshirui.wisdom.activity.DiseaseActivity;
import com.example.anshirui.wisdom.activity.EquipmentActivity;
import com.example.anshirui.wisdom.activity.FeedbackActivity;
import com.example.anshirui.wisdom.activity.FindActivity;
import com.example.anshirui.wisdom.activity.JQRActivity;
import com.example.anshirui.wisdom.activity.JZActivity;
import com.example.anshirui.wisdom.activity.JyActivity;
import com.example.anshirui.wisdom.activity.KXActivity;
import com.example.anshirui.wisdom.activity.ManBActivity;
import com.example.anshirui.wisdom.activity.NameActivity;
import com.example.anshirui.wisdom.activity.OnerActivity;
import com.example.anshirui.wisdom.activity.OrderActivity;
import com.example.anshirui.wisdom.activity.PageActivity;
import com.example.anshirui.wisdom.activity.QqbActivity;
import com.example.anshirui.wisdom.activity.RGActivity;
import com.example.anshirui.wisdom.activity.SeveraActivity;
import com.example.anshirui.wisdom.activity.ShpecnActivity;
import com.example.anshirui.wisdom.activity.SiYiActivity;
import com.example.anshirui.wisdom.activity.SlowActivity;
import com.example.anshirui.wisdom.activity.SoSActivity;
import com.example.anshirui.wisdom.activity.StettingActivity;
import com.example.anshirui.wisdom.activity.WIFIXIActivity;
import com.example.anshirui.wisdom.activity.WIFIsActivity;
import com.example.anshirui.wisdom.fragment.Rhfragment;
import com.example.anshirui.wisdom.fragment.Rtfragment;
import com.example.anshirui.wisdom.fragment.ShpeFragment;
import com.example.anshirui.wisdom.fragment.XangGuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The Me tab: the user from sail/my.do and one row for each screen it starts. */
public class MeTabTest extends AppTestBase {

    /**
     * Log-in phone used by every test; the tab must show it back, and the find screen must receive
     * it.
     */
    private static final String PHONE = "13800001111";

    /**
     * Opens the Me tab for a logged-in user. The name is changed on the server after log-in and
     * before the tab click, so it appears only once the tab's own reply has been handled. Callers
     * can then use the tab's rows straight away.
     */
    private MainActivity meTab() throws Exception {
        MainActivity main = logIn(PHONE, "abc123");
        server.accounts.byPhone(PHONE).name = "王芳";
        click(main, R.id.rl_me);
        // Blocks until the reply lands, since the request runs off the main thread and the name
        // cannot be asserted earlier.
        waitFor("sail/my.do reply", () -> "王芳".equals(text(main, R.id.me_username)));
        return main;
    }

    @Test
    public void meTabShowsTheUserAndItsRowsAndSettingOpensSettings() throws Exception {
        MainActivity main = meTab();
        assertEquals(PHONE, text(main, R.id.me_userphone));
        // Each row pairs a view id with the label it must carry; the loop checks that the row is
        // visible and that its text matches.
        Object[][] rows = {{R.id.me_oner, "个人资料"}, {R.id.me_name, "修改名称"}, {R.id.me_qqb, "授权账号"},
                {R.id.me_shop, "商城"}, {R.id.me_order, "我的订单"}, {R.id.me_address, "收货地址"},
                {R.id.me_binding, "设备绑定"}, {R.id.me_severa, "服务"}, {R.id.me_feedback, "意见反馈"},
                {R.id.me_setting, "设置"}};
        for (Object[] row : rows) {
            assertEquals(View.VISIBLE, main.findViewById((int) row[0]).getVisibility());
            assertEquals(row[1], text(main, (int) row[0]));
        }
        // Only the setting row is clicked here; the other rows' targets are covered by
        // eachRowOpensItsScreen.
        click(main, R.id.me_setting);
        next(main, StettingActivity.class);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MainActivity main = meTab();
        // Rows that start an activity of their own. Each click is followed by next with the
        // expected class before the following row is clicked.
        Object[][] rows = {{R.id.me_oner, OnerActivity.class}, {R.id.me_name, NameActivity.class},
                {R.id.me_qqb, QqbActivity.class}, {R.id.me_shop, ShpecnActivity.class},
                {R.id.me_order, OrderActivity.class}, {R.id.me_address, AdministrationActivity.class},
                {R.id.me_binding, BindingActivity.class}, {R.id.me_equipment, EquipmentActivity.class},
                {R.id.me_severa, SeveraActivity.class}, {R.id.me_feedback, FeedbackActivity.class},
                {R.id.me_setting, StettingActivity.class}, {R.id.me_disease, DiseaseActivity.class},
                {R.id.me_slow, SlowActivity.class}, {R.id.me_manb, ManBActivity.class},
                {R.id.me_jqr, JQRActivity.class}, {R.id.me_sos, SoSActivity.class},
                {R.id.me_siyi, SiYiActivity.class}, {R.id.me_jz, JZActivity.class},
                {R.id.me_jy, JyActivity.class}, {R.id.me_kx, KXActivity.class},
                {R.id.me_rg, RGActivity.class}, {R.id.me_cpse, CpseActivity.class}};
        for (Object[] row : rows) {
            click(main, (int) row[0]);
            next(main, (Class<? extends Activity>) row[1]);
        }
        // These rows all open PageActivity and differ only in the fragment it places in
        // android.R.id.content, so the fragment's class is what tells them apart.
        Object[][] pages = {{R.id.me_rh, Rhfragment.class}, {R.id.me_rt, Rtfragment.class},
                {R.id.me_shpe, ShpeFragment.class}, {R.id.me_xanggu, XangGuFragment.class}};
        for (Object[] page : pages) {
            click(main, (int) page[0]);
            PageActivity host = next(main, PageActivity.class);
            assertEquals(page[1], host.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        }
        click(main, R.id.me_find);
        // The find screen receives the user's phone under the extra named Time.
        assertEquals(PHONE, next(main, FindActivity.class).getIntent().getStringExtra("Time"));
    }

    @Test
    public void liveVitalSignsPageShowsThisMinutesReading() throws Exception {
        MainActivity main = meTab();
        // Stores a reading taken now with heart 66, breath 17, move 3 and in bed, in the same
        // argument order span uses, so the live page has this minute's values.
        server.health.addReading(server.accounts.byPhone(PHONE).id, System.currentTimeMillis(), 66, 17, 3, true);
        click(main, R.id.me_rt);
        PageActivity page = next(main, PageActivity.class);
        // Breath 17 in textcolors is awaited first; heart and move come from the same reply, so
        // they can be asserted right after.
        waitFor("sail/hisMsg.do reply", () -> "17".equals(text(page, R.id.textcolors)));
        assertEquals("66", text(page, R.id.textcolorss_ed));
        assertEquals("3", text(page, R.id.textcolorss_eds));
    }

    @Test
    public void liveVitalSignsPagePicksThisMinuteAndEndsItsClocksWhenClosed() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.me_rt);
        PageActivity page = next(main, PageActivity.class);
        // The fragment is taken before the page is closed so that its threads can still be counted
        // afterwards.
        Object live = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        click(page, R.id.xuanzes_haha);
        confirmPickerOfferingToday();
        // The picked time's label must begin with today's date in year, month and day form with
        // the Chinese unit marks.
        assertTrue(text(page, R.id.xuanzes_haha_ed).startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))));

        // Three clock threads run while the page is open. Closing must end all of them; this is
        // polled because they stop asynchronously.
        assertEquals(3, threadsOf(live).size());
        close(page);
        waitFor("clocks ended", () -> threadsOf(live).isEmpty());
    }

    @Test
    public void liveVitalSignsPageTakesAReplyWithoutHeartAndMove() throws Exception {
        MainActivity main = meTab();
        // The reply carries only status and breath 0, with no heart or move fields.
        server.on("sail/hisMsg.do", p -> json("{'status':'1','breath':'0'}"));
        click(main, R.id.me_rt);
        PageActivity page = next(main, PageActivity.class);
        waitFor("reply shown", () -> "0".equals(text(page, R.id.textcolors)));
        // The missing heart value leaves its field empty rather than stopping the page.
        assertEquals("", text(page, R.id.textcolorss_ed));
    }

    @Test
    public void hourlyVitalSignsPagePicksThisHour() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.me_rh);
        PageActivity page = next(main, PageActivity.class);
        click(page, R.id.xuanze);
        confirmPickerOfferingToday();
        assertTrue(text(page, R.id.xuanze).startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))));
    }

    /** Checks that the time picker's dialog lets today be picked, and confirms it at the time it opened on. */
    private static void confirmPickerOfferingToday() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A maximum date at or after midnight today means today is still pickable.
        assertTrue(find(dialog.getWindow().getDecorView(), DatePicker.class).getMaxDate() >= ms(LocalDate.now().atStartOfDay()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's handlers before the caller reads the label.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chronicDiseasePageSaysNoneForAWeekOfNormalPressure() throws Exception {
        MainActivity main = meTab();
        // A single normal reading from now is enough for the hypertension check to answer that
        // there are no findings.
        server.health.addReading(server.accounts.byPhone(PHONE).id, System.currentTimeMillis(), 66, 17, 3, true);
        click(main, R.id.me_manb);
        ManBActivity manb = next(main, ManBActivity.class);
        waitFor("app/hypertension.do reply", () -> "没有".equals(text(manb, R.id.text_view_ers)));
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM.dd");
        // The range label covers seven days inclusive, from six days back to today, both written
        // as month.day.
        assertEquals(LocalDate.now().minusDays(6).format(md) + "-" + LocalDate.now().format(md),
                text(manb, R.id.text_view_erepe_ed));
    }

    @Test
    public void wifiBindingFirstChecksForA24GhzWifi() throws Exception {
        MainActivity main = meTab();
        click(main, R.id.me_binding);
        BindingActivity binding = next(main, BindingActivity.class);
        click(binding, R.id.layout_iage_per);
        WIFIXIActivity check = next(binding, WIFIXIActivity.class);

        ConnectivityManager cm = (ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network, not Wi-Fi, must raise the not-on-Wi-Fi dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        click(check, R.id.button_textview_view_ed_per);
        assertEquals("当前手机未在wifi环境下!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 5180 MHz lies in the 5 GHz band, so the next check must be refused with the 2.4 GHz
        // notice.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setFrequency(5180);
        WifiManager wm = (WifiManager) check.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(wifi);
        click(check, R.id.button_textview_view_ed_per);
        assertEquals("设备不支持 5G Wifi, 请确认当前连接的 Wifi 为 2.4G!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // 2437 MHz lies in the 2.4 GHz band, so the check passes and the Wi-Fi setup screen opens.
        shadowOf(wifi).setFrequency(2437);
        click(check, R.id.button_textview_view_ed_per);
        next(check, WIFIsActivity.class);

        // below API 21 the band can't be read, so any Wi-Fi goes on
        shadowOf(wifi).setFrequency(5180);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is final, so it is set through reflection. It is restored in finally so that
        // later code sees the real level even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            click(check, R.id.button_textview_view_ed_per);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        next(check, WIFIsActivity.class);
    }
}
