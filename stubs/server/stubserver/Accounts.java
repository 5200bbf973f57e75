/*
 * Keeps accounts and one-time codes in memory maps and registers its handlers with the ApiServer
 * in the constructor; each handler takes the posted parameters and returns a status/message map
 * that the server turns into JSON. Registration, password reset and phone change each need a code
 * issued for the same phone by getCode.do (unregistered phones only) or upCode.do (registered
 * phones only). useCode removes a matching, unexpired code, so a code works once, while a wrong or
 * expired attempt leaves it stored until a new code replaces it. Users are found by id through the
 * map and by phone with a linear scan, and ids come from a counter starting at 1. The version
 * endpoint offers a small zip built once at startup and served by the ApiServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Part of the stand-in backend: accounts, verification codes, passwords, names, profile, app version. */
public class Accounts {

    public static class User {
        public String id;
        public String phone;
        public String password;
        public String name;
        /** SMS warning notices unsubscribed (noteUpdate.do is "tuiding"): "1" off, "0" on; the settings switch shows off for "1". */
        public String note = "0";
        public String birthday, uphone, idNumber, address, age, sex, uname;
    }

    private static class Code {
        String value;
        long expires;
    }

    private static final long CODE_LIFE = 5 * 60 * 1000L;

    private final ApiServer server;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Random random = new Random();
    private String version = "1.0";
    private final String packageUrl;

    Accounts(ApiServer server) {
        this.server = server;
        packageUrl = server.serve("download/app.apk", "application/vnd.android.package-archive", pack());
        server.on("app/login.do", this::login);
        server.on("app/register.do", this::register);
        server.on("app/getCode.do", this::getCode);
        server.on("app/upCode.do", this::upCode);
        server.on("sail/uppass.do", this::uppass);
        server.on("app/updatepw.do", this::updatepw);
        server.on("app/updateAt.do", this::updateAt);
        server.on("app/updateName.do", this::updateName);
        server.on("app/noteUpdate.do", this::noteUpdate);
        server.on("sail/my.do", this::my);
        server.on("app/smain.do", this::smain);
        server.on("app/userMsg.do", this::userMsg);
        server.on("app/getversion.do", this::getversion);
    }

    public User byId(String id) {
        return id == null ? null : users.get(id);
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** Creates an account; its display name starts as the phone number. */
    public User add(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextId.getAndIncrement());
        u.phone = phone;
        u.password = password;
        u.name = phone;
        users.put(u.id, u);
        return u;
    }

