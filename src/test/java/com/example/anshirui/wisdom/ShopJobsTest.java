/*
 * Drives the shop, product detail, order form, address and order screens through Robolectric
 * against the test server, and checks what each screen shows. Each test logs in as one phone
 * number and seeds the server by posting the same requests the app sends. A test moves between
 * screens by taking the intent a screen started. It either builds the next activity from that
 * intent or, through controller, keeps an ActivityController so a later pause and resume makes
 * that screen reload. Several screens ask for data in both onCreate and onResume, so settle and
 * short sleeps let both replies land before assertions. Broken replies are injected per endpoint
 * with server.on and server.serve.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.example.anshirui.wisdom.activity.AddActivity;
import com.example.anshirui.wisdom.activity.AdministrationActivity;
import com.example.anshirui.wisdom.activity.BianActivity;
import com.example.anshirui.wisdom.activity.CarterActivity;
import com.example.anshirui.wisdom.activity.CommodityActivity;
import com.example.anshirui.wisdom.activity.ManagementActivity;
import com.example.anshirui.wisdom.activity.OrderActivity;
import com.example.anshirui.wisdom.activity.PaymentActivity;
import com.example.anshirui.wisdom.activity.ShpecnActivity;
import com.example.anshirui.wisdom.activity.SiteActivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The shop, the order form, addresses and orders, reached from the Me tab. */
public class ShopJobsTest extends AppTestBase {

    /**
     * Every test logs in and seeds data under this account, and post looks up the account's server
     * id by this phone.
     */
    private static final String PHONE = "13800138000";
    /**
     * An HTML page encoded as UTF-8. It is served as text/html in place of a JSON reply to show
     * how a screen treats a body it cannot parse.
     */
    private static final byte[] PAGE = "<html><body>维护中</body></html>".getBytes(StandardCharsets.UTF_8);

    @Test
    public void shopListsTheProductsAndShowsOneInDetail() throws Exception {
        ShpecnActivity shop = next(me(), ShpecnActivity.class, R.id.me_shop);
        ListView list = shop.findViewById(R.id.listview_ipcon);
        // Polls until the three product rows are laid out, since the row assertions below read
        // children by index.
        waitFor("products", () -> list.getChildCount() == 3);
        assertEquals("智能睡眠监测带", text(list.getChildAt(0), R.id.tv_good_name));
        assertEquals("599.00", text(list.getChildAt(0), R.id.text_tv_good_name));
        assertEquals("799.00", text(list.getChildAt(0), R.id.tv_prices));

        // Position 1 opens the second product, whose detail reply fills name 电子血压计, price 199.00,
        // 50 and a description.
        list.performItemClick(list.getChildAt(1), 1, 1);
        CommodityActivity detail = next(shop, CommodityActivity.class);
        waitFor("detail", () -> text(detail, R.id.text_views_epr1).equals("电子血压计"));
        assertEquals("199.00", text(detail, R.id.text_views_epr));
        assertEquals("50", text(detail, R.id.textview_text12));
        assertEquals("上臂式电子血压计，一键测量，大屏显示。", text(detail, R.id.text_views_epr2));
    }

