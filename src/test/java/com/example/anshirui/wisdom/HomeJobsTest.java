/*
 * Exercises the Home tab and the screens it opens, against health readings the test seeds on the
 * stub server at chosen minutes. It covers device binding, live values, the report card and its
 * four details, yesterday's score, vital signs at a picked minute or hour, and the blood-pressure
 * forecast. Each test logs in as its own phone number, so readings and bindings from one test
 * cannot leak into another. Expected values follow from the seeded minutes, and several tests
 * trace them from loop indexes. Other tests override or empty endpoint replies and then check that
 * screens neither throw nor change, and that the clocks and threads started by Home stop when
 * their tab or screen goes away.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.anshirui.wisdom.activity.ForecastActivity;
import com.example.anshirui.wisdom.activity.HXActivity;
import com.example.anshirui.wisdom.activity.ParticularsActivity;
import com.example.anshirui.wisdom.activity.SleppingActivity;
import com.example.anshirui.wisdom.activity.TnBActivity;
import com.example.anshirui.wisdom.activity.VitaActivity;
import com.example.anshirui.wisdom.activity.XQActivity;
import com.example.anshirui.wisdom.activity.XxGActivity;
import com.example.anshirui.wisdom.fragment.BlankFragmentOne;
import com.example.anshirui.wisdom.fragment.BlankFragmentTwo;
import com.example.anshirui.wisdom.fragment.HomeFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The Home tab and the screens it opens, against readings stored on the server. */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void bindSleepMonitorFromHomeThenUnbind() throws Exception {
        MainActivity main = logIn("13900000001", "secret1");
        String user = server.accounts.byPhone("13900000001").id;
        // A fresh account has no device, so Home starts in the not-bound state.
        waitFor("not bound", () -> "暂未绑定".equals(text(main, R.id.lianjie)));

        click(main, R.id.ljbd);
        SleppingActivity bind = next(main, SleppingActivity.class);
        type(bind, R.id.slepping_number, "SM-2024-0007");
        click(bind, R.id.slepping_bind);
        waitForToast("绑定成功");
        ListView list = (ListView) bind.findViewById(R.id.slepping_list);
        waitFor("device listed", () -> list.getAdapter().getCount() == 1);
        assertEquals("SM-2024-0007", text(row(list), R.id.slepping_item_number));

        // Called before adding a reading stamped now. Without it, a minute boundary could pass and
        // a newer reading could take the place of the 63/15/7 values checked below.
        clearOfMinuteEdge();
        // The last argument is the in-bed flag. True gives "在床" on Home, and the later reading
        // passing false gives "离床".
        server.health.addReading(user, System.currentTimeMillis(), 63, 15, 7, true);
        click(bind, R.id.slepping_back);
        // The back button finishes the bind screen itself. `backTo` then plays the pause and
        // resume Home would get on return.
        assertTrue(bind.isFinishing());
        backTo(main);
        waitFor("online", () -> "设备在线".equals(text(main, R.id.lianjie)));
        assertEquals("在床", text(main, R.id.lichuang));
        assertEquals("63", text(main, R.id.xinlu));
        assertEquals("15", text(main, R.id.huxi));
        assertEquals("7", text(main, R.id.tidong));

        click(main, R.id.ljbd);
        SleppingActivity again = next(main, SleppingActivity.class);
        ListView bound = (ListView) again.findViewById(R.id.slepping_list);
        waitFor("device listed again", () -> bound.getAdapter().getCount() == 1);
        click(row(bound), R.id.slepping_item_unbind);
        waitForToast("解绑成功");
        waitFor("list emptied", () -> bound.getAdapter().getCount() == 0);
        click(again, R.id.slepping_back);
        backTo(main);
        waitFor("not bound again", () -> "暂未绑定".equals(text(main, R.id.lianjie)));
    }

    @Test
    public void bindingRefusesAnEmptyNumberAndAnotherUsersDevice() throws Exception {
        String other = server.accounts.add("13900000009", "secret9").id;
        // The device is bound to another account beforehand, so this user's bind attempt must be
        // refused and leave the list empty.
        server.health.bind(other, "SM-TAKEN", false);
        MainActivity main = logIn("13900000002", "secret2");
        click(main, R.id.ljbd);
        SleppingActivity bind = next(main, SleppingActivity.class);

        click(bind, R.id.slepping_bind);
        // The empty number is read from the latest toast at once, with no wait. The refusal is
        // expected to happen on the click itself, with no server round trip.
        assertEquals("请输入设备编号", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.slepping_number, "SM-TAKEN");
        click(bind, R.id.slepping_bind);
        waitForToast("设备已被其他用户绑定");
        assertEquals(0, ((ListView) bind.findViewById(R.id.slepping_list)).getAdapter().getCount());
    }

    @Test
    public void homeShowsTheLatestReadingAndBedState() throws Exception {
        MainActivity main = logIn("13900000003", "secret3");
        String user = server.accounts.byPhone("13900000003").id;
        long now = System.currentTimeMillis();
        // Two readings one minute apart. Home must show the newer one, 66/16/12, not 58/13/4.
        server.health.addReading(user, now - 60000, 58, 13, 4, true);
        server.health.addReading(user, now, 66, 16, 12, true);

        // Switching to another tab and back makes Home load again after the readings were added.
        click(main, R.id.rl_shopcar);
        click(main, R.id.rl_home);
        waitFor("live values", () -> "66".equals(text(main, R.id.xinlu)));
        assertEquals("13900000003", text(main, R.id.uers_name));
        assertEquals("设备在线", text(main, R.id.lianjie));
        assertEquals("在床", text(main, R.id.lichuang));
        assertEquals("16", text(main, R.id.huxi));
        assertEquals("12", text(main, R.id.tidong));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.PicturePlay)).getChildCount());

        // A second reading at the same instant with zeros and not-in-bed. After the pause and
        // resume, Home shows "离床" and heart "0", so it replaces the earlier one.
        server.health.addReading(user, now, 0, 0, 0, false);
        backTo(main);
        waitFor("out of bed", () -> "离床".equals(text(main, R.id.lichuang)));
        assertEquals("0", text(main, R.id.xinlu));
    }

    @Test
    public void todaysReportCardAndItsFourDetails() throws Exception {
        MainActivity main = logIn("13900000004", "secret4");
        String user = server.accounts.byPhone("13900000004").id;
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        for (int m = 0; m < 120; m++) {
            if (m >= 30 && m % 30 < 5) continue;   // three get-ups of 5 minutes
            // Minute 20 has heart 38 and minute 45 has breath 6; every other kept minute is 60/14.
            // The skip rule drops minutes 30–34, 60–64 and 90–94, leaving 105 readings.
            int heart = m == 20 ? 38 : 60, breath = m == 45 ? 6 : 14;
            server.health.addReading(user, ms(midnight.plusMinutes(m)), heart, breath, 3, true);
        }
        // The last kept minute is 119, which 119 % 30 = 29 does not skip. The blood-pressure
        // detail must stamp "01:59" of today.
        String last = midnight.plusMinutes(119).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));

        click(main, R.id.re_lout_texts);
        click(main, R.id.re_lout_text);
        // The report card is reached by clicking `re_lout_texts` and then `re_lout_text`. Waiting
        // on one risk field means the whole reply has landed.
        waitFor("report", () -> "风险".equals(text(main, R.id.huxis_jiankang)));
        assertEquals("正常", text(main, R.id.xueya_jiankang));
        assertEquals("风险", text(main, R.id.shenzang_jiankang));
        assertEquals("风险", text(main, R.id.xinzang_jiankang));
        assertEquals("风险", text(main, R.id.xueyas_jiankang));
        assertEquals("风险", text(main, R.id.huxihaha_jiankang));

        click(main, R.id.xueya);
        XQActivity pressure = next(main, XQActivity.class);
        waitFor("pressure detail", () -> "血压正常".equals(text(pressure, R.id.jieguo)));
        assertEquals("健康", text(pressure, R.id.imagview_ui_ep));
        assertEquals(last, text(pressure, R.id.jianceshijian));

        click(main, R.id.huxis);
        HXActivity breathing = next(main, HXActivity.class);
        waitFor("breathing detail", () -> "呼吸存在风险".equals(text(breathing, R.id.jieguo_ed)));
        assertEquals("风险", text(breathing, R.id.imagview_ui_ep_ps));
        click(breathing, R.id.lou_pue_xq);
        // The breathing periods appear in a dialog, so they are read from the latest shown dialog
        // rather than from the activity.
        ListView periods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_ed_sl_pers);
        assertEquals(1, periods.getAdapter().getCount());
        View period = row(periods);
        // The single low-breath minute 00:45 becomes one period from 00:45 to 00:46, lasting 60
        // seconds.
        assertEquals("00:45", text(period, R.id.view_strade_pd));
        assertEquals("00:46", text(period, R.id.view_end_pd));
        assertEquals("60秒", text(period, R.id.shijians_pd));

        click(main, R.id.xueyas);
        XxGActivity heart = next(main, XxGActivity.class);
        waitFor("heart detail", () -> "心血管存在风险".equals(text(heart, R.id.jieguo_pp)));
        assertEquals("风险", text(heart, R.id.imagview_ui_ep_ps));

        click(main, R.id.huxi_haha);
        TnBActivity diabetes = next(main, TnBActivity.class);
        waitFor("diabetes detail", () -> "糖尿病存在风险".equals(text(diabetes, R.id.jieguo_pes)));
        assertEquals("糖尿病", text(diabetes, R.id.huxi_xiangqing_pes));
        assertEquals("风险", text(diabetes, R.id.imagview_ui_ep_pes));
    }

    @Test
    public void reportCardHeartRowFollowsTheHeartsOwnEvaluation() throws Exception {
        MainActivity main = logIn("13900000013", "secret13");
        String user = server.accounts.byPhone("13900000013").id;
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        // Heart 110 for a whole hour. The heart-related row `xueyas_jiankang` must show risk while
        // `xinzang_jiankang` stays normal, so each row follows its own evaluation.
        for (int m = 0; m < 60; m++) server.health.addReading(user, ms(midnight.plusMinutes(m)), 110, 14, 3, true);

        click(main, R.id.re_lout_texts);
        click(main, R.id.re_lout_text);
        waitFor("report", () -> "风险".equals(text(main, R.id.xueyas_jiankang)));
        assertEquals("正常", text(main, R.id.xinzang_jiankang));
    }

    @Test
    public void healthScoreOfYesterday() throws Exception {
        MainActivity main = logIn("13900000005", "secret5");
        String user = server.accounts.byPhone("13900000005").id;
        // Taken before the screen opens, because the later toast is expected only when the hour is
        // before 9.
        boolean early = LocalTime.now().getHour() < 9;
        click(main, R.id.text_view_shpe);
        ParticularsActivity none = next(main, ParticularsActivity.class);
        // With no readings yesterday, the score screen must say there is no data.
        waitForToast("暂无昨日数据");
        none.finish();

        LocalDateTime night = LocalDate.now().minusDays(1).atStartOfDay();
        // 120 minutes of heart 72 and breath 22 from yesterday's midnight give a sleep time of
        // "2小时0分". Breath 22 lies above the "12-20" range shown, hence "偏快".
        for (int m = 0; m < 120; m++) server.health.addReading(user, ms(night.plusMinutes(m)), 72, 22, 3, true);
        click(main, R.id.text_view_shpe);
        ParticularsActivity score = next(main, ParticularsActivity.class);
        waitFor("score", () -> "85".equals(text(score, R.id.hah1)));
        assertEquals("健康", text(score, R.id.hah2));
        assertEquals("偏快", text(score, R.id.textview_views1));
        assertEquals("12-20次/分", text(score, R.id.textview_views2));
        assertEquals("22次/分", text(score, R.id.textview_views3));
        assertEquals("正常", text(score, R.id.textview_views1_ed));
        assertEquals("72次/分", text(score, R.id.textview_views3_ed));
        assertEquals("0次", text(score, R.id.textview_views3_eds));
        assertEquals("偏短", text(score, R.id.textview_views1_eds_ps));
        assertEquals("2小时0分", text(score, R.id.textview_views3_eds_ps));
        assertEquals("正常", text(score, R.id.textview_views1_eds_ps_pers));
        assertEquals("124/78", text(score, R.id.textview_views3_eds_ps_pers));
        // `showedToast` is true only if this exact text, leading space included, was shown. It
        // must match `early`.
        assertEquals(early, ShadowToast.showedToast(" 您的健康数据正在挖掘中，请您9点以后再来。"));
    }

    @Test
    public void vitalSignsNowAtAPickedMinuteAndByTheHour() throws Exception {
        MainActivity main = logIn("13900000006", "secret6");
        String user = server.accounts.byPhone("13900000006").id;
        server.health.addReading(user, System.currentTimeMillis(), 64, 15, 9, true);
        LocalDateTime hour = LocalDateTime.of(2025, 6, 1, 8, 0);
        // Within 08:00–08:59, minute m gives heart 50 + m % 10, breath 12 + m % 5 and movement m.
        // At 08:30 that is 50, 12 and 30.
        for (int m = 0; m < 60; m++) server.health.addReading(user, ms(hour.plusMinutes(m)), 50 + m % 10, 12 + m % 5, m, true);

        click(main, R.id.shengming_tizhen);
        VitaActivity vita = next(main, VitaActivity.class);
        waitFor("live values", () -> "64".equals(text(vita, R.id.textcolorss_ed)));
        assertEquals("15", text(vita, R.id.textcolors));
        assertEquals("9", text(vita, R.id.textcolorss_eds));
        assertEquals("设备在线", text(vita, R.id.text_view_item));

        click(vita, R.id.shijian);
        pick(2025, 6, 1, 8, 30);
        // `pick` fills the dialog and confirms it, so these values come from the reply for the
        // picked minute, not from the live feed.
        waitFor("values at 08:30", () -> "50".equals(text(vita, R.id.textcolorss_ed)));
        assertEquals("12", text(vita, R.id.textcolors));
        assertEquals("30", text(vita, R.id.textcolorss_eds));

        click(vita, R.id.shijianed);
        pick(2025, 6, 1, 8, 0);
        LineChart breath = (LineChart) vita.findViewById(R.id.line_chat);
        waitFor("hour charts", () -> breath.getData() != null);
        assertEquals("2025年06月01日08时", text(vita, R.id.xuanze));
        List<Entry> breaths = breath.getData().getDataSets().get(0).getValues();
        assertEquals(60, breaths.size());
        // Index 59 is 08:59, and its breath is 12 + 59 % 5 = 16. The X axis formatter labels that
        // index "08:59".
        assertEquals(16f, breaths.get(59).getY(), 0f);
        assertEquals("08:59", breath.getXAxis().getValueFormatter().getFormattedValue(59, null));
        List<Entry> hearts = ((LineChart) vita.findViewById(R.id.line_chat_es)).getData().getDataSets().get(0).getValues();
        // Index 7 gives heart 50 + 7 = 57, and index 42 gives movement 42. This shows each chart's
        // index is the minute within the hour.
        assertEquals(57f, hearts.get(7).getY(), 0f);
        List<Entry> moves = ((LineChart) vita.findViewById(R.id.line_chat_es_eds)).getData().getDataSets().get(0).getValues();
        assertEquals(42f, moves.get(42).getY(), 0f);
        assertEquals(View.VISIBLE, breath.getVisibility());
    }

    @Test
    public void bloodPressureForecastBlocksAndDetail() throws Exception {
        MainActivity main = logIn("13900000007", "secret7");
        String user = server.accounts.byPhone("13900000007").id;
        click(main, R.id.manbing);
        ForecastActivity none = next(main, ForecastActivity.class);
        waitForToast("暂无数据");
        assertEquals("未发现异常", text(none, R.id.hehe_pespt));
        assertEquals(View.GONE, none.findViewById(R.id.chakan_xiangqing).getVisibility());
        none.finish();

        // Two windows of 20 minutes: 04:00 two days ago, and 03:00 yesterday.
        LocalDateTime twoDaysAgo = LocalDate.now().minusDays(2).atTime(4, 0), yesterday = LocalDate.now().minusDays(1).atTime(3, 0);
        // One high heart minute at 04:10 in the first window and two, 03:05 and 03:06, in the
        // second. The forecast counts 2 findings, one block per window.
        for (int m = 0; m < 20; m++) server.health.addReading(user, ms(twoDaysAgo.plusMinutes(m)), m == 10 ? 130 : 60, 14, 3, true);
        for (int m = 0; m < 20; m++) server.health.addReading(user, ms(yesterday.plusMinutes(m)), m == 5 || m == 6 ? 125 : 60, 14, 3, true);
        click(main, R.id.manbing);
        ForecastActivity forecast = next(main, ForecastActivity.class);
        waitFor("findings", () -> "发现2次异常".equals(text(forecast, R.id.hehe_views)));
        assertEquals("血压大数据异常", text(forecast, R.id.hehe_pespt));
        click(forecast, R.id.chakan_xiangqing);
        ListView blocks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_ed_sl);
        assertEquals(2, blocks.getAdapter().getCount());
        View first = blocks.getAdapter().getView(0, null, blocks), second = blocks.getAdapter().getView(1, null, blocks);
        assertEquals(twoDaysAgo.plusMinutes(10).format(DateTimeFormatter.ofPattern("MM-dd HH:mm")), text(first, R.id.view_strade));
        // The first block runs from 04:10 to 04:11. The second ends at 03:07, one minute after its
        // last high reading.
        assertEquals("04:11", text(first, R.id.view_end));
        assertEquals("146/94", text(first, R.id.shijians));
        assertEquals("03:07", text(second, R.id.view_end));
        assertEquals("144/92", text(second, R.id.shijians));
    }

    @Test
    public void homeTabClockEndsWhenTheTabIsLeft() throws Exception {
        MainActivity main = logIn("13900000011", "secret11");
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // While Home is the shown tab, `threadsOf(home)` is not empty. Leaving the tab must bring
        // it to empty.
        assertTrue(home instanceof HomeFragment && !threadsOf(home).isEmpty());
        click(main, R.id.rl_shopcar);
        waitFor("home clock ended", () -> threadsOf(home).isEmpty());
    }

    @Test
    public void homeTabAndItsReportCardsTakeEmptyReplies() throws Exception {
        // The three endpoints Home and its report cards use answer with empty bodies, so each
        // screen has to cope with a reply that has no JSON.
        for (String path : new String[]{"sail/main.do", "sail/ill.do", "sail/dreamGrade.do"}) {
            server.serve(path, "text/html", new byte[0]);
        }
        // Snapshot of the threads that exist before login. Only threads started afterwards are
        // counted when waiting for the report-card requests to end.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity main = logIn("13900000012", "secret12");
        waitForToast("服务器异常");
        click(main, R.id.re_lout_texts);
        // Opening the report card starts requests on other threads. The wait ends when no new
        // thread still runs code of either fragment class.
        waitFor("report card replies", () -> running(BlankFragmentOne.class, before) + running(BlankFragmentTwo.class, before) == 0);
        shadowOf(Looper.getMainLooper()).idle();   // their handlers run here and must not throw
    }

    /** How many threads started since the snapshot still run code of the given class or of a class inside it. */
    private static int running(Class<?> owner, Set<Thread> since) {
        int n = 0;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // Threads in the snapshot are skipped, so test-runner and earlier threads never count.
            if (since.contains(t.getKey())) continue;
            for (StackTraceElement frame : t.getValue()) {
                // Matching on `owner + "$"` also catches anonymous and inner classes such as
                // `BlankFragmentOne$1`.
                if (frame.getClassName().equals(owner.getName()) || frame.getClassName().startsWith(owner.getName() + "$")) {
                    n++;
                    // Stops at the first matching frame, so each thread adds at most 1 however
                    // deep the fragment appears in its stack.
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void vitalSignsOfAMinuteTodayAndAClockThatStopsWithTheScreen() throws Exception {
        MainActivity main = logIn("13900000016", "secret6");
        String user = server.accounts.byPhone("13900000016").id;
        LocalDate today = LocalDate.now();
        server.health.addReading(user, ms(today.atTime(0, 5)), 71, 17, 5, true);
        // Gives the live-values endpoint an empty body, so the values checked after the pick come
        // from the reply for the picked minute.
        server.serve("sail/realMsg.do", "text/html", new byte[0]);

        click(main, R.id.shengming_tizhen);
        ActivityController<VitaActivity> screen = Robolectric.buildActivity(VitaActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        VitaActivity vita = screen.get();
        click(vita, R.id.shijian);
        DatePicker range = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DatePicker.class);
        // The date picker's maximum must reach at least the current instant, otherwise today could
        // not be picked.
        assertTrue(range.getMaxDate() >= System.currentTimeMillis());
        pick(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 0, 5);
        waitFor("values at 00:05 today", () -> "71".equals(text(vita, R.id.textcolorss_ed)));
        assertEquals("17", text(vita, R.id.textcolors));

        Map<String, String> noBed = new HashMap<>();
        noBed.put("status", "1");
        noBed.put("breath", "18");
        noBed.put("heart", "66");
        noBed.put("move", "2");
        // This minute's reply lacks a bed-state key. The screen must still take the values, and
        // the device line must still say online.
        server.on("sail/hisMsg.do", p -> noBed);
        click(vita, R.id.shijian);
        pick(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 0, 6);
        waitFor("values without a bed state", () -> "66".equals(text(vita, R.id.textcolorss_ed)));
        assertEquals("设备在线", text(vita, R.id.text_view_item));

        // Tears the screen down. The two looper runs then check that its clock no longer writes to
        // `xuanzes_haha`.
        screen.pause().stop().destroy();
        runLooperFor(2000);   // a tick already under way may still arrive
        TextView clock = vita.findViewById(R.id.xuanzes_haha);
        // Clearing the text after the grace period means any later write would show up as a
        // non-empty value.
        clock.setText("");
        runLooperFor(1500);
        assertEquals("", clock.getText().toString());
    }

    @Test
    public void heartAndDiabetesDetailsKeepTheirLayoutOnRepliesTheyCannotRead() throws Exception {
        MainActivity main = logIn("13900000017", "secret7");
        Map<String, String> noHealth = new HashMap<>();
        noHealth.put("status", "1");
        noHealth.put("message", "暂无结论");
        server.on("sail/illMsg.do", p -> noHealth);
        click(main, R.id.re_lout_texts);
        click(main, R.id.re_lout_text);
        click(main, R.id.xueyas);
        XxGActivity heart = next(main, XxGActivity.class);
        // Read before the reply lands. The badge must be unchanged after a status-"1" reply that
        // has a message and no health fields.
        String badge = text(heart, R.id.imagview_ui_ep_ps);
        waitFor("heart detail", () -> "暂无结论".equals(text(heart, R.id.jieguo_pp)));
        assertEquals(badge, text(heart, R.id.imagview_ui_ep_ps));

        // The diabetes detail then gets an HTML error page. Its result text must stay as it was
        // before the reply.
        server.serve("sail/illMsg.do", "text/html", "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8"));
        click(main, R.id.huxi_haha);
        TnBActivity diabetes = next(main, TnBActivity.class);
        String result = text(diabetes, R.id.jieguo_pes);
        runLooperFor(1000);
        assertEquals(result, text(diabetes, R.id.jieguo_pes));
    }

    @Test
    public void healthScoreLeftEarlyOrAnsweredWithAnErrorPageShowsNothing() throws Exception {
        MainActivity main = logIn("13900000018", "secret8");
        Map<String, String> analysing = new HashMap<>();
        analysing.put("status", "2");
        analysing.put("message", "分析中");
        CountDownLatch left = new CountDownLatch(1);
        // The first request is held until the first score screen has been finished, so its reply
        // lands on a closed screen.
        server.on("app/GetHealthFull.do", p -> left.await(10, TimeUnit.SECONDS) ? analysing : null);
        click(main, R.id.text_view_shpe);
        // Finishes the first score screen before its held reply is released.
        next(main, ParticularsActivity.class).finish();
        left.countDown();
        click(main, R.id.text_view_shpe);
        next(main, ParticularsActivity.class);
        // The second request meets an already-released latch and answers at once. Exactly one
        // analysing dialog overall shows that the finished screen showed none.
        waitFor("dialog of the open screen", () -> analysingDialogs() > 0);
        assertEquals(1, analysingDialogs());

        // After an HTML error page the count of analysing dialogs stays at 1 and the score text
        // stays unchanged.
        server.serve("app/GetHealthFull.do", "text/html", "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8"));
        click(main, R.id.text_view_shpe);
        ParticularsActivity score = next(main, ParticularsActivity.class);
        String number = text(score, R.id.hah1);
        runLooperFor(1000);
        assertEquals(1, analysingDialogs());
        assertEquals(number, text(score, R.id.hah1));
    }

    /** The dialogs shown so far that say the health data is still being analysed. */
    private static long analysingDialogs() {
        // Counts over all dialogs shown in the test so far, not only the open ones. Callers
        // compare totals before and after.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "您的健康数据正在分析中，请于9点之后查询!".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    private static View row(ListView list) {
        // Every list read with this helper holds at most one row in its test.
        return list.getAdapter().getView(0, null, list);
    }

    /** The person comes back to the main screen from one it opened: it pauses and resumes. */
    private static void backTo(MainActivity main) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Calls the lifecycle callbacks directly, without stopping the activity. Home's resume
        // then runs, and idling the main looper lets its posted work finish.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the last seconds of a minute, so the bound device stand-in adds no newer reading meanwhile. */
    private static void clearOfMinuteEdge() throws InterruptedException {
        // The milliseconds into the current minute. Past 45 s it sleeps to 2 s into the next
        // minute: 50 000 gives a sleep of 12 000.
        long second = System.currentTimeMillis() % 60000;
        if (second > 45000) Thread.sleep(62000 - second);
    }

    /** Sets the time picker's dialog to a minute and confirms it. */
    private static void pick(int year, int month, int day, int hour, int minute) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View root = dialog.getWindow().getDecorView();
        DatePicker date = find(root, DatePicker.class);
        // `DatePicker` months start at zero, so June is passed as 5.
        date.updateDate(year, month - 1, day);
        TimePicker time = find(root, TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        // The positive button confirms the pick. Idling the main looper lets its handler send the
        // request before the caller waits.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
