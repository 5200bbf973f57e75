package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import com.example.anshirui.wisdom.activity.GengPhone;
import com.example.anshirui.wisdom.activity.Loginactivity;
import com.example.anshirui.wisdom.activity.NameActivity;
import com.example.anshirui.wisdom.activity.PassWorldActivity;
import com.example.anshirui.wisdom.activity.RegisterActivity;
import com.example.anshirui.wisdom.activity.StettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The account jobs through the app's screens against the backend replacement. */
public class AccountJobsTest extends AppTestBase {

    private void waitForShown(String toast) throws Exception {
        waitFor("toast " + toast, () -> ShadowToast.showedToast(toast));
    }

    private Loginactivity submitLogin(Loginactivity login, String phone, String password) {
        type(login, R.id.et_user, phone);
        type(login, R.id.et_pwd, password);
        ((CheckBox) login.findViewById(R.id.text_colros_eprs)).setChecked(true);
        click(login, R.id.button_textview);
        return login;
    }

    private StettingActivity openSettings(MainActivity main) {
        click(main, R.id.rb_me);
        click(main, R.id.me_setting);
        return next(main, StettingActivity.class);
    }

    @Test
    public void logInChecksThePasswordOnTheServer() throws Exception {
        server.accounts.add("13800000001", "secret1");
        Loginactivity login = submitLogin(launch(), "13800000001", "wrong");
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        submitLogin(login, "13800000001", "secret1");
        waitForNext(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relaunchAfterLoginGoesStraightToMain() throws Exception {
        logIn("13800000002", "secret2");
        Loginactivity again = launch();
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);
    }

    @Test
    public void registerWithTheServersCodeFillsTheLoginForm() throws Exception {
        Loginactivity login = launch();
        click(login, R.id.text2);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.editText_hahe, "13900000003");
        click(reg, R.id.shpe_textview);
        waitForShown("验证码已发送");
        String code = server.accounts.lastCode("13900000003");

        ((CheckBox) reg.findViewById(R.id.text_colros)).setChecked(true);
        type(reg, R.id.editTextgh, "000000".equals(code) ? "111111" : "000000");
        type(reg, R.id.editText_hahes_textview, "pw3");
        type(reg, R.id.editText_hahes_textview_es, "pw3x");
        click(reg, R.id.button_al_als_es_button);
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.editText_hahes_textview_es, "pw3");
        click(reg, R.id.button_al_als_es_button);
        waitForShown("验证码错误");