    @Test
    public void buyingBeforeTheDetailArrivesOpensTheFormAndStillShowsTheDetail() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        // The detail request blocks on this latch for up to 10 seconds, so the buy button is
        // pressed while the detail is still unanswered. The reply carries only status, the
        // requested eid and a name.
        server.on("app/productMsgAN.do", p -> {
            held.await(10, TimeUnit.SECONDS);
            Map<String, String> r = new HashMap<>();
            r.put("status", "1");
            r.put("eid", p.get("eid"));
            r.put("PName", "电子血压计");
            return r;
        });
        ShpecnActivity shop = next(me(), ShpecnActivity.class, R.id.me_shop);
        ListView list = shop.findViewById(R.id.listview_ipcon);
        waitFor("products", () -> list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(1), 1, 1);
        CommodityActivity detail = next(shop, CommodityActivity.class);
        click(detail, R.id.button_textview_view_ed_sphen);
        // The latch is released only after the click, which fixes the order of events: purchase
        // first, detail reply second.
        held.countDown();
        waitFor("detail", () -> text(detail, R.id.text_views_epr1).equals("电子血压计"));
        // The form still opens. With no address stored for this account, it shows the no-address
        // row.
        ManagementActivity form = waitForNext(detail, ManagementActivity.class);
        waitFor("form asks for an address", () -> form.findViewById(R.id.linear_loute_eds).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyingRefusesANumberBelowOneAndAnAddressAddedFromTheEmptyFormShowsOnIt() throws Exception {
        CommodityActivity detail = product(me(), 1);
        // A typed count of 0 is refused with a toast, and getNextStartedActivity returning null
        // shows that no screen was started.
        type(detail, R.id.cart_pro_count, "0");
        // Clears earlier toasts so a leftover one cannot satisfy the wait for this click's toast.
        ShadowToast.reset();
        click(detail, R.id.button_textview_view_ed_sphen);
        waitForToast("商品数不能小于1件");
        assertNull(shadowOf(detail).getNextStartedActivity());

        // After the refusal, one press of the plus button shows 2, and buying then starts the
        // form.
        click(detail, R.id.cart_pro_add);
        assertEquals("2", text(detail, R.id.cart_pro_count));
        click(detail, R.id.button_textview_view_ed_sphen);
        // peek leaves the intent queued, so controller can take it and build the form as a
        // controller that can later be paused and resumed.
        waitFor("form started", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ActivityController<ManagementActivity> c = controller(detail, ManagementActivity.class);
        ManagementActivity form = c.get();
        waitFor("no-address row", () -> form.findViewById(R.id.linear_loute_eds).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.linear_loute_ed).getVisibility());

        // The no-address row opens the add screen, whose fields are name, phone, region from the
        // picker and street.
        click(form, R.id.linear_loute_eds);
        AddActivity add = next(form, AddActivity.class);
        type(add, R.id.text_view_shper, "李雷");
        type(add, R.id.text_view_shper1, "13712345678");
        pickRegion(add);
        type(add, R.id.text_view_shper2, "长安街1号");
        click(add, R.id.button_text_button);
        waitForToast("添加成功");
        // Pausing and resuming makes the form reload in onResume. The new address then replaces
        // the no-address row.
        c.pause().resume();
        waitFor("address row", () -> form.findViewById(R.id.linear_loute_ed).getVisibility() == View.VISIBLE
                && text(form, R.id.textviews_name).equals("李雷"));
        assertEquals(View.GONE, form.findViewById(R.id.linear_loute_eds).getVisibility());
    }

    @Test
    public void orderFormShowsTheDefaultAddressAndTheOrderIsListedWithTheChosenQuantity() throws Exception {
        MainActivity main = me();
        // Two addresses are seeded, and the one posted with judge true is the one the form must
        // show.
        address("王芳", "13912345678", "文三路90号", "false");
        address("李雷", "13712345678", "文一路8号", "true");
        CommodityActivity detail = product(main, 1);
        click(detail, R.id.cart_pro_add);
        click(detail, R.id.button_textview_view_ed_sphen);
        ManagementActivity form = waitForNext(detail, ManagementActivity.class);
        waitFor("form", () -> text(form, R.id.tv_good_name).equals("电子血压计"));
        assertEquals("李雷", text(form, R.id.textviews_name));
        assertEquals("13712345678", text(form, R.id.textviews_phone));
        // The seeded region 浙江省, 杭州市, 西湖区 is joined before the street with no separators.
        assertEquals("浙江省杭州市西湖区文一路8号", text(form, R.id.textviews_home));
        assertEquals("2", text(form, R.id.tv_pricesed));
        assertEquals("10.00", text(form, R.id.textviews_home5));
        // Worked total: quantity 2 of the 199.00 product plus 10.00 in textviews_home5 gives 2 ×
        // 199.00 + 10.00 = 408.00.
        assertEquals("408.00", text(form, R.id.textviews_home3));
        settle(); // both form replies, each filling the quantity, land before it is changed
        assertEquals("2", text(form, R.id.cart_pro_count));
        // The count rises to 3 here, and the order list must reflect it: 3 × 199.00 + 10.00 =
        // 607.00.
        click(form, R.id.cart_pro_add);

        type(form, R.id.et_user, "放门口");
        // Submitting with a note opens the payment screen, and the order is already stored by
        // then.
        click(form, R.id.linear_layout_textView);
        waitForNext(form, PaymentActivity.class);

        // The order row shows 1 in textview_shou for this freshly submitted order, and the
        // quantity 3 in tv_prices_epr_nume.
        OrderActivity orders = next(main, OrderActivity.class, R.id.me_order);
        ListView list = orders.findViewById(R.id.lsitview_opters);
        waitFor("order row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("电子血压计", text(row, R.id.tv_good_name_title));
        assertEquals("1", text(row, R.id.textview_shou));
        assertEquals("607.00", text(row, R.id.tv_prices));
        assertEquals("3", text(row, R.id.tv_prices_epr_nume));
    }

    @Test
    public void addressesAddedShowInBothListsAndOneIsPickedForTheOrder() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        // With one non-default address stored, the form still fills it in as 王芳. Tapping the
        // address row starts the address chooser.
        ManagementActivity form = buy(product(main, 0));
        waitFor("form", () -> text(form, R.id.textviews_name).equals("王芳"));
        click(form, R.id.linear_loute_ed);
        ActivityController<SiteActivity> site = controller(form, SiteActivity.class);
        ListView sites = site.get().findViewById(R.id.listview_items);
        waitFor("one address", () -> sites.getChildCount() == 1);

        // Submitting an empty add form raises the name toast first. With name and phone filled,
        // the street toast comes next, so the checks run in that order.
        click(site.get(), R.id.button_text_button);
        AddActivity add = next(site.get(), AddActivity.class);
        click(add, R.id.button_text_button);
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.text_view_shper, "李雷");
        type(add, R.id.text_view_shper1, "13712345678");
        click(add, R.id.button_text_button);
        assertEquals("详细住址不能为空！", ShadowToast.getTextOfLatestToast());
        // pickRegion confirms the first province and district. Both calls return 34, so reopening
        // the picker offers the same list, and the first choices are 北京市 and 东城区.
        assertEquals(34, pickRegion(add));
        assertEquals(34, pickRegion(add));
        assertEquals("北京市", text(add, R.id.text_haha_hper1));
        assertEquals("东城区", text(add, R.id.text_haha_hper2));
        type(add, R.id.text_view_shper2, "长安街1号");
        ((Switch) add.findViewById(R.id.switch_per)).setChecked(true);
        // With the switch on, this address is sent as the default.
        click(add, R.id.button_text_button);
        waitForToast("添加成功");

        // Resuming reloads the chooser. The new address is the second row, carries the visible
        // default marker, and shows province, city (both 北京市), district and street joined.
        site.pause().resume();
        waitFor("two addresses", () -> sites.getChildCount() == 2
                && sites.getChildAt(1).findViewById(R.id.textvoiew_mo).getVisibility() == View.VISIBLE);
        assertEquals("北京市北京市东城区长安街1号", text(sites.getChildAt(1), R.id.text_home));

        click(site.get(), R.id.button_text_button);
        AddActivity again = next(site.get(), AddActivity.class);
        // The next add screen opens with its switch already on, so the last switch state carries
        // over between add screens.
        assertTrue(((Switch) again.findViewById(R.id.switch_per)).isChecked());
        type(again, R.id.text_view_shper, "韩梅梅");
        type(again, R.id.text_view_shper1, "13612345678");
        type(again, R.id.text_view_shper2, "人民路2号");
        ShadowToast.reset();
        click(again, R.id.button_text_button);
        waitForToast("添加成功");

        site.pause().resume();
        // The third address, saved with the carried-over switch on, becomes the default and the
        // second row loses its marker.
        waitFor("three addresses", () -> sites.getChildCount() == 3
                && sites.getChildAt(2).findViewById(R.id.textvoiew_mo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sites.getChildAt(1).findViewById(R.id.textvoiew_mo).getVisibility());

        // Tapping the first row starts the form with that address, and controller takes the intent
        // so the form can be resumed later.
        sites.performItemClick(sites.getChildAt(0), 0, 0);
        ActivityController<ManagementActivity> picked = controller(site.get(), ManagementActivity.class);
        // Only one of the form's two first requests sends the pick; once it is stored, a return shows it.
        settle();
        picked.pause().resume();
        waitFor("picked address", () -> text(picked.get(), R.id.textviews_name).equals("王芳"));

        // The manage list reached from the Me tab shows the same three addresses, with the last
        // one checked as default.
        AdministrationActivity manage = next(main, AdministrationActivity.class, R.id.me_address);
        ListView rows = manage.findViewById(R.id.lsitview_ofer);
        waitFor("managed addresses", () -> rows.getChildCount() == 3);
        assertEquals("韩梅梅", text(rows.getChildAt(2), R.id.textview_name));
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.radioButton)).isChecked());
    }

    @Test
    public void manageListEditsAnAddressAndMakesAnotherTheDefault() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        address("李雷", "13712345678", "文一路8号", "false");
        // The last toggle on an address screen was on: an edit still starts from the address's own state.
        main.getSharedPreferences("user_infoeds", Activity.MODE_PRIVATE).edit().putBoolean("user_idinfo", true).commit();
        click(main, R.id.me_address);
        ActivityController<AdministrationActivity> manage = controller(main, AdministrationActivity.class);
        ListView rows = manage.get().findViewById(R.id.lsitview_ofer);
        waitFor("addresses", () -> rows.getChildCount() == 2);
        settle();
        // Row 0 is checked even though both addresses were posted with judge false.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.radioButton)).isChecked());

        // Checking the second row's box makes it the default. settle lets that reply and the
        // reload land before the edit is opened.
        click(rows.getChildAt(1), R.id.radioButton);
        settle();
        click(rows.getChildAt(0), R.id.texts2s);
        // Pausing the list here means the later resume reloads it and shows the edited values.
        manage.pause();
        BianActivity edit = waitForNext(manage.get(), BianActivity.class);
        assertEquals("王芳", text(edit, R.id.text_view_shper));
        assertEquals("文三路90号", text(edit, R.id.text_view_shper2));
        assertEquals("浙江省", text(edit, R.id.text_haha_hper));
        // The edit of this non-default address starts with the switch off, even though the stored
        // preference is on.
        assertFalse(((Switch) edit.findViewById(R.id.switch_per)).isChecked());
        type(edit, R.id.text_view_shper, "");
        click(edit, R.id.button_text_button);
        // Clearing the name and saving is refused with the name toast; the street check follows
        // once a name is present.
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.text_view_shper, "王芳芳");
        type(edit, R.id.text_view_shper2, "");
        click(edit, R.id.button_text_button);
        assertEquals("详细住址不能为空！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.text_view_shper2, "文二路5号");
        click(edit, R.id.button_text_button);
        waitForToast("添加成功");

        // Worked result: name 王芳芳 and street 文二路5号 with the seeded region give 浙江省杭州市西湖区文二路5号, and
        // the default stays on the second row.
        manage.resume();
        waitFor("edited address", () -> text(rows.getChildAt(0), R.id.textview_name).equals("王芳芳"));
        assertEquals("浙江省杭州市西湖区文二路5号", text(rows.getChildAt(0), R.id.textview_home));
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.radioButton)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.radioButton)).isChecked());

        // The default's edit starts with its switch on and, left untouched, sends it on.
        AtomicReference<String> judge = new AtomicReference<>();
        // From here updateAddress.do only records the judge parameter and answers status 1, so the
        // test can check what the edit sent.
        server.on("app/updateAddress.do", p -> {
            judge.set(p.get("judge"));
            Map<String, String> r = new HashMap<>();
            r.put("status", "1");
            return r;
        });
        click(rows.getChildAt(1), R.id.texts2s);
        manage.pause();
        BianActivity again = waitForNext(manage.get(), BianActivity.class);
        assertTrue(((Switch) again.findViewById(R.id.switch_per)).isChecked());
        click(again, R.id.button_text_button);
        waitFor("edit sent", () -> judge.get() != null);
        assertEquals("true", judge.get());
    }

    @Test
    public void manageListDeletesAddressesAndSaysWhenThereAreNone() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        address("李雷", "13712345678", "文一路8号", "false");
        click(main, R.id.me_address);
        ActivityController<AdministrationActivity> manage = controller(main, AdministrationActivity.class);
        ListView rows = manage.get().findViewById(R.id.lsitview_ofer);
        waitFor("addresses", () -> rows.getChildCount() == 2);
        settle();

        // A delete clicked while a reload is in flight: both replies land before either is handled.
        manage.pause().resume();
        // The 300 ms pauses on both sides of the click give the resume's reload and the delete
        // time to be answered before the looper runs either callback.
        Thread.sleep(300);
        rows.getChildAt(0).findViewById(R.id.texts1).performClick();
        Thread.sleep(300);
        // After the delete toast, another reload leaves one row, 李雷, now shown as checked.
        waitForToast("删除成功");
        manage.pause().resume();
        waitFor("one left, now the default", () -> rows.getChildCount() == 1
                && ((CheckBox) rows.getChildAt(0).findViewById(R.id.radioButton)).isChecked());
        assertEquals("李雷", text(rows.getChildAt(0), R.id.textview_name));

        ShadowToast.reset();
        click(rows.getChildAt(0), R.id.texts1);
        waitForToast("删除成功");
        manage.pause().resume();
        // Deleting the last address and reloading gives an empty list and the 没有数据 toast.
        waitForToast("没有数据");
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void manageListRowsScrolledIntoViewShowAndEditTheirOwnAddress() throws Exception {
        MainActivity main = me();
        // Ten addresses are more than fit on screen, so scrolling reuses row views. Each name ends
        // in its address's index.
        for (int n = 0; n < 10; n++) address("收件人" + n, "13912345678", "文三路" + n + "号", "false");
        click(main, R.id.me_address);
        ActivityController<AdministrationActivity> manage = controller(main, AdministrationActivity.class);
        ListView rows = manage.get().findViewById(R.id.lsitview_ofer);
        waitFor("addresses", () -> rows.getChildCount() > 0);
        settle();
        // shown is how many rows fit, so scrolling to shown and then to 2 × shown moves past the
        // first screen. first is the row then at the top, and it must read 收件人 followed by first.
        int shown = rows.getChildCount();
        scroll(rows, shown);
        scroll(rows, 2 * shown);
        int first = rows.getFirstVisiblePosition();
        assertEquals("收件人" + first, text(rows.getChildAt(0), R.id.textview_name));
        scroll(rows, 0);
        assertEquals("收件人0", text(rows.getChildAt(0), R.id.textview_name));
        // Back at the top, the first address is checked as default, though all ten were posted
        // with judge false.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.radioButton)).isChecked());

        scroll(rows, 2 * shown);
        // The edit opened from a reused row must carry that row's own address, not the one the
        // view showed before.
        click(rows.getChildAt(0), R.id.texts2s);
        manage.pause();
        BianActivity edit = waitForNext(manage.get(), BianActivity.class);
        assertEquals("收件人" + first, text(edit, R.id.text_view_shper));
    }

    @Test
    public void ordersListRowsScrolledIntoViewShowAndConfirmTheirOwnOrder() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        // Eight orders of eid 3 are numbered 1 to 8, so a row's tv_prices_epr_nume tells which
        // order it shows. After ship, rows read status 3 where a fresh order reads 1.
        for (int n = 1; n <= 8; n++) order("3", String.valueOf(n));
        server.shop.ship(server.accounts.byPhone(PHONE).id);

        OrderActivity orders = next(main, OrderActivity.class, R.id.me_order);
        ListView list = orders.findViewById(R.id.lsitview_opters);
        waitFor("orders", () -> list.getChildCount() > 0);
        int shown = list.getChildCount();
        scroll(list, shown);
        scroll(list, 2 * shown);
        int first = list.getFirstVisiblePosition();
        assertEquals(String.valueOf(first + 1), text(list.getChildAt(0), R.id.tv_prices_epr_nume));

        click(list.getChildAt(0), R.id.textview_textper_ed);
        // The dialog's negative button confirms receipt. The positive button only dismisses, as
        // the receipt test below shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("成功");
        // After the confirm, the list is fetched again and returns to position 0. The confirmed
        // row is found again by scrolling back to first, and must show the same order with status
        // 6.
        waitFor("refetched", () -> list.getFirstVisiblePosition() == 0);
        scroll(list, first);
        View row = list.getChildAt(first - list.getFirstVisiblePosition());
        assertEquals(String.valueOf(first + 1), text(row, R.id.tv_prices_epr_nume));
        assertEquals("6", text(row, R.id.textview_shou));
    }

    @Test
    public void addressScreensTellAMalformedReplyAsASystemError() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        click(main, R.id.me_address);
        ActivityController<AdministrationActivity> manage = controller(main, AdministrationActivity.class);
        ListView rows = manage.get().findViewById(R.id.lsitview_ofer);
        waitFor("addresses", () -> rows.getChildCount() == 1);
        settle();
        click(rows.getChildAt(0), R.id.texts2s);
        manage.pause();
        BianActivity edit = waitForNext(manage.get(), BianActivity.class);
        // An empty JSON object as the edit reply must give the 系统异常 toast.
        server.on("app/updateAddress.do", p -> new HashMap<>());
        click(edit, R.id.button_text_button);
        waitForToast("系统异常");

        ManagementActivity form = buy(product(main, 0));
        waitFor("form", () -> text(form, R.id.textviews_name).equals("王芳"));
        click(form, R.id.linear_loute_ed);
        SiteActivity site = next(form, SiteActivity.class);
        click(site, R.id.button_text_button);
        AddActivity add = next(site, AddActivity.class);
        type(add, R.id.text_view_shper, "李雷");
        type(add, R.id.text_view_shper1, "13712345678");
        type(add, R.id.text_view_shper2, "长安街1号");
        // The add reply is broken twice, first as an empty object and then as an HTML page, and
        // each gives 系统异常.
        server.on("app/androidAddressInsert.do", p -> new HashMap<>());
        ShadowToast.reset();
        click(add, R.id.button_text_button);
        waitForToast("系统异常");
        server.serve("app/androidAddressInsert.do", "text/html", PAGE);
        ShadowToast.reset();
        click(add, R.id.button_text_button);
        waitForToast("系统异常");

        // The manage list, paused since the edit was opened, reloads on resume. An HTML list reply
        // there also gives 系统异常.
        server.serve("app/addressLists.do", "text/html", PAGE);
        ShadowToast.reset();
        manage.resume();
        waitForToast("系统异常");
    }

    @Test
    public void shopAndOrderScreensLeaveAMalformedReplyUnhandledOrTellASystemError() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        // The form's data reply is an HTML page and the submit reply an empty object. Submitting
        // gives 系统异常, and no payment screen is started.
        server.serve("app/orderForm.do", "text/html", PAGE);
        server.on("app/submitOrder.do", p -> new HashMap<>());
        ManagementActivity form = buy(product(main, 0));
        settle();
        ShadowToast.reset();
        click(form, R.id.linear_layout_textView);
        waitForToast("系统异常");
        assertNull(shadowOf(form).getNextStartedActivity());

        // Detail reply HTML and purchase reply empty: the purchase is still sent exactly once, the
        // detail name stays empty, and no form opens.
        server.serve("app/productMsgAN.do", "text/html", PAGE);
        AtomicInteger bought = new AtomicInteger();
        server.on("app/toForm.do", p -> {
            bought.incrementAndGet();
            return new HashMap<>();
        });
        ShpecnActivity shop = next(main, ShpecnActivity.class, R.id.me_shop);
        ListView products = shop.findViewById(R.id.listview_ipcon);
        waitFor("products", () -> products.getChildCount() == 3);
        products.performItemClick(products.getChildAt(1), 1, 1);
        CommodityActivity detail = next(shop, CommodityActivity.class);
        click(detail, R.id.button_textview_view_ed_sphen);
        waitFor("purchase asked", () -> bought.get() == 1);
        settle();
        assertEquals("", text(detail, R.id.text_views_epr1));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void ordersListKeepsItsRowsOnAMalformedReloadAndTellsAMalformedConfirmAsASystemError() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        order("1", "1");
        order("3", "2");
        server.shop.ship(server.accounts.byPhone(PHONE).id);
        OrderActivity orders = next(main, OrderActivity.class, R.id.me_order);
        ListView list = orders.findViewById(R.id.lsitview_opters);
        waitFor("orders", () -> list.getChildCount() == 2);

        AtomicInteger reloaded = new AtomicInteger();
        // Reloads from here are counted and answered with an empty object, which the list must not
        // apply.
        server.on("app/toOrderList.do", p -> {
            reloaded.incrementAndGet();
            return new HashMap<>();
        });
        click(list.getChildAt(0), R.id.textview_textper_ed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("成功");
        waitFor("reload asked", () -> reloaded.get() == 1);
        settle();
        // The rows kept from before the broken reload still open their detail.
        list.performItemClick(list.getChildAt(1), 1, 1);
        next(orders, CarterActivity.class);

        // An HTML reply to the receipt confirmation gives 系统异常.
        server.serve("app/updateOStatus.do", "text/html", PAGE);
        ShadowToast.reset();
        click(list.getChildAt(1), R.id.textview_textper_ed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("系统异常");
    }

    @Test
    public void ordersListShowsTheDetailAndConfirmsReceiptOfTheTappedRow() throws Exception {
        MainActivity main = me();
        address("王芳", "13912345678", "文三路90号", "false");
        order("1", "1");
        order("3", "2");
        server.shop.ship(server.accounts.byPhone(PHONE).id);

        OrderActivity orders = next(main, OrderActivity.class, R.id.me_order);
        ListView list = orders.findViewById(R.id.lsitview_opters);
        waitFor("orders", () -> list.getChildCount() == 2);
        assertEquals("3", text(list.getChildAt(0), R.id.textview_shou));
        // Row 0 shows status 3 after ship, and row 1 shows 206.00 in tv_prices.
        assertEquals("206.00", text(list.getChildAt(1), R.id.tv_prices));
        // The order number is read from the row so the detail screen can be checked against it.
        String orderNum = text(list.getChildAt(0), R.id.textview_peart);

        list.performItemClick(list.getChildAt(0), 0, 0);
        CarterActivity detail = next(orders, CarterActivity.class);
        waitFor("detail", () -> text(detail, R.id.textview_lout_view).equals("交易未完成"));
        assertEquals("王芳", text(detail, R.id.textview_lout_view1));
        assertEquals("浙江省杭州市西湖区文三路90号", text(detail, R.id.textview_lout_view3));
        assertEquals("智能睡眠监测带", text(detail, R.id.tv_good_name));
        assertEquals("599.00", text(detail, R.id.textview_lout_view5));
        assertEquals(orderNum, text(detail, R.id.tv_pricesed2));
        // The detail is expected to show the same value in tv_pricesed3 and tv_pricesed4.
        assertEquals(text(detail, R.id.tv_pricesed3), text(detail, R.id.tv_pricesed4));

        click(list.getChildAt(0), R.id.textview_textper_ed);
        // The positive button only dismisses: the screen stays open and the row is not confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(orders.isFinishing());
        click(list.getChildAt(0), R.id.textview_textper_ed);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("成功");
        // Only the tapped row goes from 3 to 6. The other stays at 3 with relative_louter_yc still
        // visible.
        waitFor("received", () -> text(list.getChildAt(0), R.id.textview_shou).equals("6"));
        assertEquals("3", text(list.getChildAt(1), R.id.textview_shou));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.relative_louter_yc).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        CarterActivity done = next(orders, CarterActivity.class);
        // The confirmed order's detail now reads 交易已完成 instead of 交易未完成.
        waitFor("completed", () -> text(done, R.id.textview_lout_view).equals("交易已完成"));
    }

    /** Logs in and opens the Me tab. */
    private MainActivity me() throws Exception {
        MainActivity main = logIn(PHONE, "123456");
        // rl_me selects the Me tab, whose rows open the shop, the orders and the address list.
        click(main, R.id.rl_me);
        return main;
    }

    private <T extends Activity> T next(Activity from, Class<T> type, int row) {
        // Taps the given view on from, then returns the activity of the given type that this tap
        // started.
        click(from, row);
        return next(from, type);
    }

    /** The screen asks for its data twice (onCreate and onResume): let the second reply land. */
    private static void settle() throws InterruptedException {
        // 300 ms for the second reply to arrive, then idle so its main-thread callback runs.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the given row; the rows scrolled out are reused for the rows scrolled in. */
    private static void scroll(ListView list, int position) {
        list.setSelection(position);
        // 100 ms of idling lets the list lay out and rebind the rows for the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        // Pops the intent the screen started, checks that it targets type, and builds the activity
        // through create, start and resume. The controller is kept so tests can pause and resume
        // it; a null intent fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the shop from the Me tab and the product in the given row, waiting for its detail. */
    private CommodityActivity product(MainActivity main, int position) throws Exception {
        ShpecnActivity shop = next(main, ShpecnActivity.class, R.id.me_shop);
        ListView list = shop.findViewById(R.id.listview_ipcon);
        waitFor("products", () -> list.getChildCount() == 3);
        // The position is passed as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        CommodityActivity detail = next(shop, CommodityActivity.class);
        // Waits for a non-empty detail name, so callers get a screen whose detail reply has
        // already been applied.
        waitFor("detail", () -> !text(detail, R.id.text_views_epr1).isEmpty());
        return detail;
    }

    private ManagementActivity buy(CommodityActivity detail) throws Exception {
        // Presses buy and waits for the order form that this starts.
        click(detail, R.id.button_textview_view_ed_sphen);
        return waitForNext(detail, ManagementActivity.class);
    }

    /** Opens the region picker, confirms its first choices and returns how many provinces it offered. */
    private static int pickRegion(AddActivity add) {
        click(add, R.id.liner_lout_per);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's first child is the province picker.
        NumberPicker provinces = (NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // NumberPicker values start at zero, so a maximum of 33 means 34 provinces.
        return provinces.getMaxValue() + 1;
    }

    private void address(String name, String phone, String street, String isDefault) throws Exception {
        // Seeds an address on the server with region 浙江省, 杭州市, 西湖区. isDefault goes out as judge,
        // "true" or "false".
        post(NetworkConnectionsUtils.tianjiadi, "name", name, "phone", phone, "address", street,
                "cname", "浙江省", "pname", "杭州市", "dname", "西湖区", "judge", isDefault);
    }

    private void order(String eid, String number) throws Exception {
        // Buys with eid and number, then submits with tijiao, which carries only user_id.
        post(NetworkConnectionsUtils.goumai, "eid", eid, "number", number);
        post(NetworkConnectionsUtils.tijiao);
    }

    /** Posts to the server as the logged-in user, the way the app does. */
    private void post(String url, String... keysAndValues) throws Exception {
        // One slot per key-value pair, plus user_id first. address's seven pairs give 14 strings
        // and 8 params, and an odd trailing key is dropped by the integer division.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[keysAndValues.length / 2 + 1];
        params[0] = new OkHttpClientManager.Param("user_id", server.accounts.byPhone(PHONE).id);
        for (int i = 1; i < params.length; i++) {
            // Pair i − 1 sits at indexes 2i − 2 and 2i − 1, so i = 1 reads entries 0 and 1.
            params[i] = new OkHttpClientManager.Param(keysAndValues[2 * i - 2], keysAndValues[2 * i - 1]);
        }
        OkHttpClientManager.postAsString(url, params);
    }

}
