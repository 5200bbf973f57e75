/*
 * Checks the warnings the test server derives from health readings. The tests cover the main
 * screen's badge, the week overview, history by date, a person's histories and detail list, and
 * Me-tab rows. Readings are placed at a LocalDate, hour and minute in the default zone, so
 * expected row times are built with day() from the same values. Lists are driven by setSelection,
 * synthetic touches and idling the main looper, and frames() runs after each step so layouts
 * settle before row() or texts() read them. Broken replies are injected with server.on and
 * server.serve, and a few tests pass only by not throwing.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CalendarView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.anshirui.wisdom.activity.JanHunideActivity;
import com.example.anshirui.wisdom.activity.LiShiActivity;
import com.example.anshirui.wisdom.activity.ManBActivity;
import com.example.anshirui.wisdom.activity.SlowActivity;
import com.example.anshirui.wisdom.activity.XanrXiActivity;
import com.example.anshirui.wisdom.activity.YuJActivity;
import com.example.anshirui.wisdom.utils.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The warnings the server raises from readings: the badge, the overview, history by date, a person's warnings. */
public class WarningJobsTest extends AppTestBase {

    private static final String PHONE = "13800000009", PASSWORD = "secret9";

    @Test
    public void badgeCountsUnseenWarningsAndHidesWhenTheTabOpens() throws Exception {
        logIn(PHONE, PASSWORD);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        apnea(yesterday, 3, 0);
        // Two apnea readings yesterday, added before the app is relaunched.
        apnea(yesterday, 3, 10);

        // The relaunch counts 2 unseen warnings on the badge.
        MainActivity main = restart();
        TextView badge = main.findViewById(R.id.tv_shopcarnums);
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        click(main, R.id.rl_classify);
        // Opening the warnings tab hides the badge. Waiting for the day list ensures the fetch is
        // done, after which those two no longer count.
        assertEquals(View.GONE, badge.getVisibility());
        ExpandableListView days = main.findViewById(R.id.text_listview);
        waitFor("warning days", () -> days.getExpandableListAdapter() != null);

        apnea(yesterday, 4, 0);
        TextView next = restart().findViewById(R.id.tv_shopcarnums);
        waitFor("badge", () -> next.getVisibility() == View.VISIBLE);
        // One more reading after the tab was opened gives a badge of 1, not 3.
        assertEquals("1", next.getText().toString());
    }

    @Test
    public void overviewShowsTheWeeksDaysWithTheirShareAndMessage() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        apnea(yesterday, 3, 0);
        apnea(yesterday, 3, 10);
        // Yesterday gets two apnea readings and one fast-breathing reading, which makes three
        // warnings.
        fastBreath(yesterday, 5, 0);

