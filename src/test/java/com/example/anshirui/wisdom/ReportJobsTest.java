/*
 * Seeds the fake server's health store with readings taken one minute apart, then opens the sleep,
 * health and relative screens and checks the numbers, charts, icons and dialogs built from the
 * replies. span writes those readings, and lastNight, calmNight and healthDays combine spans into
 * nights and days; the expected stage minutes, averages and percentages are derived from them.
 * Other tests swap a server endpoint for odd, empty or error replies and check that a screen keeps
 * what it already shows. Screen helpers read chart values, drawable resource ids and dialog rows,
 * while picker helpers confirm dates through the latest alert dialog.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.anshirui.wisdom.activity.JanHunideActivity;
import com.example.anshirui.wisdom.activity.QQGActivity;
import com.example.anshirui.wisdom.activity.SheepkNise;
import com.example.anshirui.wisdom.activity.WebActivity;
import com.example.anshirui.wisdom.activity.WeeklyActivity;
import com.example.anshirui.wisdom.activity.YangActivity;
import com.example.anshirui.wisdom.utils.HorizontalListView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** Sleep and health reports and a relative's home page, against readings stored on the server. */
public class ReportJobsTest extends AppTestBase {

    @Test
    public void sleepCardOnHome() throws Exception {
        MainActivity main = logIn("13910000001", "secret1");
        // The device is bound and last night is stored before the card is opened, so the card's
        // request finds the readings.
        lastNight(bound("13910000001"), LocalDate.now());

        click(main, R.id.re_lout_texts);
        waitFor("sleep card", () -> "95".equals(text(main, R.id.fenshu)));
        assertEquals("优", text(main, R.id.zhuangtai));
        // The bedtime and rise times trace back to lastNight: asleep at 22:20 after the awake
        // span, and up at 06:00 when the last span ends.
        assertEquals("22:20", text(main, R.id.ruishuishijian));
        assertEquals("06:00", text(main, R.id.qichuangshijian));
        assertEquals("7小时25分", text(main, R.id.shuimianshichang));
        assertEquals("1", text(main, R.id.qiyecishu));
        click(main, R.id.relatin_layout_eps);
        next(main, SheepkNise.class);
    }

    @Test
    public void nightReportForTodayAndAPickedDay() throws Exception {
        MainActivity main = logIn("13910000002", "secret2");
        String user = bound("13910000002");
        lastNight(user, LocalDate.now());
        // A second night on the June 2025 date the picker chooses later: restless 23:50 to 00:00,
        // light sleep to 02:00, out of bed 02:00 to 02:05, deep sleep to 03:00, out of bed 03:00
        // to 03:20, and light sleep to 04:20.
        LocalDateTime bed = LocalDateTime.of(2025, 6, 14, 23, 50);
        span(user, bed, 10, 70, 16, 45);
        span(user, bed.plusMinutes(10), 120, 62, 15, 12);
        span(user, bed.plusMinutes(135), 55, 56, 14, 2);
        span(user, bed.plusMinutes(210), 60, 62, 15, 12);

        click(main, R.id.Linea_lout3);
        SheepkNise report = next(main, SheepkNise.class);
        // The shares are each stage over the pie total with the fraction dropped: 120 of 450 deep
        // minutes is 26.7, shown as 26%; 265/450 gives 58%, 60/450 gives 13% and 5/450 gives 1%.
        waitFor("today's night", () -> "26%".equals(text(report, R.id.qianshui1)));
        assertEquals(LocalDate.now().toString(), text(report, R.id.textviewed));
        assertEquals("1%", text(report, R.id.qianshui));
        assertEquals("58%", text(report, R.id.qianshui2));
        assertEquals("13%", text(report, R.id.qianshui3));
        // Pie minutes trace to lastNight: 5 restless, 120 deep, light 120 + 30 + 85 + 30 = 265,
        // and 60 REM.
        assertEquals("[5.0, 120.0, 265.0, 60.0]", pie(report).toString());
        assertEquals("22:20", text(report, R.id.text_ps) + ":" + text(report, R.id.text_ps1));
        assertEquals("06:00", text(report, R.id.text_ps2) + ":" + text(report, R.id.text_ps3));
        assertEquals("22:00", text(report, R.id.text_ps4) + ":" + text(report, R.id.text_ps5));
        assertEquals("4 25 正常", text(report, R.id.per_shijian6) + " " + text(report, R.id.per_shijian7) + " " + text(report, R.id.per_shijian8));
        assertEquals("1 0 偏少", text(report, R.id.per_shijian9) + " " + text(report, R.id.per_shijian10) + " " + text(report, R.id.per_shijian11));
        assertEquals("5", text(report, R.id.time_views));
        assertEquals("120", text(report, R.id.xl1));
        // 325 is light plus REM, 265 + 60.
        assertEquals("325", text(report, R.id.xl2));
        // The only gap in lastNight's readings, from 02:20 to 02:30, is its single out-of-bed
        // period.
        assertEquals("[02:20-02:30 10分钟]", periods(report));

        click(report, R.id.textviewed);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months start at 0, so 5 is June.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2025, 5, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deep minutes are 55 of the 235 in the pie (55 deep + 180 light), which is 23.4 and shown
        // as 23%.
        waitFor("picked night", () -> "23%".equals(text(report, R.id.qianshui1)));
        assertEquals("2025-06-15", text(report, R.id.textviewed));
        // Light is 120 + 60 = 180 and deep is 55; the restless start before sleep is not counted
        // in the pie.
        assertEquals("[0.0, 55.0, 180.0, 0.0]", pie(report).toString());
        assertEquals("04:20 偏早", text(report, R.id.text_ps2) + ":" + text(report, R.id.text_ps3) + " " + text(report, R.id.zhengchangs1));
        assertEquals("23:50 偏晚", text(report, R.id.text_ps4) + ":" + text(report, R.id.text_ps5) + " " + text(report, R.id.zhengchangs2));
        assertEquals("2", text(report, R.id.time_views2));
        assertEquals("25 偏长", text(report, R.id.time_views5) + " " + text(report, R.id.time_views6));
        // Both gaps between the picked night's spans are listed: 5 + 20 = 25 minutes over 2
        // periods, as the count and total above show.
        assertEquals("[02:00-02:05 5分钟, 03:00-03:20 20分钟]", periods(report));
    }

