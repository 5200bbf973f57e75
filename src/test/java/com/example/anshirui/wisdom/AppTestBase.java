package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.anshirui.wisdom.activity.CareActivity;
import com.example.anshirui.wisdom.activity.JanHunideActivity;
import com.example.anshirui.wisdom.activity.Loginactivity;
import com.example.anshirui.wisdom.utils.NetworkConnectionsUtils;
import com.example.anshirui.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Starts the backend replacement in-process and points the app's backend address at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from background threads through Handlers. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean ok;
            try {
                ok = condition.call();
            } catch (NullPointerException e) {
                ok = false;
            }
            if (Boolean.TRUE.equals(ok)) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time, so that replies arriving meanwhile are handled. */
    protected static void runLooperFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while: long enough for a reply that is to show nothing to arrive and be handled. */
    protected static void letReplyLand() throws InterruptedException {
        runLooperFor(1500);
    }

    /** A reply of the server's own shape, written as JSON (single quotes allowed). */
    protected static Object json(String text) {
        return new Gson().fromJson(text, Object.class);
    }

    protected void waitForToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's start: the launcher activity. */
    protected Loginactivity launch() {
        return Robolectric.buildActivity(Loginactivity.class).setup().get();
    }

    /** Starts the activity that the given one asked for, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T waitForNext(Activity from, Class<T> type) throws Exception {
        waitFor(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Registers an account on the server and logs in with it through the login form; returns the main screen. */
    protected MainActivity logIn(String phone, String password) throws Exception {
        server.accounts.add(phone, password);
        Loginactivity login = launch();
        type(login, R.id.et_user, phone);
        type(login, R.id.et_pwd, password);
        ((android.widget.CheckBox) login.findViewById(R.id.text_colros_eprs)).setChecked(true);
        click(login, R.id.button_textview);
        return waitForNext(login, MainActivity.class);
    }

    /** Adds the relative to the care circle of the given account; returns the relative's page, opened from that circle. */
    protected JanHunideActivity relative(MainActivity main, String phone, String relative) throws Exception {
        String me = server.accounts.byPhone(phone).id;
        assertTrue(OkHttpClientManager.postAsString(NetworkConnectionsUtils.tianjiadaa, new OkHttpClientManager.Param("user_id", me),
                new OkHttpClientManager.Param("account", relative), new OkHttpClientManager.Param("remark", "mom")).contains("\"status\":\"1\""));
        click(main, R.id.relatru_vers);
        CareActivity care = next(main, CareActivity.class);
        click(care, R.id.rl_online_per);
        ListView people = care.findViewById(R.id.listView_han);
        waitFor("people I look after", () -> people.getAdapter().getCount() == 1);
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        JanHunideActivity person = next(care, JanHunideActivity.class);
        waitFor("account", () -> relative.equals(text(person, R.id.dianhua_phone)));
        return person;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first view of the given type in the tree. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static long ms(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The live threads that the given object declared as inner thread classes (of its own or of its inner classes). */
    protected static List<Thread> threadsOf(Object owner) throws IllegalAccessException {
        List<Thread> found = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && inside(t, owner, 3)) found.add(t);
        }
        return found;
    }

    /** Whether the object is the owner, or an inner class instance whose enclosing instances lead to it. */
    private static boolean inside(Object o, Object owner, int depth) throws IllegalAccessException {
        if (o == owner) return true;
        if (o == null || depth == 0) return false;
        for (Field f : o.getClass().getDeclaredFields()) {
            if (f.isSynthetic() && f.getName().startsWith("this$")) {
                f.setAccessible(true);
                if (inside(f.get(o), owner, depth - 1)) return true;
            }
        }
        return false;
    }

    /** The person leaves a screen for good: it pauses, stops and is destroyed. */
    protected static void close(Activity a) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnStop(a);
        instrumentation.callActivityOnDestroy(a);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
