/* Part of the backend replacement: warnings raised from the bed-monitor readings, their seen and deleted state, and the warning endpoints. */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Health.MIN;
import static stubserver.Health.map;
import static stubserver.Health.ms;
import static stubserver.Accounts.reply;

/**
 * A warning is one episode of consecutive minutes (a missing minute ends it) that meet a rule,
 * checked on in-bed minutes (kinds as the app labels them):
 * 1 heart rate below 40 (value: lowest rate);
 * 2 breathing above 30 (value: highest rate);
 * 3 movement of 90 or more (value: highest movement);
 * 4 blood pressure: heart above 120 or the estimate out of range, see Health (value: highest estimate "sys/dia");
 * 6 apnea-like breathing below 8 (value: seconds);
 * 7 out of bed for 10 minutes or more after leaving the bed between 00:00 and 05:00 (value: minutes).
 * Warnings are worked out from the stored readings on each request; a warning's id is its start
 * minute and kind, so its seen and deleted marks hold while the episode grows.
 */
public class Warnings {

    static final String[] NAMES = {"", "心率异常", "呼吸异常", "体动异常", "血压大数据异常", "", "呼吸大数据异常", "离床"};

    public static class Warning {
        public final String id;
        public final int type;
        public final long start, end;   // end: the minute after the episode's last minute
        public final String value;

        Warning(int type, long start, long end, String value) {
            this.id = String.valueOf(start / MIN * 10 + type);
            this.type = type;
            this.start = start;
            this.end = end;
            this.value = value;
        }
    }

    private final ApiServer server;
    private final Map<String, Set<String>> seen = new ConcurrentHashMap<>(), deleted = new ConcurrentHashMap<>();
    private final Map<String, String> detailType = new ConcurrentHashMap<>();   // the kind each user's detail list last showed

    public Warnings(ApiServer server) {
        this.server = server;
        server.on("app/getHealthGrade.do", p -> {
            int unseen = 0;
            String user = p.get("user_id");
            if (user != null) for (Warning w : list(user)) if (!marks(seen, user).contains(w.id)) unseen++;
            return map("status", "1", "wnum", String.valueOf(unseen));
        });
        server.on("sail/nwarn.do", this::days);
        server.on("sail/warn.do", p -> person(p.get("user_id")));
        server.on("app/newWarn.do", p -> person(p.get("user_id")));
        server.on("sail/hiswarn.do", p -> history(p.get("user_id"), p.get("type"), p.get("page"), 10));
        server.on("app/newWarnDetail.do", p -> {
            if (p.get("user_id") != null && p.get("type") != null) detailType.put(p.get("user_id"), p.get("type"));
            return history(p.get("user_id"), p.get("type"), null, Integer.MAX_VALUE);
        });
        // deleteList: the selected rows' times as the detail list shows them, e.g. "[2024-05-01 08:30, ...]";
        // the user's warnings of the kind that list showed that began in those minutes are deleted.
        server.on("app/deleteWarnAnd.do", p -> {
            String user = p.get("user_id"), list = p.get("deleteList");
            if (user == null || list == null) return reply("0", "缺少参数");
            Set<String> times = new java.util.HashSet<>();
            for (Matcher m = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}").matcher(list); m.find(); ) times.add(m.group());
            String type = detailType.get(user);
            int n = 0;
            for (Warning w : list(user)) {
                if ((type == null || type.equals(String.valueOf(w.type))) && times.contains(Health.format(w.start, Health.DAY_HM))) {
                    marks(deleted, user).add(w.id);
                    n++;
                }
            }
            return n == 0 ? reply("2", "未找到预警") : reply("1", "已删除" + n + "条预警");
        });
    }

    /** The user's warnings, oldest first, without the deleted ones. */
    public List<Warning> list(String user) {
        List<Warning> out = new ArrayList<>();
        if (user == null) return out;
        NavigableMap<Long, Health.Reading> rs = server.health.readings(user);
        Episode[] open = new Episode[8];
        Health.Reading prev = null;
        boolean left = false;   // the current out-of-bed run began by leaving the bed
        for (Health.Reading r : rs.values()) {
            boolean next = prev != null && r.time - prev.time <= MIN;
            if (!next) left = false;
            else if (prev.inBed && !r.inBed) left = true;
            for (int type = 1; type < 8; type++) {
                if (type == 5) continue;
                Integer v = value(type, r, left);
                if (v != null && open[type] != null && next) {
                    open[type].add(r, v, type);
                } else {
                    close(open[type], out);
                    open[type] = v == null ? null : new Episode(type, r, v);
                }
            }
            prev = r;
        }
        for (Episode e : open) close(e, out);
        Set<String> gone = marks(deleted, user);
        List<Warning> kept = new ArrayList<>();
        for (Warning w : out) if (!gone.contains(w.id)) kept.add(w);
        Collections.sort(kept, (a, b) -> Long.compare(a.start, b.start));
        return kept;
    }

    /** The minute's value for a kind, or null if the minute does not meet its rule. */
    private static Integer value(int type, Health.Reading r, boolean left) {
        if (type == 7) return !r.inBed && left ? 0 : null;
        if (!r.body()) return null;
        switch (type) {
            case 1: return r.heart < 40 ? r.heart : null;
            case 2: return r.breath > 30 ? r.breath : null;
            case 3: return r.move >= 90 ? r.move : null;
            case 4: return Health.pressureOut(r) ? Health.systolic(r) * 1000 + Health.diastolic(r) : null;
            default: return r.breath < 8 ? r.breath : null;
        }
    }