    /** The last code issued for a phone (also printed on the console), or null. */
    public String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.value;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** A JSON reply object with status and message. */
    static Map<String, Object> reply(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    private void issueCode(String phone) {
        Code c = new Code();
        c.value = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_LIFE;
        codes.put(phone, c);
        System.out.println("code for " + phone + ": " + c.value);
    }

    /** "1" if the code is the one issued for the phone (it is used up), "3" if wrong, "4" if expired. */
    private String useCode(String phone, String captcha) {
        Code c = codes.get(phone);
        if (c == null || !c.value.equals(captcha)) return "3";
        if (c.expires < System.currentTimeMillis()) return "4";
        codes.remove(phone);
        return "1";
    }

    private static String codeMessage(String state) {
        return state.equals("3") ? "验证码错误" : "验证码已过期，请重新获取";
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1[0-9]{10}");
    }

    Object login(Map<String, String> p) {
        String phone = p.get("account"), password = p.get("password");
        if (phone == null || password == null) return reply("0", "请输入手机号和密码");
        User u = byPhone(phone);
        if (u == null) return reply("0", "该手机号未注册");
        if (!u.password.equals(password)) return reply("0", "密码错误");
        Map<String, Object> r = reply("1", "登录成功");
        r.put("user_id", u.id);
        r.put("note", u.note);
        return r;
    }

    Object register(Map<String, String> p) {
        String phone = p.get("account"), captcha = p.get("captcha"), password = p.get("password");
        if (phone == null || captcha == null || password == null) return reply("0", "请填写手机号、验证码和密码");
        if (byPhone(phone) != null) return reply("2", "该手机号已注册");
        String state = useCode(phone, captcha);
        if (!state.equals("1")) return reply(state, codeMessage(state));
        Map<String, Object> r = reply("1", "注册成功");
        r.put("user_id", add(phone, password).id);
        return r;
    }

    Object getCode(Map<String, String> p) {
        String phone = p.get("account");
        if (!isPhone(phone)) return reply("0", "请输入正确的手机号");
        if (byPhone(phone) != null) return reply("0", "该手机号已注册");
        issueCode(phone);
        return reply("1", "验证码已发送");
    }

    Object upCode(Map<String, String> p) {
        String phone = p.get("account");
        if (!isPhone(phone)) return reply("0", "请输入正确的手机号");
        if (byPhone(phone) == null) return reply("0", "该手机号未注册");
        issueCode(phone);
        return reply("1", "验证码已发送");
    }

    Object uppass(Map<String, String> p) {
        String phone = p.get("account"), captcha = p.get("captcha"), password = p.get("password");
        if (phone == null || captcha == null || password == null) return reply("0", "请填写手机号、验证码和新密码");
        User u = byPhone(phone);
        if (u == null) return reply("0", "该手机号未注册");
        String state = useCode(phone, captcha);
        if (!state.equals("1")) return reply("0", codeMessage(state));
        u.password = password;
        return reply("1", "密码修改成功");
    }

    Object updatepw(Map<String, String> p) {
        User u = byPhone(p.get("account"));
        if (u == null) return reply("0", "该手机号未注册");
        if (p.get("password") == null) return reply("0", "请输入密码");
        u.password = p.get("password");
        return reply("1", "密码设置成功，请登录");
    }

    Object updateAt(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        String phone = p.get("account"), captcha = p.get("captcha");
        if (u == null) return reply("0", "用户不存在");
        if (phone == null || captcha == null) return reply("0", "请填写手机号和验证码");
        if (byPhone(phone) != null) return reply("0", "该手机号已注册");
        String state = useCode(phone, captcha);
        if (!state.equals("1")) return reply("0", codeMessage(state));
        u.phone = phone;
        return reply("1", "手机号修改成功");
    }

    Object updateName(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        if (u == null) return reply("0", "用户不存在");
        if (p.get("name") == null) return reply("0", "请输入名称");
        u.name = p.get("name");
        return reply("1", "修改成功");
    }

    Object noteUpdate(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        if (u == null) return reply("0", "用户不存在");
        if ("1".equals(p.get("juage"))) {
            u.note = "0";
            return reply("1", "已开启短信通知");
        }
        if ("0".equals(p.get("juage"))) {
            u.note = "1";
            return reply("2", "已关闭短信通知");
        }
        return reply("0", "参数错误");
    }

    Object my(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        if (u == null) return reply("0", "用户不存在");
        Map<String, Object> r = reply("1", "");
        r.put("user_id", u.id);
        r.put("name", u.name);
        r.put("uphone", u.phone);
        return r;
    }

    private Map<String, Object> profile(User u, String message) {
        Map<String, Object> r = reply("1", message);
        r.put("birthday", u.birthday);
        r.put("uphone", u.uphone);
        r.put("id", u.idNumber);
        r.put("address", u.address);
        r.put("age", u.age);
        r.put("name", u.name);
        r.put("sex", u.sex);
        r.put("uname", u.uname);
        return r;
    }

    Object smain(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        return u == null ? reply("0", "用户不存在") : profile(u, "");
    }

    Object userMsg(Map<String, String> p) {
        User u = byId(p.get("user_id"));
        if (u == null) return reply("0", "用户不存在");
        if (p.get("name") != null) u.name = p.get("name");
        u.birthday = p.get("birthday");
        u.uphone = p.get("uphone");
        u.idNumber = p.get("id");
        u.address = p.get("address");
        u.age = p.get("age");
        u.sex = p.get("sex");
        u.uname = p.get("uname");
        return profile(u, "修改成功");
    }

    Object getversion(Map<String, String> p) {
        Map<String, Object> r = reply("1", "");
        r.put("version", version);
        r.put("url", packageUrl);
        return r;
    }

    /** The package offered for download: a small zip, as an Android package is. */
    private static byte[] pack() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Update package of the stand-in backend.\n".getBytes("UTF-8"));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