    @Test
    public void sleepWeek() throws Exception {
        MainActivity main = logIn("13910000003", "secret3");
        String user = bound("13910000003");
        LocalDate today = LocalDate.now();
        // The nights ending yesterday and three days ago fall in this week; the one ending nine
        // days back is last week's only night.
        calmNight(user, today.minusDays(1), 480);
        calmNight(user, today.minusDays(3), 360);
        calmNight(user, today.minusDays(9), 300);

        click(main, R.id.Linea_lout3);
        SheepkNise report = next(main, SheepkNise.class);
        click(report, R.id.rl_hand);
        // 77 is the mean of the two nights' scores, (74 + 80) / 2.
        waitFor("week", () -> "77".equals(text(report, R.id.receps)));
        assertEquals(md(today.minusDays(6)) + "-" + md(today), text(report, R.id.trime));
        // (480 + 360) / 2 = 420 minutes, which is 7 hours.
        assertEquals("7小时0分", text(report, R.id.recommend_rate_circle));
        assertEquals("7小时0分", text(report, R.id.recommend_rate_circles1));
        // 420 minutes this week against 300 last week is 120 more.
        assertEquals("较上周多120分钟", text(report, R.id.recommend_rate_circle1));
        assertEquals("5小时0分", text(report, R.id.riqi));
        assertEquals("7小时0分", text(report, R.id.riqis));
        LineChart scores = (LineChart) report.findViewById(R.id.line_cha_uu);
        // Index 6 is today, so index 5 is yesterday and index 3 is three days back; days without
        // readings plot 0.
        assertEquals("[0.0, 0.0, 0.0, 74.0, 0.0, 80.0, 0.0]", ys(scores.getData().getDataSets().get(0).getValues()).toString());
        assertEquals(md(today.minusDays(1)), scores.getXAxis().getValueFormatter().getFormattedValue(5, null));
        assertEquals("[0.0, 0.0, 0.0, 5.0, 0.0, 7.0, 0.0]", ys(((LineChart) report.findViewById(R.id.line_cha_uus)).getData().getDataSets().get(0).getValues()).toString());
        assertEquals(23f, ((LineChart) report.findViewById(R.id.line_cha_uupp)).getData().getDataSets().get(0).getValues().get(3).getY(), 0f);
        // Bars 6 and 8 are the 360- and 480-minute nights in hours.
        assertEquals("[0.0, 0.0, 0.0, 6.0, 0.0, 8.0, 0.0]", ys(((BarChart) report.findViewById(R.id.histogram)).getData().getDataSets().get(0).getValues()).toString());
    }

