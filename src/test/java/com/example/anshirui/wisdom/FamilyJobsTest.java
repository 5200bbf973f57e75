/*
 * Drives the family screens of the logged-in app against the stub server: the two care-circle
 * lists and their counts, adding, renaming, visiting and removing a relation, a relative's
 * warnings, the authorized-account list, and feedback. Each test logs in first, since later
 * helpers read `main` and `myId`. It then seeds relations straight over HTTP with `relate` or
 * `authorize`, so the screens under test start with known rows. Screens are opened by clicking
 * through the UI and collected with `next`. Replies the screens depend on can be overridden with
 * `server.on`, sometimes held on a latch so that taps land before the reply.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.anshirui.wisdom.activity.AddJhActivity;
import com.example.anshirui.wisdom.activity.AddnideActivity;
import com.example.anshirui.wisdom.activity.CareActivity;
import com.example.anshirui.wisdom.activity.FeedbackActivity;
import com.example.anshirui.wisdom.activity.InsuranceActivity;
import com.example.anshirui.wisdom.activity.JanHuActivity;
import com.example.anshirui.wisdom.activity.JanHunideActivity;
import com.example.anshirui.wisdom.activity.QqbActivity;
import com.example.anshirui.wisdom.activity.RemarkActivity;
import com.example.anshirui.wisdom.activity.YuJActivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.Accounts;
import stubserver.Family;

import java.util.HashMap;

/** Family: the care circle, a relative's warnings, authorized accounts, feedback. */
public class FamilyJobsTest extends AppTestBase {

    /**
     * `ME` is the account every test logs in as, so adding it on a care screen must be refused.
     * `UNKNOWN` is never added to the stub's accounts, so it yields the not-registered toast.
     */
    private static final String ME = "13800000001", UNKNOWN = "13900000000";

    /**
     * Set by `logIn()`; `openCare` and `openMeRow` click on it, so they fail with a null `main` if
     * called first.
     */
    private MainActivity main;
    /**
     * The server-side id of `ME`, sent as `user_id` by `relate` and `authorize` and compared with
     * the stored feedback's `userId`.
     */
    private String myId;

    /**
     * Must run before any helper that uses `main` or `myId`; it fills both from the same phone
     * number.
     */
    private void logIn() throws Exception {
        main = logIn(ME, "123456");
        myId = server.accounts.byPhone(ME).id;
    }

    /** Adds a relation as the app's add screens do: sail/addinm.do (they look after me) or sail/addmin.do (I look after them). */
    private void relate(String url, String phone, String remark) throws Exception {
        // `remark` may be null. The care-circle test passes null for the father, and the list then
        // shows his phone number where the name would be.
        OkHttpClientManager.postAsString(url, new OkHttpClientManager.Param("user_id", myId),
                new OkHttpClientManager.Param("account", phone), new OkHttpClientManager.Param("remark", remark));
    }

    /**
     * Opens the care circle from the main screen and returns the controller instead of the
     * activity. Tests that need to come back to the list after a child screen pass that controller
     * to `back`.
     */
    private ActivityController<CareActivity> openCare() {
        click(main, R.id.relatru_vers);
        // The click only records the intent under Robolectric. The activity is then built from
        // that same intent, so any extras it carries reach `CareActivity`.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CareActivity.class, intent).setup();
    }

    /** Authorizes an account as QqbActivity's add form does: app/insertRelation.do. */
    private void authorize(String phone, String rname) throws Exception {
        OkHttpClientManager.postAsString(NetworkConnectionsUtils.qinqing, new OkHttpClientManager.Param("user_id", myId),
                new OkHttpClientManager.Param("phone", phone), new OkHttpClientManager.Param("rname", rname));
    }

    /** A reply of the server's form: status, message and, if given, data. */
    private static Map<String, Object> reply(String status, String message, Object data) {
        // Failure replies pass null data, and then no `data` key is sent at all, rather than one
        // holding null.
        Map<String, Object> r = new HashMap<>();
        r.put("status", status);
        r.put("message", message);
        if (data != null) r.put("data", data);
        return r;
    }

