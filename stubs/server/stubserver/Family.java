/*
 * Keeps three in-memory lists (authorized-account links, care relations and feedback) and
 * registers handlers with the ApiServer that read and change them, finding the caller by user_id
 * through Accounts. Each care relation is stored once, with a watcher and a watched user. The
 * paired endpoints pass a boolean that says from which side the caller sees the relation, so
 * adding, listing, renaming or removing from either list reaches the same record. Each side's
 * remark falls back to the other user's name when it is unset. counts tallies both sides in one
 * pass. visit finds the relation only from the watcher's side and raises its visit count and time.
 * sail/addmin.do also takes feedback, and which one it does depends on the parameter names posted.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Accounts.reply;

/** Part of the stand-in backend: authorized accounts, the care circle and feedback. */
public class Family {

    /** An account a user has added to their authorized accounts, with a remark name. */
    private static class Link {
        Accounts.User owner, other;
        String rname;
    }

    /** A care relation: watcher looks after watched; each side keeps its own remark for the other. */
    private static class Care {
        Accounts.User watcher, watched;
        String watcherRemark, watchedRemark, vtime;
        int visits;
    }

    public static class Feedback {
        public String userId, message, time;
    }

    private final ApiServer server;
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final List<Care> cares = new CopyOnWriteArrayList<>();
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();

    Family(ApiServer server) {
        this.server = server;
        server.on("app/insertRelation.do", this::insertRelation);
        server.on("app/userList.do", this::userList);
        server.on("app/deleteRelation.do", this::deleteRelation);
        server.on("app/updateRelation.do", this::updateRelation);
        server.on("sail/it.do", this::counts);
        // List A (我的): people who look after the caller. List B (你的): people the caller looks after.
        server.on("sail/inmel.do", p -> list(p, false));
        server.on("sail/minlt.do", p -> list(p, true));
        server.on("sail/addinm.do", p -> add(p, false));
        server.on("sail/addmin.do", this::addOrFeedback);
        server.on("sail/inmm.do", p -> detail(p, false));
        server.on("sail/sltmin.do", p -> detail(p, true));
        server.on("sail/uimm.do", p -> rename(p, false));
        server.on("sail/upmin.do", p -> rename(p, true));
        server.on("sail/dimm.do", p -> remove(p, false));
        server.on("sail/dmein.do", p -> remove(p, true));
        server.on("sail/vstin.do", this::visit);
    }

    private Accounts.User user(Map<String, String> p) {
        return server.accounts.byId(p.get("user_id"));
    }

    private Link link(Accounts.User owner, String otherId) {
        for (Link l : links) if (l.owner == owner && l.other.id.equals(otherId)) return l;
        return null;
    }