        type(reg, R.id.editTextgh, code);
        click(reg, R.id.button_al_als_es_button);
        Loginactivity filled = waitForNext(reg, Loginactivity.class);
        assertEquals("13900000003", text(filled, R.id.et_user));
        assertEquals("pw3", text(filled, R.id.et_pwd));
    }

    @Test
    public void registerLeavesABrokenReplyUnhandled() throws Exception {
        server.on("app/getCode.do", p -> new HashMap<>());
        server.serve("app/register.do", "text/html", "<html>502 Bad Gateway</html>".getBytes("UTF-8"));
        Loginactivity login = launch();
        click(login, R.id.text2);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.editText_hahe, "13900000011");
        click(reg, R.id.shpe_textview);
        letReplyLand();

        ((CheckBox) reg.findViewById(R.id.text_colros)).setChecked(true);
        type(reg, R.id.editTextgh, "123456");
        type(reg, R.id.editText_hahes_textview, "pw11");
        type(reg, R.id.editText_hahes_textview_es, "pw11");
        click(reg, R.id.button_al_als_es_button);
        letReplyLand();
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithTheServersCodeThenLogIn() throws Exception {
        server.accounts.add("13800000004", "old4");
        Loginactivity login = launch();
        click(login, R.id.text_1_views);
        PassWorldActivity reset = next(login, PassWorldActivity.class);
        type(reset, R.id.editText_hahe_phone_ed, "13800000004");
        click(reset, R.id.shpe_textview_ep);
        waitForShown("验证码已发送");

        type(reset, R.id.editTextgh_sh, server.accounts.lastCode("13800000004"));
        type(reset, R.id.et_pwds, "new4");
        click(reset, R.id.button_textview_ed);
        waitForShown("密码修改成功");

        waitForNext(submitLogin(launch(), "13800000004", "new4"), MainActivity.class);
    }

    @Test
    public void changePhoneInSettingsWithTheServersCode() throws Exception {
        MainActivity main = logIn("13800000005", "pw5");
        StettingActivity settings = openSettings(main);
        click(settings, R.id.haha_persisd);
        GengPhone geng = next(settings, GengPhone.class);

        click(geng, R.id.shpe_textview);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(geng, R.id.editText_hahe_phone, "13900000005");
        click(geng, R.id.shpe_textview);
        waitForShown("验证码已发送");
        type(geng, R.id.editTextgh_sh, server.accounts.lastCode("13900000005"));
        click(geng, R.id.button_ear);
        waitForShown("手机号修改成功");

        click(main, R.id.rb_me);
        waitFor("new phone in the Me tab", () -> text(main, R.id.me_userphone).equals("13900000005"));
    }

    @Test
    public void changePhoneCodeReplyAfterTheNextTapStillStartsTheSmsStep() throws Exception {
        StettingActivity settings = openSettings(logIn("13800000012", "pw12"));
        click(settings, R.id.haha_persisd);
        GengPhone geng = next(settings, GengPhone.class);
        CountDownLatch held = new CountDownLatch(1);
        server.on("app/getCode.do", p -> {
            held.await(10, TimeUnit.SECONDS);
            Map<String, Object> sent = new HashMap<>();
            sent.put("status", "1");
            sent.put("message", "验证码已发送");
            return sent;
        });
        type(geng, R.id.editText_hahe_phone, "13900000012");
        click(geng, R.id.shpe_textview);
        type(geng, R.id.editTextgh_sh, "123456");
        click(geng, R.id.button_ear);
        held.countDown();
        waitForShown("验证码已发送");
        waitForShown("验证码错误");
    }

    @Test
    public void changeDisplayName() throws Exception {
        MainActivity main = logIn("13800000006", "pw6");
        click(main, R.id.rb_me);
        click(main, R.id.me_name);
        NameActivity name = next(main, NameActivity.class);
        type(name, R.id.edittext_textview, " 王小明 ");
        click(name, R.id.chenggong);
        waitForToast("修改成功");

        click(main, R.id.rb_me);
        waitFor("new name in the Me tab", () -> text(main, R.id.me_username).equals("王小明"));
    }

    @Test
    public void smsNoticeSwitchShowsTheSavedNoteAndPostsChanges() throws Exception {
        server.accounts.add("13800000007", "pw7").note = "1";
        MainActivity main = waitForNext(submitLogin(launch(), "13800000007", "pw7"), MainActivity.class);
        StettingActivity settings = openSettings(main);
        Switch notices = settings.findViewById(R.id.view_tops_ed);
        assertFalse(notices.isChecked());

        notices.performClick();
        waitForToast("已开启短信通知");
        assertEquals("0", server.accounts.byPhone("13800000007").note);

        notices.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notices.isChecked());
        notices.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("已关闭短信通知");
        assertEquals("1", server.accounts.byPhone("13800000007").note);
        assertFalse(((Switch) openSettings(main).findViewById(R.id.view_tops_ed)).isChecked());
    }

    @Test
    public void smsNoticeSwitchWithNoServerShowsNoEarlierReply() throws Exception {
        StettingActivity settings = openSettings(logIn("13800000010", "pw10"));
        Switch notices = settings.findViewById(R.id.view_tops_ed);
        notices.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("已关闭短信通知");
        notices.performClick();
        waitForToast("已开启短信通知");

        server.stop();
        ShadowToast.reset();
        notices.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        letReplyLand();
        notices.performClick();
        letReplyLand();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void versionCheckWithoutAStatusOrAVersionShowsTheServerError() throws Exception {
        server.on("app/getversion.do", p -> new HashMap<>());
        logIn("13800000013", "pw13");
        waitForShown("服务器出现异常");

        ShadowToast.reset();
        Map<String, Object> failed = new HashMap<>();
        failed.put("status", "2");
        server.on("app/getversion.do", p -> failed);
        next(launch(), MainActivity.class);
        waitForShown("服务器出现异常");
    }

    @Test
    public void logOutThenRelaunchShowsLoginForm() throws Exception {
        StettingActivity settings = openSettings(logIn("13800000008", "pw8"));
        click(settings, R.id.button_tun);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.button_tun);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        next(settings, Loginactivity.class);

        Loginactivity again = launch();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.findViewById(R.id.button_textview).getVisibility());
    }
}
