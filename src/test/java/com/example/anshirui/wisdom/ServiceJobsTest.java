/*
 * Robolectric tests that drive the app's screens against a stub API server and check what each
 * screen does. Most tests first log in with their own phone and password. They reach a screen by
 * clicking tab or row ids, then check the fragments shown, the started intents, dialogs, toasts,
 * log lines and the account record held by the server. Small private helpers do three things: turn
 * a tab click into that tab's fragment view, turn a Me-tab row click into the activity it starts,
 * and turn a container id into the class of the fragment it holds. Tests that depend on server
 * replies poll with waitFor or waitForToast before asserting.
 */
package com.example.anshirui.wisdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.anshirui.wisdom.activity.BaoXActivity;
import com.example.anshirui.wisdom.activity.CareActivity;
import com.example.anshirui.wisdom.activity.CpseActivity;
import com.example.anshirui.wisdom.activity.DiseaseActivity;
import com.example.anshirui.wisdom.activity.EquipmentActivity;
import com.example.anshirui.wisdom.activity.FindActivity;
import com.example.anshirui.wisdom.activity.GongActivity;
import com.example.anshirui.wisdom.activity.JQRActivity;
import com.example.anshirui.wisdom.activity.JZActivity;
import com.example.anshirui.wisdom.activity.JyActivity;
import com.example.anshirui.wisdom.activity.KXActivity;
import com.example.anshirui.wisdom.activity.Loginactivity;
import com.example.anshirui.wisdom.activity.OnerActivity;
import com.example.anshirui.wisdom.activity.PageActivity;
import com.example.anshirui.wisdom.activity.RGActivity;
import com.example.anshirui.wisdom.activity.SeveraActivity;
import com.example.anshirui.wisdom.activity.SiYiActivity;
import com.example.anshirui.wisdom.activity.SoSActivity;
import com.example.anshirui.wisdom.activity.WebActivity;
import com.example.anshirui.wisdom.fragment.ListSpheaFragment;
import com.example.anshirui.wisdom.fragment.MonthFragment;
import com.example.anshirui.wisdom.fragment.ShpeFragment;
import com.example.anshirui.wisdom.fragment.TayFragment;
import com.example.anshirui.wisdom.fragment.WeekFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;

import stubserver.Accounts;
import stubserver.ApiServer;

/** Services tab, update check, profile, sign-in buttons, exit, and the remaining screens. */
public class ServiceJobsTest extends AppTestBase {

    /**
     * Clicks a bottom tab and returns the root view of the fragment now in fl_container. The
     * lookup runs right after the click, so it only finds the new tab if the switch has already
     * taken effect. An empty container would make getView run on null and throw.
     */
    private static View tab(MainActivity main, int tabId) {
        click(main, tabId);
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
    }

    /**
     * Clicks the Me tab afresh on every call, so the helper also works inside a loop. It then
     * clicks one row and returns the activity started from main, cast to the type the caller asks
     * for.
     */
    private <T extends Activity> T meRow(MainActivity main, int rowId, Class<T> type) {
        click(tab(main, R.id.rl_me), rowId);
        return next(main, type);
    }