    @Test
    public void weeklyHealthReport() throws Exception {
        MainActivity main = logIn("13910000004", "secret4");
        healthDays(bound("13910000004"));
        LocalDate today = LocalDate.now();

        click(main, R.id.Linea_lout3_per_shpe);
        WeeklyActivity weekly = next(main, WeeklyActivity.class);
        HorizontalListView cards = (HorizontalListView) weekly.findViewById(R.id.hor_listview);
        // Waiting on a count of four also covers the adapter being set, since the count is read
        // through it.
        waitFor("week", () -> cards.getAdapter().getCount() == 4);
        assertEquals(md(today.minusDays(6)) + "-" + md(today), text(weekly, R.id.textview_time));
        // From the two in-week days: heart (60 + 125) / 2 = 92.5 shows as 92, breath (14 + 16) / 2
        // = 15, and score (54 + 100) / 2 = 77. Only the 60-beat day counts as normal heart, and
        // the 125-beat day gives the one warning.
        assertEquals("[平均心率 92次/分 正常1天, 平均呼吸 15次/分 正常2天, 健康分 77 2天有数据, 预警 1次 近7天]", cards(cards.getAdapter()));
        assertEquals(md(today.minusDays(2)), text(weekly, R.id.day_5));
        assertEquals(md(today.minusDays(1)), text(weekly, R.id.day_6s));
        assertEquals(R.mipmap.dacha, icon(weekly, R.id.b_imageview4));
        assertEquals(R.mipmap.dacha, icon(weekly, R.id.s_imagviews4));
        assertEquals(R.mipmap.dagou, icon(weekly, R.id.gb_imageview5));
        assertEquals(R.mipmap.dagou, icon(weekly, R.id.b_imageview5));
        assertEquals(R.mipmap.dagantanhao, icon(weekly, R.id.b_imageview));
        LineChart health = (LineChart) weekly.findViewById(R.id.line_chat_per);
        // Index 4 is two days back, the racing-heart day scoring 54; index 5 is yesterday, scoring
        // 100.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 54.0, 100.0, 0.0]", ys(health.getData().getDataSets().get(0).getValues()).toString());
        LineChart breath = (LineChart) weekly.findViewById(R.id.line_chat_per_pd);
        assertEquals("[0.0, 0.0, 0.0, 0.0, 16.0, 14.0, 0.0]", ys(breath.getData().getDataSets().get(0).getValues()).toString());
        // The second breath series has a point only at yesterday, the 14-breath day.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 12.0, 0.0]", ys(breath.getData().getDataSets().get(1).getValues()).toString());
    }

    @Test
    public void monthlyHealthReport() throws Exception {
        MainActivity main = logIn("13910000005", "secret5");
        healthDays(bound("13910000005"));

        click(main, R.id.Linea_lout3_per_shpe);
        WeeklyActivity weekly = next(main, WeeklyActivity.class);
        click(weekly, R.id.rl_hand_ed);
        LineChart month = (LineChart) weekly.findViewById(R.id.lincrt_per);
        waitFor("month", () -> month.getData() != null);
        List<Entry> days = month.getData().getDataSets().get(0).getValues();
        // Thirty points end at today: index 29 is today, 28 yesterday and 27 two days back; the
        // day 40 back falls outside them.
        assertEquals(30, days.size());
        assertEquals("[54.0, 100.0, 0.0]", ys(days.subList(27, 30)).toString());
        assertEquals(md(LocalDate.now().minusDays(1)), month.getXAxis().getValueFormatter().getFormattedValue(28, null));
        // Each pair is the previous 30 days and then these 30 days. Heart is normal on the
        // 40-day-old day before, and on days 1 and 8 back now; it is abnormal only on the racing
        // day two back.
        assertEquals("[1.0, 2.0]", bars(weekly, R.id.barchart_pers));
        assertEquals("[0.0, 1.0]", bars(weekly, R.id.barchart_persed));
        // All three recent days count as normal breath and none as abnormal, so this pair reads 1
        // and 3.
        assertEquals("[1.0, 3.0]", bars(weekly, R.id.barchart_pers_p));
        assertEquals("[0.0, 0.0]", bars(weekly, R.id.barchart_persed_p));
        assertEquals("[1.0, 2.0]", bars(weekly, R.id.barchart_pers_s));
        assertEquals("[0.0, 1.0]", bars(weekly, R.id.barchart_persed_s));
        assertEquals("前30天", ((BarChart) weekly.findViewById(R.id.barchart_pers)).getXAxis().getValueFormatter().getFormattedValue(0, null));
    }