    private static class Episode {
        final int type;
        final long start;
        long end;
        int peak, startHour;

        Episode(int type, Health.Reading r, int v) {
            this.type = type;
            start = r.time;
            end = r.time + MIN;
            peak = v;
            startHour = Health.at(r.time).getHour();
        }

        void add(Health.Reading r, int v, int type) {
            end = r.time + MIN;
            if (type == 1 ? v < peak : v > peak) peak = v;
        }
    }

    private static void close(Episode e, List<Warning> out) {
        if (e == null) return;
        int minutes = (int) ((e.end - e.start) / MIN);
        String value;
        if (e.type == 7) {
            if (minutes < 10 || e.startHour >= 5) return;
            value = String.valueOf(minutes);
        } else if (e.type == 6) {
            value = String.valueOf(minutes * 60);
        } else if (e.type == 4) {
            value = e.peak / 1000 + "/" + e.peak % 1000;
        } else {
            value = String.valueOf(e.peak);
        }
        out.add(new Warning(e.type, e.start, e.end, value));
    }

    private static Set<String> marks(Map<String, Set<String>> all, String user) {
        return all.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
    }

    /**
     * Warning days: the last 7 days (today first), or the posted day (yyyy-M-d; none if time is not
     * a date). pct = 10 per warning of the day, at most 100; msg is one line counting each kind.
     * The warnings listed are marked seen.
     */
    private Object days(Map<String, String> p) {
        String user = p.get("user_id");
        if (user == null) return reply("0", "缺少用户");
        List<LocalDate> dates = new ArrayList<>();
        String time = p.get("time");
        LocalDate picked = null;
        try {
            picked = LocalDate.parse(time.trim(), Health.ANY_DAY);
        } catch (Exception ignored) {
        }
        if (picked != null) dates.add(picked);
        else if (time == null) for (int i = 0; i < 7; i++) dates.add(LocalDate.now(Health.ZONE).minusDays(i));
        List<Warning> all = list(user);
        List<Object> data = new ArrayList<>();
        for (LocalDate d : dates) {
            long from = ms(d.atStartOfDay()), to = ms(d.plusDays(1).atStartOfDay());
            int[] count = new int[8];
            int n = 0;
            for (Warning w : all) {
                if (w.start < from || w.start >= to) continue;
                count[w.type]++;
                n++;
                marks(seen, user).add(w.id);
            }
            StringBuilder inf = new StringBuilder();
            for (int t = 1; t < 8; t++) if (count[t] > 0) inf.append(inf.length() > 0 ? "，" : "").append(NAMES[t]).append(" ").append(count[t]).append("次");
            List<Object> msg = new ArrayList<>();
            msg.add(map("inf", n == 0 ? "未发现异常" : inf.toString()));
            data.add(map("day", d.format(Health.DAY), "pct", String.valueOf(Math.min(100, 10 * n)), "msg", msg));
        }
        return map("status", "1", "data", data);
    }

    /** The person with the kinds of warning of the last 7 days, up to 3 latest lines per kind. */
    private Object person(String user) {
        if (user == null) return reply("0", "缺少用户");
        long from = ms(LocalDate.now(Health.ZONE).minusDays(6).atStartOfDay());
        Map<Integer, List<Object>> byType = new LinkedHashMap<>();
        List<Warning> all = list(user);
        for (int i = all.size() - 1; i >= 0; i--) {
            Warning w = all.get(i);
            if (w.start < from) break;
            List<Object> lines = byType.computeIfAbsent(w.type, k -> new ArrayList<>());
            if (lines.size() < 3) lines.add(map("v1", Health.format(w.start, Health.DAY_HM) + " " + w.value + unit(w.type)));
        }
        List<Object> ill = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byType.entrySet()) ill.add(map("illname", NAMES[e.getKey()], "illvalue", e.getValue()));
        Accounts.User u = server.accounts.byId(user);
        Map<String, Object> person = map("id", user, "name", u == null ? null : u.name, "phone", u == null ? null : u.phone, "ill", ill);
        List<Object> data = new ArrayList<>();
        data.add(person);
        return map("status", "1", "data", data);
    }

    private static String unit(int type) {
        return type == 6 ? "秒" : type == 7 ? "分钟" : type == 4 ? "" : type == 3 ? "" : "次/分";
    }

    /** Warnings of one kind, newest first, a page at a time (pages from 0); the ones shown are marked seen. */
    private Object history(String user, String type, String page, int size) {
        if (user == null || type == null) return reply("0", "缺少用户或类型");
        int p = 0;
        try {
            p = Math.max(0, Integer.parseInt(page));
        } catch (Exception ignored) {
        }
        List<Warning> all = list(user);
        List<Object> data = new ArrayList<>();
        int skip = p * size;
        for (int i = all.size() - 1; i >= 0 && data.size() < size; i--) {
            Warning w = all.get(i);
            if (!String.valueOf(w.type).equals(type) || skip-- > 0) continue;
            data.add(map("id", w.id, "time", Health.format(w.start, Health.DAY_HM), "value", w.value));
            marks(seen, user).add(w.id);
        }
        return map("status", "1", "data", data);
    }
}