    /**
     * Returns null instead of throwing when the container holds no fragment, so assertEquals
     * reports an empty container as a plain mismatch.
     */
    private static Class<?> shown(FragmentActivity a, int containerId) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(containerId);
        return f == null ? null : f.getClass();
    }

    /**
     * Reads the URL the shadow WebView last loaded, for comparison with the url extra of the
     * intent that opened the page.
     */
    private static String loadedUrl(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void servicesTabOpensNoticeInsuranceAndServicePage() throws Exception {
        MainActivity main = logIn("13800001201", "pass1201");
        View seves = tab(main, R.id.rl_shopcar);

        // Each relatve_lout tile on the services tab opens a different screen, and the notice
        // page's back_esps button must finish that page.
        click(seves, R.id.relatve_lout);
        GongActivity notice = next(main, GongActivity.class);
        click(notice, R.id.back_esps);
        assertTrue(notice.isFinishing());

        click(seves, R.id.relatve_lout2);
        BaoXActivity baox = next(main, BaoXActivity.class);
        // The insurance screen hosts ListSpheaFragment in lout_pers, and its list holds four
        // entries with the health insurance label first.
        assertEquals(ListSpheaFragment.class, shown(baox, R.id.lout_pers));
        ListView list = (ListView) baox.findViewById(R.id.sphea_list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("健康保险", list.getAdapter().getItem(0));

        click(seves, R.id.relatve_lout3);
        // peekNextStartedActivity reads the pending intent without consuming it, so next can still
        // pick up the same WebActivity afterwards.
        String url = shadowOf(main).peekNextStartedActivity().getStringExtra("url");
        assertNotNull(url);
        WebActivity web = next(main, WebActivity.class);
        assertEquals(url, loadedUrl(web));
        click(web, R.id.web_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void callingCustomerServiceOpensTheDialerOnTheNumber() throws Exception {
        MainActivity main = logIn("13800001202", "pass1202");
        click(tab(main, R.id.rl_shopcar), R.id.relatve_lout1);
        // relatve_lout1 shows a first dialog, and its diog_erp button swaps it for a second dialog
        // with the phone options.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        first.findViewById(R.id.diog_erp).performClick();
        // Idling the main looper runs any posted dismiss or show work before the two dialogs'
        // states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog phone = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(phone.isShowing());

        phone.findViewById(R.id.layout_pers1).performClick();
        // layout_pers1 sends ACTION_DIAL, which opens the dialer with the number filled in rather
        // than placing the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        phone.findViewById(R.id.layout_pers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.isShowing());
    }

    @Test
    public void serviceTilesOpenWebPagesAndTheCareCircle() throws Exception {
        MainActivity main = logIn("13800001203", "pass1203");
        SeveraActivity severa = meRow(main, R.id.me_severa, SeveraActivity.class);
        // Each of the four tiles must start a WebActivity whose url extra begins with http and
        // which loads exactly that URL. The url is the assert message, so a failure shows the
        // value that failed.
        for (int tile : new int[]{R.id.relative_loute, R.id.relative_loute1, R.id.relative_loute2, R.id.relative_loute3}) {
            click(severa, tile);
            String url = shadowOf(severa).peekNextStartedActivity().getStringExtra("url");
            assertTrue(url, url.startsWith("http"));
            assertEquals(url, loadedUrl(next(severa, WebActivity.class)));
        }
        // relatru_vers leads to the care circle instead of a web page, and back_esp finishes
        // SeveraActivity itself.
        click(severa, R.id.relatru_vers);
        next(severa, CareActivity.class);
        click(severa, R.id.back_esp);
        assertTrue(severa.isFinishing());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsThePackage() throws Exception {
        // The server is set to report version 1.1 before login, so the version check made after
        // signing in sees a newer release and raises the update dialog.
        server.accounts.setVersion("1.1");
        MainActivity main = logIn("13800001204", "pass1204");
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is not cancelable, so Back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());

        // iv_btn_de starts the download; a toast announces it and the dialog closes.
        dialog.findViewById(R.id.iv_btn_de).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The expected bytes come straight from the stub server's download endpoint, so the saved
        // file can be compared byte for byte.
        byte[] served = read(ApiServer.address("download/app.apk"));
        File file = new File(main.getFilesDir(), "PlantOA.apk");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Completion needs the file length to match and the progress text of notification id 0 to
        // read 100%. The text is read by inflating the notification's RemoteViews into a throwaway
        // FrameLayout. Checking both stops the test from asserting on a partly written file or a
        // stale percentage.
        waitFor("download complete", () -> file.length() == served.length
                && "100%".equals(progressText(shadowOf(nm).getNotification(0).contentView.apply(main, new FrameLayout(main)))));
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // The progress notification is built on the app_update_progress layout.
        assertEquals(R.layout.app_update_progress, shadowOf(nm).getNotification(0).contentView.getLayoutId());
    }

    /**
     * Reads textView1 of the inflated progress layout, where the percentage is shown.
     */
    private static String progressText(View progress) {
        return ((TextView) progress.findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * Reads a whole URL stream into memory in 8 KB chunks. The loop ends when read returns -1, and
     * try-with-resources closes the stream even if a read fails.
     */
    private static byte[] read(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        logIn("13800001205", "pass1205");
        // The version reply is detected by a log line under tag shamesi that starts with a fixed
        // prefix. Once it arrives, idling the looper lets any dialog that the reply posts appear
        // before the assertion that none did.
        waitFor("version reply", () -> ShadowLog.getLogsForTag("shamesi").stream()
                .anyMatch(l -> l.msg.startsWith("-----8888899999UUUUUUU00000")));
        shadowOf(Looper.getMainLooper()).idle();
        // A null latest dialog means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileLoadsAndSavesWithTheBirthdayPicker() throws Exception {
        MainActivity main = logIn("13800001206", "pass1206");
        // The server-side user is edited after login but before the profile page opens, so the
        // values the page shows must come from a fetch made when it opens.
        Accounts.User user = server.accounts.byPhone("13800001206");
        user.address = "北京市朝阳区";
        user.age = "70";
        user.birthday = "1955-03-01";
        OnerActivity oner = meRow(main, R.id.me_oner, OnerActivity.class);
        waitFor("profile", () -> "北京市朝阳区".equals(text(oner, R.id.editText_phones5)));
        assertEquals("1955-03-01", text(oner, R.id.text_phones_eds2));
        assertEquals("70", text(oner, R.id.editText_phones_eds1));

        click(oner, R.id.text_phones_eds2);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        // DatePicker months are zero-based, so updateDate(1954, 4, 6) selects 6 May and the field
        // must read 1954-05-06.
        date.updateDate(1954, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1954-05-06", text(oner, R.id.text_phones_eds2));

        // The age is typed with surrounding spaces, and after saving the field reads 71 without
        // them.
        type(oner, R.id.editText_phones_eds1, " 71 ");
        type(oner, R.id.editText_phones_eds3, "李四");
        click(oner, R.id.button_al_als_es_button);
        waitForToast("修改成功");
        assertEquals("71", text(oner, R.id.editText_phones_eds1));
        // The save is confirmed on the server record: the picked birthday and the new name are
        // stored there.
        assertEquals("1954-05-06", user.birthday);
        assertEquals("李四", user.uname);
    }

    /**
     * Searches the dialog's view tree depth-first and returns the first DatePicker found, or null
     * if there is none.
     */
    private static DatePicker findDatePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker d = findDatePicker(((ViewGroup) v).getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    @Test
    public void qqSignInWithoutQQAppStaysOnTheForm() {
        Loginactivity login = launch();
        click(login, R.id.btn_qq_logins);
        // With no QQ app present, the sign-in logs error code -1 under ViseLog. It shows no toast,
        // starts nothing and leaves the form open.
        assertTrue(ShadowLog.getLogsForTag("ViseLog").stream().anyMatch(l -> l.msg.startsWith("onError:code:-1")));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatSignInWithoutWeChatAppOnlyShowsTheTap() {
        Loginactivity login = launch();
        click(login, R.id.btn_wx_logins);
        // Without WeChat, the button only shows a toast confirming the tap and starts nothing.
        assertEquals("点击了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = logIn("13800001207", "pass1207");
        // One ACTION_DOWN Back event is enough to trigger the handler. The first press only warns
        // with a toast and keeps main open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        final int[] exitStatus = {-1};
        // A temporary SecurityManager records the System.exit status and refuses the exit by
        // throwing, so the second Back can be observed without stopping the test JVM.
        // checkPermission is a no-op so that no other operation is blocked.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit refused in test");
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("second Back did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Restoring the previous manager in finally stops later tests from having their exits
            // refused.
            System.setSecurityManager(before);
        }
        // Status 0 together with a finishing activity shows that the second Back both finished
        // main and called System.exit(0).
        assertEquals(0, exitStatus[0]);
        assertTrue(main.isFinishing());
    }

    @Test
    public void diseaseReportTabsSwitchTheirPages() throws Exception {
        MainActivity main = logIn("13800001208", "pass1208");
        DiseaseActivity disease = meRow(main, R.id.me_disease, DiseaseActivity.class);
        // MonthFragment is the default page. rl_hand, rl_hands and rl_online switch to Week, Tay
        // and Month, and each shows its own handviews marker while hiding the previous one.
        assertEquals(MonthFragment.class, shown(disease, R.id.fl_container));
        click(disease, R.id.rl_hand);
        assertEquals(WeekFragment.class, shown(disease, R.id.fl_container));
        assertEquals(View.VISIBLE, disease.findViewById(R.id.handviews2).getVisibility());
        click(disease, R.id.rl_hands);
        assertEquals(TayFragment.class, shown(disease, R.id.fl_container));
        assertEquals(View.VISIBLE, disease.findViewById(R.id.handviews3).getVisibility());
        assertEquals(View.GONE, disease.findViewById(R.id.handviews2).getVisibility());
        click(disease, R.id.rl_online);
        assertEquals(MonthFragment.class, shown(disease, R.id.fl_container));
        assertEquals(View.GONE, disease.findViewById(R.id.handviews3).getVisibility());
    }

    @Test
    public void staticInfoPagesOpenFromTheMeTabAndClose() throws Exception {
        MainActivity main = logIn("13800001209", "pass1209");
        // Each row gives the Me-tab row id, the activity it opens and that activity's back button
        // id; the back button ids differ between pages.
        Object[][] pages = {
                {R.id.me_cpse, CpseActivity.class, R.id.back_backs_ed},
                {R.id.me_jqr, JQRActivity.class, R.id.back_espss},
                {R.id.me_jz, JZActivity.class, R.id.back_espss},
                {R.id.me_jy, JyActivity.class, R.id.back_esps},
                {R.id.me_kx, KXActivity.class, R.id.back_espss},
                {R.id.me_rg, RGActivity.class, R.id.back_espss},
                {R.id.me_siyi, SiYiActivity.class, R.id.back_esps},
                {R.id.me_sos, SoSActivity.class, R.id.back_esps},
        };
        for (Object[] p : pages) {
            // The unchecked cast is needed because the table stores the Class objects as Object.
            @SuppressWarnings("unchecked")
            Activity page = meRow(main, (Integer) p[0], (Class<? extends Activity>) p[1]);
            click(page, (Integer) p[2]);
            assertTrue(page.getClass().getSimpleName(), page.isFinishing());
        }
    }

    @Test
    public void changingThePasswordSetsItForTheUsersPhone() throws Exception {
        MainActivity main = logIn("13800001210", "pass1210");
        View me = tab(main, R.id.rl_me);
        // The password page is opened only once the Me tab shows the logged-in phone.
        waitFor("user's phone", () -> "13800001210".equals(((TextView) me.findViewById(R.id.me_userphone)).getText().toString()));
        click(me, R.id.me_find);
        FindActivity find = next(main, FindActivity.class);

        // An empty pair of fields, then a mismatched pair, are each refused with their own toast.
        click(find, R.id.tv_bindbtn);
        assertEquals("您输入的密码不能为空", ShadowToast.getTextOfLatestToast());
        type(find, R.id.editText_hean_ep, "newpass1");
        type(find, R.id.editText_hean_eps, "newpass2");
        click(find, R.id.tv_bindbtn);
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());

        type(find, R.id.editText_hean_eps, "newpass1");
        click(find, R.id.tv_bindbtn);
        // Matching passwords bring a success toast and a return to Loginactivity, and the server
        // stores the new password for that phone.
        waitForToast("密码设置成功，请登录");
        next(find, Loginactivity.class);
        assertEquals("newpass1", server.accounts.byPhone("13800001210").password);
    }

    @Test
    public void equipmentPasswordFormIsRefusedByTheServer() throws Exception {
        MainActivity main = logIn("13800001211", "pass1211");
        EquipmentActivity form = meRow(main, R.id.me_equipment, EquipmentActivity.class);
        type(form, R.id.editText_hahes, "abc");
        type(form, R.id.editText_hahe, "abd");
        // Mismatched entries are refused before the matching case is tried.
        click(form, R.id.button_al_als);
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());

        // With matching entries the server refuses the change. The failure toast shows, no success
        // toast ever appears, and the stored password stays as it was at login.
        type(form, R.id.editText_hahe, "abc");
        click(form, R.id.button_al_als);
        waitForToast("注册失败");
        assertFalse(ShadowToast.showedToast("注册成功"));
        assertEquals("pass1211", server.accounts.byPhone("13800001211").password);
    }

    @Test
    public void sosLongPressPlaysTheAlarmAndVibrates() throws Exception {
        MainActivity main = logIn("13800001212", "pass1212");
        PageActivity page = meRow(main, R.id.me_shpe, PageActivity.class);
        // PageActivity places ShpeFragment directly in android.R.id.content.
        ShpeFragment sos = (ShpeFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        sos.getView().findViewById(R.id.sostv3).performLongClick();
        // soundPool is private, so reflection reaches it in order to ask its shadow whether
        // alertmp3 was played.
        Field pool = ShpeFragment.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(sos)).wasResourcePlayed(R.raw.alertmp3));
        Vibrator vibrator = (Vibrator) page.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator patterns start with a delay and then alternate on and off. Here that means wait
        // 100 ms, vibrate 3000, pause 500, vibrate 2500.
        assertArrayEquals(new long[]{100, 3000, 500, 2500}, shadowOf(vibrator).getPattern());
    }
}