    @Test
    public void reportsWithoutReadingsSaySo() throws Exception {
        MainActivity main = logIn("13910000006", "secret6");
        bound("13910000006");

        click(main, R.id.Linea_lout3);
        SheepkNise report = next(main, SheepkNise.class);
        click(report, R.id.rl_hand);
        waitForToast("暂无睡眠数据");

        // The toast count is taken after the sleep toast, so the health screen's two empty
        // replies, week and weekNew, are counted on their own.
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.Linea_lout3_per_shpe);
        WeeklyActivity weekly = next(main, WeeklyActivity.class);
        waitFor("week and weekNew", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // With no data the card list never gets an adapter.
        assertEquals(null, ((HorizontalListView) weekly.findViewById(R.id.hor_listview)).getAdapter());
        click(weekly, R.id.rl_hand_ed);
        waitFor("month", () -> ShadowToast.shownToastCount() == toasts + 3);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthArticleOpensItsPage() throws Exception {
        MainActivity main = logIn("13910000007", "secret7");

        click(main, R.id.shengming_tizhen_per_shpe);
        YangActivity articles = next(main, YangActivity.class);
        ListView list = (ListView) articles.findViewById(R.id.list_views_xi);
        waitFor("articles", () -> list.getAdapter().getCount() == 5);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("睡眠呼吸暂停：何时需要就医", text(row, R.id.name_she_textview));
        assertEquals(R.drawable.yiliao, icon(row, R.id.img_icon_imagview));
        list.performItemClick(row, 2, 2);
        WebActivity page = next(articles, WebActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The article page is loaded from the app's article address, not from a local file.
        assertTrue(url, url.startsWith("http://app.health-service.example:8082/anqin/"));
        // The page the web view loaded must carry the picked article's title.
        assertTrue(fetch(url).contains("<h1>睡眠呼吸暂停：何时需要就医</h1>"));
    }

    @Test
    public void healthArticlesAnsweredWithAnErrorPageListNothing() throws Exception {
        MainActivity main = logIn("13910000017", "secret7");
        server.serve("app/healthList.do", "text/html", "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));
        click(main, R.id.shengming_tizhen_per_shpe);
        YangActivity articles = next(main, YangActivity.class);
        // Nothing on screen changes when the reply fails, so there is nothing to wait for. The
        // looper is instead idled every 20 ms for one second to let the reply arrive and be
        // handled.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(null, ((ListView) articles.findViewById(R.id.list_views_xi)).getAdapter());
    }

    @Test
    public void relativesHomePageFromTheCareCircle() throws Exception {
        // The relative gets an account and bound device of their own. The reading's breath of 25
        // is what the home page flags as a risk, while pressure stays normal.
        String mother = bound(server.accounts.add("13910000009", "secret9").id, "13910000009");
        server.health.addReading(mother, System.currentTimeMillis(), 62, 25, 5, true);
        MainActivity main = logIn("13910000008", "secret8");
        JanHunideActivity person = relative(main, "13910000008", "13910000009");
        click(person, R.id.dianhua_phone);
        QQGActivity home = next(person, QQGActivity.class);
        waitFor("relative's day", () -> "13910000009".equals(text(home, R.id.uers_name_es)));
        assertEquals("设备在线", text(home, R.id.lianjie_es));
        assertEquals("在床", text(home, R.id.lichuang_es));
        assertEquals("62", text(home, R.id.xinlu_es));
        assertEquals("25", text(home, R.id.huxi_es));
        assertEquals("5", text(home, R.id.tidong_es));
        assertEquals("风险", text(home, R.id.huxis_jiankang_es));
        assertEquals("正常", text(home, R.id.xueya_jiankang_es));
        ListView details = (ListView) home.findViewById(R.id.listviews_pers_ed);
        // Row 1 of the detail list is the breath row that carries the risk result.
        assertEquals("呼吸率 风险", text(details.getAdapter().getView(1, null, details), R.id.textvview_pers)
                + " " + text(details.getAdapter().getView(1, null, details), R.id.jieguo_per));
    }

    @Test
    public void nightReportOutlivesDaysWithoutDataOrOutOfBedList() throws Exception {
        MainActivity main = logIn("13910000010", "secret10");
        lastNight(bound("13910000010"), LocalDate.now());
        click(main, R.id.Linea_lout3);
        SheepkNise report = next(main, SheepkNise.class);
        waitFor("today's night", () -> "26%".equals(text(report, R.id.qianshui1)));

        // The counter shows when the empty-data reply has been served; letReplyLand then lets it
        // be handled before the old night is checked to still be on screen.
        AtomicInteger asked = new AtomicInteger();
        server.on("sail/dayDream.do", p -> {
            asked.incrementAndGet();
            return json("{'status':'0','message':'暂无睡眠数据'}");
        });
        pickDay(report, 14);
        waitFor("day without data", () -> asked.get() == 1);
        letReplyLand();
        assertEquals("26%", text(report, R.id.qianshui1));

        // A day with stage data but no out-of-bed list must still show its 20% and an empty
        // periods dialog.
        server.on("sail/dayDream.do", p -> json("{'status':'1','data':{'soberTypr':'1','deepType':'2','lightType':'3','dreamType':'4','deepTime':'20%'}}"));
        pickDay(report, 13);
        waitFor("day without out-of-bed list", () -> "20%".equals(text(report, R.id.qianshui1)));
        assertEquals("[]", periods(report));

        server.on("sail/dayDream.do", p -> {
            asked.incrementAndGet();
            return json("{'status':'1'}");
        });
        pickDay(report, 12);
        waitFor("day with a status only", () -> asked.get() == 2);
        letReplyLand();
        // After the status-only reply comes an empty text/html body. Through both, the screen
        // keeps day 13's 20%.
        server.serve("sail/dayDream.do", "text/html", new byte[0]);
        pickDay(report, 11);
        letReplyLand();
        assertEquals("20%", text(report, R.id.qianshui1));
    }

    @Test
    public void sleepWeekLeavesAReplyWithoutStatusAlone() throws Exception {
        MainActivity main = logIn("13910000011", "secret11");
        AtomicInteger asked = new AtomicInteger();
        server.on("sail/weekDream.do", p -> {
            asked.incrementAndGet();
            // An empty map is served as a JSON object without status, and the week score must stay
            // blank.
            return new HashMap<>();
        });
        click(main, R.id.Linea_lout3);
        SheepkNise report = next(main, SheepkNise.class);
        click(report, R.id.rl_hand);
        waitFor("week", () -> asked.get() == 1);
        letReplyLand();
        assertEquals("", text(report, R.id.receps));
    }

    @Test
    public void monthlyReportLeavesAnErrorPageAlone() throws Exception {
        MainActivity main = logIn("13910000012", "secret12");
        server.serve("sail/monthhlt.do", "text/html", "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));
        click(main, R.id.Linea_lout3_per_shpe);
        WeeklyActivity weekly = next(main, WeeklyActivity.class);
        click(weekly, R.id.rl_hand_ed);
        letReplyLand();
        // The error page leaves the month chart without data instead of filling it.
        assertEquals(null, ((LineChart) weekly.findViewById(R.id.lincrt_per)).getData());
    }

    @Test
    public void relativesHomeKeepsThePickedDayAndEndsItsClocksWhenClosed() throws Exception {
        String mother = bound(server.accounts.add("13910000019", "secret19").id, "13910000019");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Thirty minutes with breath 25 yesterday make that day's breath row a risk, while today
        // has no readings and shows unknown.
        span(mother, yesterday.atTime(1, 0), 30, 60, 25, 3);
        MainActivity main = logIn("13910000018", "secret18");
        JanHunideActivity person = relative(main, "13910000018", "13910000019");
        click(person, R.id.dianhua_phone);
        QQGActivity home = next(person, QQGActivity.class);
        Object page = home.getSupportFragmentManager().findFragmentById(R.id.frame_lout_you);
        ListView details = (ListView) home.findViewById(R.id.listviews_pers_ed);
        waitFor("today", () -> "未知".equals(text(details.getAdapter().getView(1, null, details), R.id.jieguo_per)));

        click(home, R.id.ycnm);
        pickDay(yesterday);
        waitFor("yesterday", () -> "风险".equals(text(details.getAdapter().getView(1, null, details), R.id.jieguo_per)));
        // Waiting past a minute boundary lets the page's minute refresh run; the picked day and
        // its result must survive that refresh rather than fall back to today.
        pastNextMinute();
        assertEquals(yesterday.toString(), text(home, R.id.ycnm));
        assertEquals("风险", text(details.getAdapter().getView(1, null, details), R.id.jieguo_per));

        // Two clock threads run while the page is open, and both must end after it closes.
        assertEquals(2, threadsOf(page).size());
        close(home);
        waitFor("clocks ended", () -> threadsOf(page).isEmpty());
    }

    @Test
    public void relativesHomeWithOneDetailOrAnEmptyReply() throws Exception {
        server.accounts.add("13910000021", "secret21");
        // Gson turns the JSON into maps and lists that the fake server returns as they are; the
        // reply holds a single blood-pressure detail.
        Object reply = new Gson().fromJson("{\"status\":\"1\",\"onLine\":\"设备在线\",\"bed\":\"1\",\"typeH\":\"yes\",\"typeB\":\"yes\",\"typeT\":\"yes\","
                + "\"details\":[{\"type\":\"血压\",\"name\":\"血压大数据\",\"time\":\"" + LocalDate.now() + "\",\"result\":\"正常\"}]}", Object.class);
        server.on("sail/kdaily.do", p -> reply);
        MainActivity main = logIn("13910000020", "secret20");
        JanHunideActivity person = relative(main, "13910000020", "13910000021");
        click(person, R.id.dianhua_phone);
        QQGActivity home = next(person, QQGActivity.class);
        ListView details = (ListView) home.findViewById(R.id.listviews_pers_ed);
        waitFor("details", () -> details.getAdapter() != null);
        assertEquals(1, details.getAdapter().getCount());
        assertEquals("血压大数据", text(details.getAdapter().getView(0, null, details), R.id.textvview_pers));

        // Reopening with an empty body must raise the server-error toast.
        server.serve("sail/kdaily.do", "text/html", new byte[0]);
        click(person, R.id.dianhua_phone);
        next(person, QQGActivity.class);
        waitForToast("服务器异常");
    }

    // ---- readings ----

    private String bound(String phone) {
        // Looks up the account by phone and binds a device to it.
        return bound(server.accounts.byPhone(phone).id, phone);
    }

    private String bound(String user, String phone) {
        // The device name is built from the phone, so each user gets their own. The user id is
        // returned so the reading helpers can take it directly.
        server.health.bind(user, "SM-" + phone, false);
        return user;
    }

    /** One reading a minute from the given minute on. */
    private void span(String user, LocalDateTime from, int minutes, int heart, int breath, int move) {
        // Every reading is marked in bed, so a gap between two spans is the only way the tests
        // produce out-of-bed time, as lastNight's 02:20 gap shows.
        for (int m = 0; m < minutes; m++) server.health.addReading(user, ms(from.plusMinutes(m)), heart, breath, move, true);
    }

    /**
     * The night ending on a date: in bed 22:00, awake until 22:20, 2 h deep sleep, light sleep with
     * a 10-minute get-up at 02:20 and 5 restless minutes at 03:00, 1 h REM at 04:30, up at 06:00.
     */
    private void lastNight(String user, LocalDate date) {
        // The segments start at these minute offsets from 22:00: 0, 20, 140, 270, 300, 305, 390
        // and 450, and the last one ends at 480, which is 06:00. The span at 140 ends at 260,
        // leaving a 10-minute gap before 270.
        LocalDateTime bed = date.minusDays(1).atTime(22, 0);
        span(user, bed, 20, 66, 16, 40);
        span(user, bed.plusMinutes(20), 120, 48, 13, 3);
        span(user, bed.plusMinutes(140), 120, 60, 15, 10);
        span(user, bed.plusMinutes(270), 30, 60, 15, 10);
        span(user, bed.plusMinutes(300), 5, 60, 15, 50);
        span(user, bed.plusMinutes(305), 85, 60, 15, 10);
        span(user, bed.plusMinutes(390), 60, 75, 17, 8);
        span(user, bed.plusMinutes(450), 30, 60, 15, 10);
    }

    /** A night of light sleep only, from 23:00 before the date. */
    private void calmNight(String user, LocalDate date, int minutes) {
        // The night starts at 23:00 the evening before, so 480 minutes ends at 07:00 on the date.
        span(user, date.minusDays(1).atTime(23, 0), minutes, 60, 15, 10);
    }

    /** Two hours in bed on four days: a well day, a day of racing heart, a week-old and a 40-day-old well day. */
    private void healthDays(String user) {
        LocalDate today = LocalDate.now();
        // One day back has heart 60 and breath 14. Two days back is the racing day with heart 125
        // and breath 16. Days 8 and 40 back fall outside the week, and day 40 also falls outside
        // the current 30 days.
        span(user, today.minusDays(1).atTime(1, 0), 120, 60, 14, 3);
        span(user, today.minusDays(2).atTime(1, 0), 120, 125, 16, 3);
        span(user, today.minusDays(8).atTime(1, 0), 120, 60, 12, 3);
        span(user, today.minusDays(40).atTime(1, 0), 120, 60, 14, 3);
    }

    // ---- screen ----

    private static int icon(Activity a, int id) {
        return icon(a.getWindow().getDecorView(), id);
    }

    private static int icon(View root, int id) {
        // Robolectric records which resource id a bitmap was decoded from. The view's drawable
        // must be a BitmapDrawable for the cast to hold.
        return shadowOf(((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private static List<Float> pie(Activity report) {
        List<Float> values = new ArrayList<>();
        // Reads the pie's single data set in entry order, so the list follows the chart's slice
        // order.
        for (PieEntry e : ((PieChart) report.findViewById(R.id.mPieChart_shan)).getData().getDataSet().getValues()) values.add(e.getValue());
        return values;
    }

    private static List<Float> ys(List<? extends Entry> entries) {
        List<Float> values = new ArrayList<>();
        for (Entry e : entries) values.add(e.getY());
        return values;
    }

    private static String bars(Activity a, int id) {
        // Returns the y values of the first data set as a string, such as [1.0, 2.0].
        return ys(((BarChart) a.findViewById(id)).getData().getDataSets().get(0).getValues()).toString();
    }

    private static String cards(ListAdapter adapter) {
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each card is built fresh with no parent, and its name, value and day texts are
            // joined with spaces.
            View card = adapter.getView(i, null, null);
            cards.add(text(card, R.id.text_names) + " " + text(card, R.id.fenshu) + " " + text(card, R.id.tian_shu));
        }
        return cards.toString();
    }

    /** Opens the out-of-bed periods dialog of the night report, reads its rows and closes it. */
    private static String periods(Activity report) {
        click(report, R.id.time_views3_per);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview_ed_sl);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row reads as start-end followed by its duration text, such as 02:20-02:30 10分钟.
            rows.add(text(row, R.id.view_strade_d) + "-" + text(row, R.id.view_end_d) + " " + text(row, R.id.shijians_d));
        }
        // The close icon dismisses the dialog, and idling lets that finish before the caller goes
        // on with the report.
        dialog.findViewById(R.id.imagview_dd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return rows.toString();
    }

    /** Picks a day of June 2025 in the night report's date dialog. */
    private static void pickDay(Activity report, int day) {
        click(report, R.id.textviewed);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2025, 5, day);
        // There is no idle here; callers wait for the picked day's reply themselves.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Checks that the day picker's dialog lets today be picked, and confirms it at the given day. */
    private static void pickDay(LocalDate day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // A maximum date at or after midnight today means today is still pickable.
        assertTrue(picker.getMaxDate() >= ms(LocalDate.now().atStartOfDay()));
        // getMonthValue counts from 1 while DatePicker counts from 0, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a few seconds past the next whole minute, when a page's minute refresh has asked again. */
    private static void pastNextMinute() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Example: at 125000 ms, 125000 / 60000 = 2, plus 1 is 3, so the looper runs 180000 + 5000
        // - 125000 = 60000 ms and stops 5 s after the minute boundary.
        runLooperFor((now / 60000 + 1) * 60000 + 5000 - now);
    }

    // ---- server ----

    private String post(String path, String form) throws Exception {
        // Posts the form as UTF-8 to the fake server on localhost under /anqin/ and returns the
        // reply body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/anqin/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return read(c.getInputStream());
    }

    /** Fetches an address the app uses; the proxy setting brings it to the server. */
    private static String fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) {
        // \A matches only at the start of input, so the scanner returns the whole stream as one
        // token; an empty stream gives an empty string.
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private static String md(LocalDate d) {
        // Month.day with leading zeros, the form the screens use in their date ranges and axis
        // labels.
        return d.format(DateTimeFormatter.ofPattern("MM.dd"));
    }

}