    Object insertRelation(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "用户不存在");
        String phone = p.get("phone") == null ? null : p.get("phone").trim();
        if (phone == null || phone.isEmpty()) return reply("0", "请输入手机号");
        Accounts.User other = server.accounts.byPhone(phone);
        if (other == null) return reply("2", "该手机号未注册");
        if (other == u) return reply("3", "不能添加自己");
        if (link(u, other.id) != null) return reply("4", "已添加过该用户");
        Link l = new Link();
        l.owner = u;
        l.other = other;
        l.rname = p.get("rname");
        links.add(l);
        return reply("1", "添加成功");
    }

    Object userList(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "用户不存在");
        List<Map<String, String>> data = new ArrayList<>();
        for (Link l : links) {
            if (l.owner != u) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("acount", l.other.phone);
            row.put("name", l.rname != null ? l.rname : l.other.name);
            row.put("ur_id", l.other.id);
            data.add(row);
        }
        Map<String, Object> r = reply("1", "");
        r.put("data", data);
        return r;
    }

    Object deleteRelation(Map<String, String> p) {
        Link l = link(user(p), p.get("ur_id"));
        if (l == null) return reply("0", "删除失败");
        links.remove(l);
        return reply("1", "删除成功");
    }

    Object updateRelation(Map<String, String> p) {
        Link l = link(user(p), p.get("r_id"));
        if (l == null) return reply("0", "修改失败");
        if (p.get("rname") == null) return reply("0", "请输入备注");
        l.rname = p.get("rname");
        return reply("1", "修改成功");
    }

    /** The relation between the caller u and the person rid, seen from the caller as watcher (list B) or as watched (list A). */
    private Care care(Accounts.User u, String rid, boolean watching) {
        for (Care c : cares) {
            if (watching ? c.watcher == u && c.watched.id.equals(rid) : c.watched == u && c.watcher.id.equals(rid)) return c;
        }
        return null;
    }

    private static Accounts.User other(Care c, boolean watching) {
        return watching ? c.watched : c.watcher;
    }

    private static String remark(Care c, boolean watching) {
        String r = watching ? c.watcherRemark : c.watchedRemark;
        return r != null ? r : other(c, watching).name;
    }

    Object counts(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "用户不存在");
        int left = 0, right = 0;
        for (Care c : cares) {
            if (c.watched == u) left++;
            if (c.watcher == u) right++;
        }
        Map<String, Object> r = reply("1", "");
        r.put("left", String.valueOf(left));
        r.put("right", String.valueOf(right));
        return r;
    }

    Object list(Map<String, String> p, boolean watching) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "用户不存在");
        List<Map<String, String>> data = new ArrayList<>();
        for (Care c : cares) {
            if ((watching ? c.watcher : c.watched) != u) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("remark", remark(c, watching));
            row.put("phone", other(c, watching).phone);
            row.put("vtime", c.vtime != null ? c.vtime : "暂无");
            row.put("rnum", String.valueOf(c.visits));
            row.put("rid", other(c, watching).id);
            data.add(row);
        }
        Map<String, Object> r = reply("1", "");
        r.put("data", data);
        return r;
    }

    /** sail/addmin.do both adds a person to list B (account, remark) and takes feedback (message), told apart by the names posted. */
    Object addOrFeedback(Map<String, String> p) {
        if (p.containsKey("account") || p.containsKey("remark")) return add(p, true);
        if (p.get("message") == null) return reply("0", "请输入内容");
        if (user(p) == null) return reply("0", "请先登录");
        Feedback f = new Feedback();
        f.userId = p.get("user_id");
        f.message = p.get("message");
        f.time = now();
        feedback.add(f);
        return reply("1", "感谢您的反馈");
    }

    Object add(Map<String, String> p, boolean watching) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "用户不存在");
        String phone = p.get("account") == null ? null : p.get("account").trim();
        if (phone == null || phone.isEmpty()) return reply("0", "请输入手机号");
        Accounts.User other = server.accounts.byPhone(phone);
        if (other == null) return reply("0", "该手机号未注册");
        if (other == u) return reply("0", "不能添加自己");
        if (care(u, other.id, watching) != null) return reply("2", "已添加过该用户");
        Care c = new Care();
        c.watcher = watching ? u : other;
        c.watched = watching ? other : u;
        if (watching) c.watcherRemark = p.get("remark");
        else c.watchedRemark = p.get("remark");
        cares.add(c);
        return reply("1", "添加成功");
    }

    Object detail(Map<String, String> p, boolean watching) {
        Care c = care(user(p), p.get("rid"), watching);
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> r = c == null ? reply("0", "该关系不存在") : reply("1", "");
        if (c != null) {
            data.put("rid", other(c, watching).id);
            data.put("remark", remark(c, watching));
            data.put("account", other(c, watching).phone);
        }
        r.put("data", data);
        return r;
    }

    Object rename(Map<String, String> p, boolean watching) {
        Care c = care(user(p), p.get("rid"), watching);
        if (c == null) return reply("0", "该关系不存在");
        if (p.get("remark") == null) return reply("0", "请输入备注");
        if (watching) c.watcherRemark = p.get("remark");
        else c.watchedRemark = p.get("remark");
        return reply("1", "修改成功");
    }

    Object remove(Map<String, String> p, boolean watching) {
        Care c = care(user(p), p.get("rid"), watching);
        if (c == null) return reply("0", "删除失败");
        cares.remove(c);
        return reply("1", "删除成功");
    }

    Object visit(Map<String, String> p) {
        Care c = care(user(p), p.get("rid"), true);
        if (c == null) return reply("0", "该关系不存在");
        c.visits++;
        c.vtime = now();
        return reply("1", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