    /** A person's detail as sail/inmm.do and sail/sltmin.do send it. */
    private static Map<String, Object> detail(Accounts.User who, String remark) {
        // Always wraps with status "1", so a held detail reply still counts as a success once it
        // is released.
        Map<String, Object> data = new HashMap<>();
        data.put("rid", who.id);
        data.put("remark", remark);
        data.put("account", who.phone);
        return reply("1", "", data);
    }

    /**
     * Runs the lifecycle a real return from a child screen would. The restart and resume are what
     * make `CareActivity` load again, which lets the counts and lists change after an add, rename
     * or delete.
     */
    private static void back(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
    }

    /**
     * `row` is a view id inside the Me tab, such as `R.id.me_qqb` or `R.id.me_feedback`, not a
     * list position.
     */
    private void openMeRow(int row) {
        click(main, R.id.rl_me);
        click(main, row);
    }

    /**
     * Builds a fresh row view from the adapter rather than reading a laid-out child. It therefore
     * reflects the adapter's current data even when the list has not been measured.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Only an exact count ends the wait. Passing 0 waits for a list to empty after a delete.
     */
    private void waitForRows(String what, ListView list, int n) throws Exception {
        waitFor(what, () -> list.getAdapter().getCount() == n);
    }

    /**
     * Position and id are both `i`, which is what the item-click listeners on these lists receive.
     */
    private static void clickRow(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    @Test
    public void careCircleShowsTheCountsAndBothLists() throws Exception {
        logIn();
        Accounts.User son = server.accounts.add("13800000002", "123456");
        Accounts.User mother = server.accounts.add("13800000003", "123456");
        Accounts.User father = server.accounts.add("13800000004", "123456");
        // Seeds one person in the first list and two in the second. The counts checked below are
        // therefore 1 in `textview_number` and 2 in `textview_numbers`.
        relate(NetworkConnectionsUtils.addyao, son.phone, "儿子");
        relate(NetworkConnectionsUtils.tianjiadaa, mother.phone, "妈妈");
        relate(NetworkConnectionsUtils.tianjiadaa, father.phone, null);

        CareActivity care = openCare().get();
        // The second list's count is waited for and the first one only asserted. Both are expected
        // once the first reply has landed.
        waitFor("counts", () -> "2".equals(((TextView) care.findViewById(R.id.textview_numbers)).getText().toString()));
        assertEquals("1", ((TextView) care.findViewById(R.id.textview_number)).getText().toString());
        assertEquals("监护我的", text(care, R.id.textView_wode));
        assertEquals("我监护的", text(care, R.id.textView_nide));

        ListView mine = care.findViewById(R.id.listView_ed);
        waitForRows("list A", mine, 1);
        View a = row(mine, 0);
        assertEquals("儿子", text(a, R.id.names));
        assertEquals(son.phone, text(a, R.id.phones));
        // `cun_itme` reads "0" because no visit has been made yet. The detail test later expects
        // the second list's counter to reach "1" after one visit.
        assertEquals("0", text(a, R.id.cun_itme));

        click(care, R.id.rl_online_per);
        ListView yours = care.findViewById(R.id.listView_han);
        waitForRows("list B", yours, 2);
        assertEquals("妈妈", text(row(yours, 0), R.id.names_ep));
        // The father was related with a null remark, so his row shows his phone in both the name
        // field and the phone field.
        assertEquals(father.phone, text(row(yours, 1), R.id.names_ep));
        assertEquals(father.phone, text(row(yours, 1), R.id.phones_ep));
    }

    @Test
    public void addingAPersonInEachTabShowsTheServersMessageAndTheNewRow() throws Exception {
        logIn();
        server.accounts.add("13800000002", "123456");
        server.accounts.add("13800000003", "123456");
        ActivityController<CareActivity> c = openCare();
        CareActivity care = c.get();

        click(care, R.id.lout_tianjia);
        AddJhActivity addA = next(care, AddJhActivity.class);
        // The first attempt uses the unregistered number and must be rejected before any name is
        // typed. The same screen is then reused for the valid add.
        type(addA, R.id.edittext_phone, UNKNOWN);
        click(addA, R.id.button_ear_pd);
        waitForToast("该手机号未注册");
        type(addA, R.id.edittext_phone, "13800000002");
        type(addA, R.id.edittext_name, "儿子");
        click(addA, R.id.button_ear_pd);
        waitForToast("添加成功");
        // Pressing save a second time with the same phone must be refused as a duplicate and must
        // not add a second row. The wait for exactly 1 row below checks that.
        click(addA, R.id.button_ear_pd);
        waitForToast("已添加过该用户");
        // The add screens are not finished here; the care screen is just cycled so it reloads and
        // shows the new row.
        back(c);
        ListView mine = care.findViewById(R.id.listView_ed);
        waitForRows("list A", mine, 1);
        waitFor("count A", () -> text(care, R.id.textview_number).equals("1"));
        assertEquals("儿子", text(row(mine, 0), R.id.names));

        click(care, R.id.rl_online_per);
        click(care, R.id.lout_tianjia_wo);
        AddnideActivity addB = next(care, AddnideActivity.class);
        click(addB, R.id.tianjia_beizhu);
        waitForToast("请输入手机号");
        // An empty phone is refused first, then the user's own number, before the valid add is
        // allowed through.
        type(addB, R.id.phone_ta, ME);
        click(addB, R.id.tianjia_beizhu);
        waitForToast("不能添加自己");
        type(addB, R.id.phone_ta, "13800000003");
        type(addB, R.id.beizhu_ta, "妈妈");
        click(addB, R.id.tianjia_beizhu);
        waitForToast("添加成功");
        back(c);
        ListView yours = care.findViewById(R.id.listView_han);
        waitForRows("list B", yours, 1);
        waitFor("count B", () -> text(care, R.id.textview_numbers).equals("1"));
        assertEquals("妈妈", text(row(yours, 0), R.id.names_ep));
        // Checks that none of the add calls reached the feedback store, the stub endpoint that the
        // feedback screen also posts to.
        assertTrue(server.family.feedback.isEmpty());
    }

    @Test
    public void aPersonsDetailIsRenamedVisitedAndRemoved() throws Exception {
        logIn();
        Accounts.User son = server.accounts.add("13800000002", "123456");
        Accounts.User mother = server.accounts.add("13800000003", "123456");
        relate(NetworkConnectionsUtils.addyao, son.phone, "儿子");
        relate(NetworkConnectionsUtils.tianjiadaa, mother.phone, "妈妈");
        ActivityController<CareActivity> c = openCare();
        CareActivity care = c.get();

        ListView mine = care.findViewById(R.id.listView_ed);
        waitForRows("list A", mine, 1);
        clickRow(mine, 0);
        JanHuActivity a = next(care, JanHuActivity.class);
        waitFor("detail A", () -> son.phone.equals(text(a.getWindow().getDecorView(), R.id.shoujihao)));
        assertEquals("儿子", text(a.getWindow().getDecorView(), R.id.nicheng));
        // Renames in the detail screen, then unbinds from the same screen. After cycling the care
        // screen, the first list must be empty.
        type(a, R.id.nicheng, "大儿子");
        click(a, R.id.button_dpers);
        waitForToast("修改成功");
        click(a, R.id.jiechu);
        waitForToast("删除成功");
        // The list view `mine` was looked up before the delete, so the wait below checks that the
        // same view's adapter drops to 0.
        back(c);
        waitForRows("list A emptied", mine, 0);

        click(care, R.id.rl_online_per);
        ListView yours = care.findViewById(R.id.listView_han);
        waitForRows("list B", yours, 1);
        clickRow(yours, 0);
        JanHunideActivity b = next(care, JanHunideActivity.class);
        waitFor("detail B", () -> mother.phone.equals(text(b.getWindow().getDecorView(), R.id.dianhua_phone)));
        assertEquals("妈妈", text(b.getWindow().getDecorView(), R.id.nicheng_name));
        type(b, R.id.nicheng_name, "老妈");
        click(b, R.id.queding_baocun);
        waitForToast("修改成功");
        click(b, R.id.lin_er_lou);
        // Tapping `lin_er_lou` opens the warnings screen for this relative. The relative's server
        // id arrives as the `ur_id` extra.
        assertEquals(mother.id, next(b, YuJActivity.class).getIntent().getStringExtra("ur_id"));
        back(c);
        // Opening the warnings screen counts as a visit, so the row's counter goes from 0 to "1"
        // once the list reloads. The row also carries the new name from the rename above.
        waitFor("visit counted", () -> "1".equals(text(row(yours, 0), R.id.cun_itme_ep)));
        assertEquals("老妈", text(row(yours, 0), R.id.names_ep));
        // `b` is still the detail screen opened earlier, so the unbind is sent from it after the
        // list has already been refreshed.
        click(b, R.id.jiechu_bangding);
        waitForToast("删除成功");
        back(c);
        waitForRows("list B emptied", yours, 0);
    }

    @Test
    public void aPersonsDetailThatIsGoneShowsTheServersMessage() throws Exception {
        logIn();
        relate(NetworkConnectionsUtils.addyao, server.accounts.add("13800000002", "123456").phone, "儿子");
        relate(NetworkConnectionsUtils.tianjiadaa, server.accounts.add("13800000003", "123456").phone, "妈妈");
        // Both detail endpoints answer with status "0". Each detail screen must then surface the
        // server's own message as a toast instead of filling its fields.
        server.on("sail/inmm.do", p -> reply("0", "该关系不存在", null));
        server.on("sail/sltmin.do", p -> reply("0", "关系已解除", null));
        CareActivity care = openCare().get();

        ListView mine = care.findViewById(R.id.listView_ed);
        waitForRows("list A", mine, 1);
        clickRow(mine, 0);
        next(care, JanHuActivity.class);
        waitForToast("该关系不存在");

        click(care, R.id.rl_online_per);
        ListView yours = care.findViewById(R.id.listView_han);
        waitForRows("list B", yours, 1);
        clickRow(yours, 0);
        next(care, JanHunideActivity.class);
        waitForToast("关系已解除");
    }

    @Test
    public void aPersonsDetailArrivingAfterTheTapsStillFillsTheScreen() throws Exception {
        logIn();
        Accounts.User son = server.accounts.add("13800000002", "123456");
        Accounts.User mother = server.accounts.add("13800000003", "123456");
        relate(NetworkConnectionsUtils.addyao, son.phone, "儿子");
        relate(NetworkConnectionsUtils.tianjiadaa, mother.phone, "妈妈");
        CountDownLatch heldA = new CountDownLatch(1), heldB = new CountDownLatch(1);
        // Each handler blocks up to 10 seconds on its latch and returns null if the latch is never
        // released. This way the taps below happen while the detail request is still pending.
        server.on("sail/inmm.do", p -> heldA.await(10, TimeUnit.SECONDS) ? detail(son, "儿子") : null);
        server.on("sail/sltmin.do", p -> heldB.await(10, TimeUnit.SECONDS) ? detail(mother, "妈妈") : null);
        CareActivity care = openCare().get();

        ListView mine = care.findViewById(R.id.listView_ed);
        waitForRows("list A", mine, 1);
        clickRow(mine, 0);
        JanHuActivity a = next(care, JanHuActivity.class);
        // Save is tapped before the detail has arrived. Only after that is the reply released, and
        // the fields must still fill from it.
        click(a, R.id.button_dpers);
        heldA.countDown();
        waitFor("detail A", () -> son.phone.equals(text(a, R.id.shoujihao)));
        assertEquals("儿子", text(a, R.id.nicheng));

        click(care, R.id.rl_online_per);
        ListView yours = care.findViewById(R.id.listView_han);
        waitForRows("list B", yours, 1);
        clickRow(yours, 0);
        JanHunideActivity b = next(care, JanHunideActivity.class);
        click(b, R.id.queding_baocun);
        // On the second screen both save and the warnings button are tapped before the reply
        // lands.
        click(b, R.id.lin_er_lou);
        heldB.countDown();
        waitFor("detail B", () -> mother.phone.equals(text(b, R.id.dianhua_phone)));
        assertEquals("妈妈", text(b, R.id.nicheng_name));
    }

    @Test
    public void aRelativesWarningsShowInBothTabs() throws Exception {
        logIn();
        Accounts.User mother = server.accounts.add("13800000003", "123456");
        long now = System.currentTimeMillis();
        // Two readings with heart 35 and 38, one and two minutes ago. The test expects the day
        // group "10" to show one heart-rate warning, and the per-kind list to end with " 35次/分".
        server.health.addReading(mother.id, now - 120000, 35, 16, 10, true);
        server.health.addReading(mother.id, now - 60000, 38, 16, 10, true);
        relate(NetworkConnectionsUtils.tianjiadaa, mother.phone, "妈妈");
        CareActivity care = openCare().get();
        click(care, R.id.rl_online_per);
        ListView yours = care.findViewById(R.id.listView_han);
        waitForRows("list B", yours, 1);
        clickRow(yours, 0);
        JanHunideActivity detail = next(care, JanHunideActivity.class);
        waitFor("detail", () -> mother.phone.equals(text(detail.getWindow().getDecorView(), R.id.dianhua_phone)));
        click(detail, R.id.lin_er_lou);
        YuJActivity warnings = next(detail, YuJActivity.class);

        ExpandableListView days = warnings.findViewById(R.id.text_listview_pers);
        waitFor("warning days", () -> days.getExpandableListAdapter() != null);
        ExpandableListAdapter d = days.getExpandableListAdapter();
        // Group 0 of the day list and its first child are built through the adapter directly, so
        // the check needs no expand or layout pass.
        assertEquals("10", text(d.getGroupView(0, false, null, days), R.id.nbear_pers));
        assertEquals("心率异常 1次", text(d.getChildView(0, 0, true, null, days), R.id.textvie_pers_ss));

        click(warnings, R.id.rl_online_eds);
        ListView people = warnings.findViewById(R.id.listview);
        waitFor("warning kinds", () -> people.getAdapter() != null);
        View person = row(people, 0);
        assertEquals(mother.phone, text(person, R.id.phone));
        ExpandableListView kinds = person.findViewById(R.id.listview_xe);
        ExpandableListAdapter k = kinds.getExpandableListAdapter();
        assertEquals(1, k.getGroupCount());
        assertEquals("心率异常", text(k.getGroupView(0, false, null, kinds), R.id.text_tile));
        // Only the end of the text is fixed. The start is whatever the app puts before the value,
        // so it is not checked.
        assertTrue(text(k.getChildView(0, 0, true, null, kinds), R.id.textview_pe).endsWith(" 35次/分"));
    }

    @Test
    public void authorizedAccountsAreAddedRenamedAndRemoved() throws Exception {
        logIn();
        server.accounts.add("13800000002", "123456");
        openMeRow(R.id.me_qqb);
        QqbActivity qqb = next(main, QqbActivity.class);
        ListView list = qqb.findViewById(R.id.listview_ep);
        waitFor("empty list", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());

        type(qqb, R.id.edittext_viewpes, "13800000002");
        // This name has 11 characters, one over the 10 the screen allows, so it must be rejected.
        // "老王" is then accepted.
        type(qqb, R.id.edittext_viewpes_eps, "一二三四五六七八九十一");
        click(qqb, R.id.button_textview_view_eds);
        waitForToast("备注名不能超过十个字符");
        type(qqb, R.id.edittext_viewpes_eps, "老王");
        click(qqb, R.id.button_textview_view_eds);
        waitForToast("添加成功");
        waitForRows("added row", list, 1);
        View r = row(list, 0);
        assertEquals("13800000002", text(r, R.id.textveiw_herpe_ha_phone));
        assertEquals("老王", text(r, R.id.textveiw_herpees));

        // Tapping the remark text of a row opens the rename screen. Tapping the row's
        // `relative_latour_erps` instead asks to delete.
        r.findViewById(R.id.textveiw_herpees).performClick();
        RemarkActivity remark = next(qqb, RemarkActivity.class);
        type(remark, R.id.name_bei, "王叔");
        click(remark, R.id.button_textview_view_eds_hh);
        waitForToast("修改成功");
        openMeRow(R.id.me_qqb);
        QqbActivity again = next(main, QqbActivity.class);
        ListView list2 = again.findViewById(R.id.listview_ep);
        waitForRows("renamed row", list2, 1);
        View r2 = row(list2, 0);
        assertEquals("王叔", text(r2, R.id.textveiw_herpees));

        r2.findViewById(R.id.relative_latour_erps).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On this screen the negative button is the one that confirms the delete. The shared
        // helper below takes the confirm button as a parameter for this reason.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("删除成功");
        // The open list drops the row as soon as the delete toast shows. Reopening the screen then
        // checks that the server also lost it.
        assertEquals(0, list2.getAdapter().getCount());
        openMeRow(R.id.me_qqb);
        ListView list3 = next(main, QqbActivity.class).findViewById(R.id.listview_ep);
        waitFor("list after removal", () -> list3.getAdapter() != null);
        assertEquals(0, list3.getAdapter().getCount());
    }

    @Test
    public void aDeleteReplyRemovesItsOwnRowThoughAnotherRowWasTappedMeanwhile() throws Exception {
        logIn();
        server.accounts.add("13800000002", "123456");
        server.accounts.add("13800000003", "123456");
        authorize("13800000002", "老王");
        authorize("13800000003", "老李");
        openMeRow(R.id.me_qqb);
        ListView list = next(main, QqbActivity.class).findViewById(R.id.listview_ep);
        waitForRows("two rows", list, 2);
        // On `QqbActivity` the delete is confirmed with the negative button and cancelled with the
        // positive one. Row 0 is "13800000002", so only "13800000003" should remain.
        deleteFirstWhileTheSecondIsTapped(list, R.id.relative_latour_erps, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
        assertEquals("13800000003", text(row(list, 0), R.id.textveiw_herpe_ha_phone));

        // The same list on InsuranceActivity, which no screen opens.
        ListView items = Robolectric.buildActivity(InsuranceActivity.class).setup().get().findViewById(R.id.listview_itmes);
        waitForRows("two rows", items, 2);
        // On `InsuranceActivity` the buttons are the other way round: positive confirms and
        // negative cancels.
        deleteFirstWhileTheSecondIsTapped(items, R.id.iagment_iagen_ep, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("13800000003", text(row(items, 0), R.id.textveiw_herpe_ha_phone));
    }

    /** Confirms the delete of row 0 and, before its reply arrives, opens and cancels row 1's delete dialog. */
    private void deleteFirstWhileTheSecondIsTapped(ListView list, int delete, int confirm, int cancel) throws Exception {
        // The delete reply waits on this latch for up to 10 seconds, so the second row can be
        // tapped while the first delete is still outstanding.
        CountDownLatch held = new CountDownLatch(1);
        server.on("app/deleteRelation.do", p -> held.await(10, TimeUnit.SECONDS) ? reply("1", "删除成功", null) : null);
        // Clears earlier toasts, so the delete toast awaited below can only come from this delete.
        ShadowToast.reset();
        click(row(list, 0), delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(confirm).performClick();
        // Runs the main looper after each dialog click, so the dialog's handler and any posted
        // work finish before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        click(row(list, 1), delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Releases the reply only after row 1's dialog was opened and cancelled. A handler that
        // removed the row last tapped would remove row 1 instead of row 0.
        held.countDown();
        waitForToast("删除成功");
        // Exactly one row must be left. The callers then check that it is the second account.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        logIn();
        openMeRow(R.id.me_feedback);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // An empty message is refused with a toast before anything is sent.
        click(feedback, R.id.button_al_als);
        waitForToast("请输入内容");
        type(feedback, R.id.edit_text_View, "夜里的提醒太多了");
        click(feedback, R.id.button_al_als);
        waitForToast("感谢您的反馈");
        // The stub keeps each feedback with its sender, so exactly one entry proves the empty
        // attempt sent nothing.
        assertEquals(1, server.family.feedback.size());
        Family.Feedback f = server.family.feedback.get(0);
        assertEquals(myId, f.userId);
        assertEquals("夜里的提醒太多了", f.message);

        // a reply without a status is left unhandled
        server.on("sail/addmin.do", p -> new HashMap<>());
        // The text from before is still in the field, so this click sends it again and gets the
        // status-less reply.
        click(feedback, R.id.button_al_als);
        letReplyLand();
    }
}