        click(main, R.id.rl_classify);
        ExpandableListView days = main.findViewById(R.id.text_listview);
        waitFor("warning days", () -> days.getExpandableListAdapter() != null);
        frames();
        // Seven day rows, from today back to six days ago.
        assertEquals(7, days.getCount());
        assertEquals(Arrays.asList(today.toString(), "异常占比", "0"), texts(days.getChildAt(0)));
        // Days without warnings show 0 and yesterday's three show 30, matching 10 for one and 20
        // for two in the history tests.
        assertEquals(Arrays.asList(yesterday.toString(), "异常占比", "30"), texts(days.getChildAt(1)));
        assertEquals(Arrays.asList(today.minusDays(6).toString(), "异常占比", "0"), texts(days.getChildAt(6)));
        // Expanding yesterday's group puts its message at child index 2. The message counts 1
        // fast-breathing warning and 2 apnea warnings.
        days.performItemClick(days.getChildAt(1), 1, 1);
        frames();
        assertEquals(Arrays.asList("呼吸异常 1次，呼吸大数据异常 2次"), texts(days.getChildAt(2)));
    }

    @Test
    public void historyByDateShowsTodayThenThePickedDay() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        LocalDate today = LocalDate.now();
        apnea(today, 0, 5);
        click(main, R.id.rl_classify);
        // pp opens the history screen, which starts on today.
        click(main, R.id.pp);
        LiShiActivity history = next(main, LiShiActivity.class);
        ExpandableListView list = history.findViewById(R.id.text_listview_pers_per);
        waitFor("first page", () -> list.getExpandableListAdapter() != null);
        frames();
        assertEquals(Arrays.asList(today.toString(), "10"), texts(list));

        // The calendar opens on the host's today, which under Robolectric is a day in 1970.
        CalendarView calendar = history.findViewById(R.id.calenderView);
        LocalDate shown = Instant.ofEpochMilli(calendar.getDate()).atZone(ZoneId.systemDefault()).toLocalDate();
        // picked is day 1 of the shown month, or day 2 when the calendar already shows day 1, so
        // tapping it always changes the date.
        LocalDate picked = shown.withDayOfMonth(shown.getDayOfMonth() == 1 ? 2 : 1);
        apnea(picked, 3, 0);
        fastBreath(picked, 4, 0);
        Object first = list.getExpandableListAdapter();
        pick(calendar, picked.getDayOfMonth());
        // A different adapter object marks that the picked day's reply has been applied.
        waitFor("picked day", () -> list.getExpandableListAdapter() != first);
        frames();
        list.performItemClick(list.getChildAt(0), 0, 0);
        frames();
        // Two warnings on the picked day give 20 and a message counting one of each kind.
        assertEquals(Arrays.asList(picked.toString(), "20", "呼吸异常 1次，呼吸大数据异常 1次"), texts(list));
    }

    @Test
    public void historyRowReusedForAnotherDayShowsThatDaysShare() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        List<Object> days = new ArrayList<>();
        // Day i is i days back with share 10 + 40 × i, so today shows 10 and yesterday 50. Its
        // message counts 1 + 4 × i breathing warnings.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> day = new HashMap<>();
            day.put("day", LocalDate.now().minusDays(i).toString());
            day.put("pct", String.valueOf(10 + 40 * i));
            day.put("msg", Arrays.asList(Collections.singletonMap("inf", "呼吸异常 " + (1 + 4 * i) + "次")));
            days.add(day);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", "1");
        reply.put("data", days);
        server.on("sail/nwarn.do", p -> reply);
        click(main, R.id.rl_classify);
        click(main, R.id.pp);
        ExpandableListView list = next(main, LiShiActivity.class).findViewById(R.id.text_listview_pers_per);
        waitFor("days", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 1's view is built from group 0's view, as a recycling list would, so it must
        // overwrite both the share text and the progress with 50.
        View reused = adapter.getGroupView(1, false, adapter.getGroupView(0, false, null, list), list);
        assertEquals("50", text(reused, R.id.nbear));
        assertEquals(50, ((ProgressBar) reused.findViewById(R.id.progressBar_s)).getProgress());
    }

    @Test
    public void cardOpensThePersonsHistoryByTypeWithLoadMoreAndRefresh() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Twelve apnea readings and twelve pressure readings, five minutes apart: 01:00 to 01:55
        // and 06:00 to 06:55.
        for (int i = 0; i < 12; i++) {
            apnea(yesterday, 1, 5 * i);
            pressure(yesterday, 6, 5 * i);
        }

        ListView cards = cards(main);
        // The card's visible texts read phone, phone, heading, then the two kinds.
        assertEquals(Arrays.asList(PHONE, PHONE, "预警信息", "血压大数据异常", "呼吸大数据异常"), texts(cards));
        assertEquals(Arrays.asList("血压大数据异常", "呼吸大数据异常"), illnesses(cards));
        click(cards.getChildAt(0), R.id.lsyj);
        XanrXiActivity person = next(main, XanrXiActivity.class);

        RefreshListView breathing = person.findViewById(R.id.list_view);
        waitFor("breathing history", () -> breathing.getAdapter() != null);
        frames();
        // A page holds 10 rows, newest first, so row 0 is 01:55.
        assertEquals(10, breathing.getCount());
        assertEquals(Arrays.asList(day(yesterday, "01:55"), "60"), texts(row(breathing, 0)));
        loadMore(breathing);
        // The second page adds the last 2 rows, and row 11 is the oldest, 01:00.
        assertEquals(12, breathing.getCount());
        assertEquals(Arrays.asList(day(yesterday, "01:00"), "60"), texts(row(breathing, 11)));
        breathing.setSelection(11);
        frames();
        breathing.onScrollStateChanged(breathing, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Asking past the end gets an empty page. The footer flag clears, the empty view stays
        // hidden and the count stays 12.
        waitFor("empty last page completes the footer", () -> !loadingMore(breathing));
        assertEquals(View.GONE, person.findViewById(R.id.fens_eds_pd).getVisibility());
        assertEquals(12, breathing.getCount());
        apnea(yesterday, 2, 30);
        // A refresh after a new 02:30 reading starts over at one page of 10, with 02:30 on top.
        refresh(breathing);
        assertEquals(10, breathing.getCount());
        assertEquals(Arrays.asList(day(yesterday, "02:30"), "60"), texts(row(breathing, 0)));

        // The TabLayout's first child holds the tab views, and index 1 is the pressure tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) person.findViewById(R.id.tablayouts)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RefreshListView pressure = person.findViewById(R.id.it_list_view);
        waitFor("pressure history", () -> pressure.getAdapter() != null);
        frames();
        assertEquals(10, pressure.getCount());
        loadMore(pressure);
        assertEquals(12, pressure.getCount());
        // Pressure rows show 148/95.
        assertEquals(Arrays.asList(day(yesterday, "06:00"), "148/95"), texts(row(pressure, 11)));
    }

    @Test
    public void detailListDeletesTheSelectedWarnings() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        for (int i = 0; i < 4; i++) apnea(yesterday, 1, 5 * i);
        // Four apnea readings from 01:00 to 01:15, plus a fifth reading at 01:20 with heart value
        // 35: five rows, newest first.
        server.health.addReading(user(), millis(yesterday, 1, 20), 35, 5, 10, true);

        ListView cards = cards(main);
        click(cards.getChildAt(0), R.id.lsyj);
        XanrXiActivity person = next(main, XanrXiActivity.class);
        ListView detail = detailList(person);
        waitFor("detail list", () -> detail.getAdapter() != null);
        frames();
        assertEquals(5, detail.getCount());
        // Entries 2 to 9 of a row's texts are person, wording, time, kind, value and unit.
        assertEquals(Arrays.asList(PHONE, "于", day(yesterday, "01:20"), "出现", "呼吸大数据异常", "数值", "60", "秒"),
                texts(row(detail, 0)).subList(2, 10));
        // This text view switches the list into selection mode, where rows show their check boxes.
        click(person, R.id.textview_view_text_textviews);
        frames();
        row(detail, 0).findViewById(R.id.listview_select_cb).performClick();
        row(detail, 2).findViewById(R.id.listview_select_cb).performClick();
        // Selecting rows 0 and 2 (01:20 and 01:10) and deleting leaves three rows.
        click(person, R.id.button4);
        waitForToast("已删除2条预警");
        assertEquals(3, detail.getCount());

        click(cards.getChildAt(0), R.id.lsyj);
        XanrXiActivity again = next(main, XanrXiActivity.class);
        ListView rest = detailList(again);
        waitFor("detail list", () -> rest.getAdapter() != null);
        frames();
        List<String> times = new ArrayList<>();
        for (int i = 0; i < rest.getCount(); i++) times.add(texts(row(rest, i)).get(4));
        // Reopened, the remaining times are 01:15, 01:05 and 01:00, so the deleted rows are gone
        // from the server as well.
        assertEquals(Arrays.asList(day(yesterday, "01:15"), day(yesterday, "01:05"), day(yesterday, "01:00")), times);
        click(again, R.id.textview_view_text_textviews);
        // button1 selects every row, textView2 counts 3, and deleting removes them all.
        click(again, R.id.button1);
        assertEquals("3", ((TextView) again.findViewById(R.id.textView2)).getText().toString());
        click(again, R.id.button4);
        waitForToast("已删除3条预警");

        click(main, R.id.rl_online);
        click(main, R.id.rl_hand);
        // Switching tabs reloads the cards, and the card then lists only 心率异常. frames runs inside
        // the wait so each poll lays out the newest rows.
        waitFor("heart warning kept", () -> {
            frames();
            return illnesses(main.findViewById(R.id.listview)).equals(Arrays.asList("心率异常"));
        });
    }

    @Test
    public void meTabRowsShowTheUsersWarningsAndPressureFinding() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        apnea(yesterday, 2, 0);
        pressure(yesterday, 6, 0);

        click(main, R.id.rl_me);
        click(main, R.id.me_slow);
        SlowActivity slow = next(main, SlowActivity.class);
        click(slow, R.id.textview_peis);
        XanrXiActivity own = next(slow, XanrXiActivity.class);
        ListView detail = detailList(own);
        waitFor("detail list", () -> detail.getAdapter() != null);
        frames();
        // The user's own warnings say 您 where other people's cards show their phone.
        assertEquals(Arrays.asList("您", "于", day(yesterday, "02:00")), texts(row(detail, 0)).subList(2, 5));
        RefreshListView breathing = own.findViewById(R.id.list_view);
        waitFor("breathing history", () -> breathing.getAdapter() != null);
        frames();
        assertEquals(Arrays.asList(day(yesterday, "02:00"), "60"), texts(breathing));

        click(main, R.id.me_manb);
        ManBActivity pressure = next(main, ManBActivity.class);
        TextView found = pressure.findViewById(R.id.text_view_ers);
        waitFor("pressure finding", () -> "有".equals(found.getText().toString()));
        // A pressure finding of 有 is drawn in red.
        assertEquals(Color.RED, found.getCurrentTextColor());
    }

    @Test
    public void cardsListHoldsEveryCardAndAKindWithoutLines() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        // Replies with two cards, each with one kind and an empty line list.
        server.on("sail/warn.do", p -> json("{'status':'1','data':[" + card("13800000001") + "," + card("13800000002") + "]}"));

        ListView cards = cards(main);
        assertEquals(2, cards.getChildCount());
        ExpandableListView kinds = cards.getChildAt(0).findViewById(R.id.listview_xe);
        // Expanding the first card's kind shows only its name, since it has no lines.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        frames();
        assertEquals(Arrays.asList("心率异常"), texts(kinds));

        // The cards come back after the tab was left.
        CountDownLatch left = new CountDownLatch(1);
        // This reply is held until the tab has been left and shown again, so it lands after the
        // switch. The test passes if handling it does not throw.
        server.on("sail/warn.do", p -> {
            left.await();
            return json("{'status':'1','data':[" + card("13800000001") + "]}");
        });
        click(main, R.id.rl_online);
        click(main, R.id.rl_hand);
        click(main, R.id.rl_online);
        left.countDown();
        letReplyLand();
    }

    @Test
    public void warningTabsLeaveMalformedRepliesAlone() throws Exception {
        // Replies with status but no data show the empty view.
        server.on("sail/warn.do", p -> json("{'status':'1'}"));
        server.on("sail/nwarn.do", p -> json("{'status':'1'}"));
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.rl_classify);
        click(main, R.id.rl_hand);
        waitFor("empty cards", () -> main.findViewById(R.id.Relatve_lout_esp_ter).getVisibility() == View.VISIBLE);

        // An empty body, then an HTML page. After the reload the empty view is hidden again, and
        // nothing throws.
        server.serve("sail/warn.do", "text/html", new byte[0]);
        server.serve("sail/nwarn.do", "text/html", "<html><body>502 Bad Gateway</body></html>".getBytes());
        click(main, R.id.rl_online);
        click(main, R.id.rl_hand);
        letReplyLand();
        assertEquals(View.GONE, main.findViewById(R.id.Relatve_lout_esp_ter).getVisibility());
    }

    @Test
    public void overviewRowReusedForAnotherDayShowsThatDaysShare() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        apnea(LocalDate.now().minusDays(1), 3, 0);

        click(main, R.id.rl_classify);
        ExpandableListView days = main.findViewById(R.id.text_listview);
        waitFor("warning days", () -> days.getExpandableListAdapter() != null);
        assertReusedRowShowsItsDaysShare(days);
    }

    @Test
    public void relativesWarningDaysRowReusedForAnotherDayShowsThatDaysShare() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        String mother = server.accounts.add("13800000019", "secret19").id;
        // A second account with one reading yesterday, opened as a relative of the test account.
        server.health.addReading(mother, millis(LocalDate.now().minusDays(1), 3, 0), 60, 5, 10, true);
        JanHunideActivity detail = relative(main, PHONE, "13800000019");
        click(detail, R.id.lin_er_lou);
        YuJActivity warnings = next(detail, YuJActivity.class);

        ExpandableListView days = warnings.findViewById(R.id.text_listview_pers);
        waitFor("warning days", () -> days.getExpandableListAdapter() != null);
        assertReusedRowShowsItsDaysShare(days);

        // An empty body answers the tab switches on the relative's screen, which must not throw.
        server.serve("sail/nwarn.do", "text/html", new byte[0]);
        click(warnings, R.id.rl_online_eds);
        click(warnings, R.id.rl_online_ed);
        letReplyLand();
    }

    @Test
    public void historyListsCompleteTheirIndicatorsWhileTheServerIsDown() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        for (int i = 0; i < 25; i++) {
            // 25 readings of each kind. i / 12 picks the hour and i % 12 × 5 the minute: i = 0 to
            // 11 fill base:00 to base:55, 12 to 23 the next hour, and i = 24 lands at base+2:00.
            // The oldest is base:00.
            apnea(yesterday, 1 + i / 12, i % 12 * 5);
            pressure(yesterday, 6 + i / 12, i % 12 * 5);
            movement(yesterday, 9 + i / 12, i % 12 * 5);
        }
        click(cards(main).getChildAt(0), R.id.lsyj);
        XanrXiActivity person = next(main, XanrXiActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) person.findViewById(R.id.tablayouts)).getChildAt(0);
        // Indexed by tab. Tab 2 is skipped, so its entries are placeholders.
        int[] lists = {R.id.list_view, R.id.it_list_view, 0, R.id.it_list_views};
        String[] oldest = {"01:00", "06:00", "", "09:00"};
        // The server restarts on the same port so the app's requests still reach it.
        int port = server.port();
        // The second tab loads its first page beside the first; it must have come before the server stops.
        waitFor("second tab's first page", () -> ((RefreshListView) person.findViewById(R.id.it_list_view)).getAdapter() != null);
        for (int tab : new int[] {0, 1, 3}) {
            tabs.getChildAt(tab).performClick();
            RefreshListView list = person.findViewById(lists[tab]);
            waitFor("first page", () -> list.getAdapter() != null);
            frames();
            // With the server stopped, a load-more fails: the toast says 服务器异常 and the footer flag
            // clears.
            server.stop();
            ShadowToast.reset();
            scrollToEnd(list);
            waitFor("failed load more completes the footer", () -> !loadingMore(list));
            assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
            server.start(port);
            loadMore(list);
            // With the server back, the next page brings the list to 20.
            assertEquals(20, list.getCount());
            server.stop();
            ShadowToast.reset();
            pull(list);
            // A failed refresh clears the refreshing flag and leaves the 20 rows in place.
            waitFor("failed refresh completes", () -> !refreshing(list));
            assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
            server.start(port);
            loadMore(list);
            // The third page adds the last 5 rows, giving 25 with the oldest at base:00.
            assertEquals(25, list.getCount());
            assertEquals(day(yesterday, oldest[tab]), texts(row(list, 24)).get(0));
        }
    }

    @Test
    public void historyListsShowTheirEmptyViewForAReplyWithoutRows() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        apnea(LocalDate.now().minusDays(1), 1, 0);
        // A reply with status but no rows must show each list's empty view.
        server.on("sail/hiswarn.do", p -> json("{'status':'1'}"));
        click(cards(main).getChildAt(0), R.id.lsyj);
        XanrXiActivity person = next(main, XanrXiActivity.class);
        waitFor("breathing empty view", () -> person.findViewById(R.id.fens_eds_pd).getVisibility() == View.VISIBLE);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) person.findViewById(R.id.tablayouts)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // The movement list's empty view sits in the same parent as the list.
        waitFor("movement empty view", () -> ((View) person.findViewById(R.id.it_list_views).getParent()).findViewById(R.id.fens_eds).getVisibility() == View.VISIBLE);
    }

    @Test
    public void personsHistoryOutlivesRecreationAndANewView() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        for (int i = 0; i < 3; i++) apnea(LocalDate.now().minusDays(1), 1, 5 * i);
        click(cards(main).getChildAt(0), R.id.lsyj);
        // Built with a controller so the activity can be recreated after the movement tab is
        // chosen.
        ActivityController<XanrXiActivity> c = Robolectric.buildActivity(XanrXiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ((ViewGroup) ((ViewGroup) c.get().findViewById(R.id.tablayouts)).getChildAt(0)).getChildAt(3).performClick();
        frames();
        c.recreate();
        XanrXiActivity person = c.get();
        RefreshListView breathing = person.findViewById(R.id.list_view);
        // The recreated activity still fills the breathing list with its 3 rows.
        waitFor("breathing history", () -> breathing.getAdapter() != null && breathing.getAdapter().getCount() == 3);

        FragmentManager fm = person.getSupportFragmentManager();
        Fragment pages = fm.findFragmentById(R.id.frame_lou_s);
        // Detaching and reattaching the pages fragment rebuilds its view, and the tab bar must
        // still hold 4 tabs.
        fm.beginTransaction().detach(pages).commitNow();
        fm.beginTransaction().attach(pages).commitNow();
        frames();
        assertEquals(4, ((TabLayout) person.findViewById(R.id.tablayouts)).getTabCount());
    }

    /** Yesterday's row (a tenth of the day with warnings), reused for today's, shows today's share: none. */
    private static void assertReusedRowShowsItsDaysShare(ExpandableListView days) {
        ExpandableListAdapter adapter = days.getExpandableListAdapter();
        // Yesterday's single warning shows as 10.
        View yesterday = adapter.getGroupView(1, false, null, days);
        assertEquals(10, ((ProgressBar) yesterday.findViewById(R.id.progressBar_s)).getProgress());
        // That view, reused for today, must be reset to 0.
        View today = adapter.getGroupView(0, false, yesterday, days);
        assertEquals(0, ((ProgressBar) today.findViewById(R.id.progressBar_s)).getProgress());
    }

    private String user() {
        return server.accounts.byPhone(PHONE).id;
    }

    /** Breathing below 8 a minute: a 呼吸大数据异常 warning of 60 seconds. */
    private void apnea(LocalDate day, int hour, int minute) {
        // The three numbers, in the order these helpers use, are heart rate, breathing and
        // movement.
        server.health.addReading(user(), millis(day, hour, minute), 60, 5, 10, true);
    }

    /** Breathing above 30 a minute: a 呼吸异常 warning. */
    private void fastBreath(LocalDate day, int hour, int minute) {
        server.health.addReading(user(), millis(day, hour, minute), 70, 35, 10, true);
    }

    /** Heart rate 130: a 血压大数据异常 warning of 148/95. */
    private void pressure(LocalDate day, int hour, int minute) {
        server.health.addReading(user(), millis(day, hour, minute), 130, 16, 10, true);
    }

    private static long millis(LocalDate day, int hour, int minute) {
        // Local date and time in the default zone, as epoch milliseconds.
        return day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String day(LocalDate d, String hourMinute) {
        // The day in ISO form, a space, then hh:mm, as the rows show it.
        return d + " " + hourMinute;
    }

    /** The app started again from the launcher: the login is remembered and the main screen opens. */
    private MainActivity restart() throws Exception {
        // Relaunches and waits for the main screen that the launch opens.
        return waitForNext(launch(), MainActivity.class);
    }

    /** The warnings tab's second page, once its cards are shown. */
    private ListView cards(MainActivity main) throws Exception {
        click(main, R.id.rl_classify);
        click(main, R.id.rl_hand);
        ListView cards = main.findViewById(R.id.listview);
        // rl_classify opens the warnings tab and rl_hand its card page. A non-null adapter means
        // the cards reply has been applied.
        waitFor("cards", () -> cards.getAdapter() != null);
        frames();
        return cards;
    }

    /** The illness groups on the first card. */
    private static List<Object> illnesses(ListView cards) {
        // Reads the group objects of the first card's kinds list.
        ExpandableListAdapter ill = ((ExpandableListView) cards.getChildAt(0).findViewById(R.id.listview_xe)).getExpandableListAdapter();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < ill.getGroupCount(); i++) out.add(ill.getGroup(i));
        return out;
    }

    private static ListView detailList(XanrXiActivity a) {
        return a.findViewById(R.id.xiangxi_list);
    }

    /** Movement of 95: a 体动异常 warning. */
    private void movement(LocalDate day, int hour, int minute) {
        server.health.addReading(user(), millis(day, hour, minute), 70, 16, 95, true);
    }

    /** A person's card for sail/warn.do with one kind of warning and no lines under it. */
    private static String card(String phone) {
        // id, name and phone are all the phone number, so the card's texts repeat it.
        return "{'id':'" + phone + "','name':'" + phone + "','phone':'" + phone + "','ill':[{'illname':'心率异常','illvalue':[]}]}";
    }

    private static boolean refreshing(RefreshListView list) throws Exception {
        // Reads the list's private isRefreshing flag by reflection, so waits can tell when a
        // refresh has ended.
        Field field = RefreshListView.class.getDeclaredField("isRefreshing");
        field.setAccessible(true);
        return field.getBoolean(list);
    }

    private static boolean loadingMore(RefreshListView list) throws Exception {
        // Reads the private isLoadingMore flag in the same way.
        Field field = RefreshListView.class.getDeclaredField("isLoadingMore");
        field.setAccessible(true);
        return field.getBoolean(list);
    }

    /** Scrolls to the last row and lets the list ask for the next page. */
    private static void scrollToEnd(RefreshListView list) {
        // Unlike loadMore, this does not wait for a new adapter, so it suits a request that fails.
        list.setSelection(list.getCount() - 1);
        frames();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Scrolls to the last row; the list asks for the next page when the scroll ends there. */
    private void loadMore(RefreshListView list) throws Exception {
        // The list installs a new adapter per page, so a changed adapter object marks the page's
        // arrival. Idling 2 s lets the request start.
        Object shown = list.getAdapter();
        list.setSelection(list.getCount() - 1);
        frames();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("next page", () -> list.getAdapter() != shown);
        frames();
    }

    /** Pulls the list down from its top. */
    private void refresh(RefreshListView list) throws Exception {
        Object shown = list.getAdapter();
        list.setSelection(0);
        frames();
        long t = SystemClock.uptimeMillis();
        // Down at y = 10, then move and up at y = 150: a 140-pixel downward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("first page again", () -> list.getAdapter() != shown);
        frames();
    }

    /** Pulls the list down from its top and lets the refresh start. */
    private static void pull(RefreshListView list) {
        list.setSelection(0);
        frames();
        long t = SystemClock.uptimeMillis();
        // The same drag as refresh, but without waiting for a new adapter, for a refresh that
        // fails.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps a day of the month the calendar shows. */
    private static void pick(CalendarView calendar, int day) throws Exception {
        ViewGroup pager = (ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);
        View month = null;
        // The month page whose left edge equals the pager's scroll offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) month = pager.getChildAt(i);
        Rect r = new Rect();
        // getBoundsForDay, called by reflection, gives the day cell's rectangle, which is tapped
        // at its center.
        month.getClass().getMethod("getBoundsForDay", int.class, Rect.class).invoke(month, day, r);
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
    }

    /** A list row, scrolled into view. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        frames();
        // The child index is the position minus the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Lets the host draw a frame: layouts run. */
    private static void frames() {
        // 100 ms of idling lets layouts and posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the visible text views under a view, in layout order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with all its children, so hidden text never enters
        // the compared lists.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
