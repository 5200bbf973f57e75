/* Part of the backend replacement: bed-monitor readings (a simulated device per bound number), the health and sleep reports made from them, and device binding. */
package stubserver;

import static stubserver.Accounts.reply;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Rules used for every evaluation (body values are taken from in-bed minutes only):
 * - heart rate normal 50..100 per minute; below 40 or above 120 is abnormal;
 * - breathing normal 12..20 per minute; below 8 is apnea-like, above 30 is too fast;
 * - blood pressure is estimated per minute: systolic = 70 + heart/2 + breath*0.8,
 *   diastolic = 40 + heart*0.35 + breath*0.6; out of range when systolic >= 140, diastolic >= 90 or
 *   systolic < 90; a heart rate above 120 also counts as a blood-pressure finding;
 * - movement per minute 0..100: above 30 = awake, up to 5 = deep sleep, else light sleep; a calm
 *   minute whose heart rate is at least 6 above the night's mean is REM (dream) sleep;
 * - the device is online while the minute of its latest reading began less than 3 minutes ago.
 */
public class Health {

    static final long MIN = 60000L;
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter ANY_DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter DAY_HM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM.dd");
    static final DateTimeFormatter AT_MINUTE = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH时mm分");
    static final DateTimeFormatter AT_HOUR = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH时");
    static final int BACKFILL_DAYS = 8;
    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** One minute of a bed monitor; the body values are 0 while nobody is in bed. */
    public static class Reading {
        public final long time;
        public final int heart, breath, move;
        public final boolean inBed;

        Reading(long time, int heart, int breath, int move, boolean inBed) {
            this.time = time;
            this.heart = heart;
            this.breath = breath;
            this.move = move;
            this.inBed = inBed;
        }

        boolean body() {
            return inBed && heart > 0;
        }
    }

    /** A bed monitor: its number, how it was bound ("data" or "wifi"), its readings by minute. */
    static class Device {
        final String number;
        final NavigableMap<Long, Reading> readings = new ConcurrentSkipListMap<>();
        String kind, user;
        long boundAt, last;
        boolean simulated;

        Device(String number) {
            this.number = number;
        }
    }

    private final ApiServer server;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, Device> byUser = new ConcurrentHashMap<>();
    private ScheduledExecutorService clock;

    public Health(ApiServer server) {
        this.server = server;
        server.on("sail/main.do", p -> {
            String user = p.get("user_id");
            if (user == null) return reply("0", "缺少用户");
            Map<String, Object> m = reply("1", null);
            m.put("name", name(user));
            live(m, user);
            return m;
        });
        server.on("sail/kdaily.do", p -> kdaily(p.get("user_id"), day(p.get("day"))));
        server.on("sail/ill.do", p -> ill(p.get("user_id")));
        server.on("sail/illMsg.do", this::illMsg);
        server.on("sail/realMsg.do", p -> values(p.get("user_id"), p.get("time")));
        server.on("sail/hisMsg.do", p -> values(p.get("user_id"), p.get("time")));
        server.on("sail/dreamGrade.do", p -> dreamGrade(p.get("user_id")));
        server.on("sail/dayDream.do", p -> dayDream(p.get("user_id"), day(p.get("day"))));
        server.on("sail/weekDream.do", p -> weekDream(p.get("user_id")));
        server.on("sail/weekhlt.do", p -> weekHealth(p.get("user_id")));
        server.on("app/weekNew.do", p -> weekHealth(p.get("user_id")));
        server.on("sail/monthhlt.do", p -> monthHealth(p.get("user_id")));
        server.on("app/GetHealthFull.do", p -> fullReport(p.get("user_id")));
        server.on("app/hypertension.do", p -> hypertension(p.get("user_id")));
        server.on("app/healthList.do", articles());
        server.on("sail/andataBind.do", p -> bindReply(p, "data"));
        server.on("sail/anwifiBind.do", p -> bindReply(p, "wifi"));
        server.on("sail/dataEqp.do", p -> deviceList(p.get("user_id"), null));
        server.on("sail/wifiEqp.do", p -> deviceList(p.get("user_id"), "wifi"));
        server.on("app/unbind.do", p -> {
            if (p.get("user_id") == null || !unbind(p.get("user_id"))) return reply("0", "未绑定设备");
            return reply("1", "解绑成功");
        });
    }

    // ---- devices and readings ----

    /**
     * Binds a device number to a user (one device per user; a new one replaces the old). With
     * simulate, the device stand-in fills the past days' minutes and then adds one reading a minute.
     * Returns false if the number belongs to another user.
     */
    public boolean bind(String userId, String device, boolean simulate) {
        return bind(userId, device, "data", simulate);
    }

    synchronized boolean bind(String userId, String number, String kind, boolean simulate) {
        Device d = devices.computeIfAbsent(number, Device::new);
        if (d.user != null && !d.user.equals(userId)) return false;
        Device old = byUser.get(userId);
        if (old != null && old != d) old.user = null;
        d.user = userId;
        d.kind = kind;
        d.boundAt = System.currentTimeMillis();
        byUser.put(userId, d);
        if (simulate && !d.simulated) {
            long now = minute(System.currentTimeMillis());
            if (d.last < now - BACKFILL_DAYS * 1440 * MIN) d.last = now - BACKFILL_DAYS * 1440 * MIN;
            d.simulated = true;
            fill(d, now);
            if (clock == null) {
                clock = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "bed-monitor stand-in");
                    t.setDaemon(true);
                    return t;
                });
                long wait = MIN - System.currentTimeMillis() % MIN + 1000;
                clock.scheduleAtFixedRate(this::tick, wait, MIN, TimeUnit.MILLISECONDS);
            }
        }
        return true;
    }

    public synchronized boolean unbind(String userId) {
        Device d = byUser.remove(userId);
        if (d == null) return false;
        d.user = null;
        return true;
    }

    /** Stores one reading of the user's device (a plain device is bound first if there is none). */
    public void addReading(String userId, long epochMillis, int heart, int breath, int move, boolean inBed) {
        Device d = byUser.get(userId);
        if (d == null) {
            bind(userId, "user-" + userId, "data", false);
            d = byUser.get(userId);
        }
        long t = minute(epochMillis);
        d.readings.put(t, new Reading(t, heart, breath, move, inBed));
    }

    /** The readings of the user's bound device by minute (empty if none). */
    NavigableMap<Long, Reading> readings(String userId) {
        Device d = userId == null ? null : byUser.get(userId);
        return d == null ? new TreeMap<>() : d.readings;
    }

    private void tick() {
        long now = minute(System.currentTimeMillis());
        for (Device d : devices.values()) {
            if (d.simulated) fill(d, now);
        }
    }

    private synchronized void fill(Device d, long now) {
        long seed = d.number.hashCode();
        for (long m = d.last + MIN; m <= now; m += MIN) {
            Reading r = simulate(seed, m);
            if (r != null) d.readings.put(m, r);
        }
        d.last = now;
    }

    /** The plan of one date for a simulated device: the night ending that morning and the day's events. */
    private static class Plan {
        long bed, onset, wake, napStart, napEnd, offStart, offEnd;
        int heart, breath;
        long[][] getups, apneas, fast;

        Plan(long seed, LocalDate d) {
            Random r = new Random(seed * 1000003L + d.toEpochDay());
            long midnight = ms(d.atStartOfDay());
            bed = midnight - (150 - r.nextInt(120)) * MIN;       // 21:30..23:29 the evening before
            onset = bed + (5 + r.nextInt(30)) * MIN;             // falls asleep 5..34 minutes later
            wake = midnight + (345 + r.nextInt(105)) * MIN;      // 05:45..07:29
            heart = 56 + r.nextInt(12);
            breath = 13 + r.nextInt(4);
            int sleep = (int) ((wake - onset) / MIN) - 40;
            getups = new long[r.nextInt(3)][];                   // 0..2 night get-ups, 3..10 minutes,
            for (int i = 0; i < getups.length; i++) {            // one in seven 12..25 minutes
                long s = onset + (20 + r.nextInt(sleep)) * MIN;
                getups[i] = new long[]{s, s + (r.nextInt(7) == 0 ? 12 + r.nextInt(14) : 3 + r.nextInt(8)) * MIN};
            }
            apneas = new long[r.nextInt(10) < 3 ? 1 + r.nextInt(2) : 0][];   // apnea-like minutes
            for (int i = 0; i < apneas.length; i++) {
                long s = onset + (20 + r.nextInt(sleep)) * MIN;
                apneas[i] = new long[]{s, s + (1 + r.nextInt(2)) * MIN};
            }
            fast = new long[r.nextInt(10) == 0 ? 1 : 0][];       // a rare racing heart
            for (int i = 0; i < fast.length; i++) {
                long s = onset + (20 + r.nextInt(sleep)) * MIN;
                fast[i] = new long[]{s, s + (2 + r.nextInt(3)) * MIN};
            }
            if (r.nextInt(10) < 3) {                             // an afternoon nap
                napStart = midnight + (780 + r.nextInt(30)) * MIN;
                napEnd = napStart + (20 + r.nextInt(40)) * MIN;
            }
            if (r.nextInt(100) < 15) {                           // an hour offline in the daytime
                offStart = midnight + (540 + r.nextInt(480)) * MIN;
                offEnd = offStart + 60 * MIN;
            }
        }
    }

    private static boolean in(long[][] spans, long m) {
        for (long[] s : spans) if (m >= s[0] && m < s[1]) return true;
        return false;
    }

    /** The simulated reading of one minute, from the device seed and the minute alone (null = offline). */
    static Reading simulate(long seed, long m) {
        LocalDateTime t = at(m);
        Plan today = new Plan(seed, t.toLocalDate());
        Plan night = t.getHour() >= 12 ? new Plan(seed, t.toLocalDate().plusDays(1)) : today;
        if (m >= today.offStart && m < today.offEnd) return null;
        boolean nap = m >= today.napStart && m < today.napEnd;
        if (!nap && (m < night.bed || m >= night.wake || in(night.getups, m))) return new Reading(m, 0, 0, 0, false);
        Random r = new Random(seed ^ (m / MIN) * 0x9E3779B97F4A7C15L);
        Plan p = nap ? today : night;
        int heart = p.heart + r.nextInt(5) - 2, breath = p.breath + r.nextInt(3) - 1, move;
        long k = (m - night.onset) / MIN;
        int cycle = (int) (k / 90), phase = (int) (k % 90);
        int deep = Math.max(5, 40 - 8 * cycle), rem = Math.min(30, 10 + 5 * cycle);
        if (!nap && (m < night.onset || r.nextInt(100) < 3)) {   // awake
            move = 31 + r.nextInt(40);
            heart += 6;
            breath += 1;
        } else if (nap || phase < 10 || (phase >= 10 + deep && phase < 90 - rem)) {   // light
            move = 6 + r.nextInt(15);
        } else if (phase < 10 + deep) {                          // deep
            move = r.nextInt(5);
            heart -= 4;
            breath -= 1;
        } else {                                                 // REM
            move = r.nextInt(12);
            heart += 12;
            breath += 2;
        }
        if (!nap && in(night.apneas, m)) breath = 4 + r.nextInt(4);
        if (!nap && in(night.fast, m)) heart = 122 + r.nextInt(14);
        return new Reading(m, heart, breath, move, true);
    }

    // ---- figures ----

    static int systolic(Reading r) {
        return (int) Math.round(70 + r.heart / 2.0 + r.breath * 0.8);
    }

    static int diastolic(Reading r) {
        return (int) Math.round(40 + r.heart * 0.35 + r.breath * 0.6);
    }

    /** Blood-pressure finding of one minute (see the rules at the top). */
    static boolean pressureOut(Reading r) {
        int s = systolic(r), d = diastolic(r);
        return r.heart > 120 || s >= 140 || d >= 90 || s < 90;
    }

    /** Body figures of the in-bed minutes between from (inclusive) and to (exclusive). */
    static class Stats {
        int minutes, inBed, heartSum, breathSum, sysSum, diaSum, heartLow, heartHigh, apnea, fastBreath, pressure;
        Reading last;

        int heart() {
            return inBed == 0 ? 0 : Math.round((float) heartSum / inBed);
        }

        int breath() {
            return inBed == 0 ? 0 : Math.round((float) breathSum / inBed);
        }
    }

    static Stats stats(NavigableMap<Long, Reading> rs, long from, long to) {
        Stats s = new Stats();
        for (Reading r : rs.subMap(from, to).values()) {
            s.minutes++;
            s.last = r;
            if (!r.body()) continue;
            s.inBed++;
            s.heartSum += r.heart;
            s.breathSum += r.breath;
            s.sysSum += systolic(r);
            s.diaSum += diastolic(r);
            if (r.heart < 40) s.heartLow++;
            if (r.heart > 120) s.heartHigh++;
            if (r.breath < 8) s.apnea++;
            if (r.breath > 30) s.fastBreath++;
            if (pressureOut(r)) s.pressure++;
        }
        return s;
    }

    /** One night's sleep: the longest in-bed span from 18:00 the evening before to 12:00 of its date. */
    static class Night {
        long inBed, spin, getup;
        int deep, light, rem, awake, remCount, moves, heartQuick, heartSlow, heartNormal, breathQuick, breathSlow, breathNormal;
        final List<long[]> outOfBed = new ArrayList<>();

        int sleep() {
            return deep + light + rem;
        }

        int outMinutes() {
            int n = 0;
            for (long[] o : outOfBed) n += (o[1] - o[0]) / MIN;
            return n;
        }

        /**
         * Sleep score, 100 less: 1 per 10 minutes of sleep under 7 h (at most 30) or over 10 h (at
         * most 10); 1 per point of deep share under 20 %; 1 per 2 awake minutes over 30 (at most
         * 15); 5 per get-up (at most 15); 1 per 3 minutes of falling asleep over 30 (at most 10).
         */
        int score() {
            int s = 100, sleep = sleep();
            if (sleep < 420) s -= Math.min(30, (420 - sleep) / 10);
            if (sleep > 600) s -= Math.min(10, (sleep - 600) / 10);
            int deepPct = sleep == 0 ? 0 : deep * 100 / sleep;
            if (deepPct < 20) s -= 20 - deepPct;
            if (awake > 30) s -= Math.min(15, (awake - 30) / 2);
            s -= Math.min(15, 5 * outOfBed.size());
            int latency = (int) ((spin - inBed) / MIN);
            if (latency > 30) s -= Math.min(10, (latency - 30) / 3);
            return Math.max(0, s);
        }

        String grade() {
            int s = score();
            return s >= 85 ? "优" : s >= 70 ? "良" : s >= 60 ? "中" : "差";
        }
    }

    /**
     * Sleep of the night ending on the given date. In-bed spans break at absences over 60 minutes;
     * sleep begins at the first of 10 calm minutes (movement up to 30); an absence of more than
     * one minute inside the span is a get-up.
     */
    static Night night(NavigableMap<Long, Reading> rs, LocalDate day) {
        List<Reading> best = new ArrayList<>(), cur = new ArrayList<>();
        for (Reading r : rs.subMap(ms(day.minusDays(1).atTime(18, 0)), ms(day.atTime(12, 0))).values()) {
            if (!r.inBed) continue;
            if (!cur.isEmpty() && r.time - cur.get(cur.size() - 1).time > 60 * MIN) {
                if (span(cur) > span(best)) best = cur;
                cur = new ArrayList<>();
            }
            cur.add(r);
        }
        if (span(cur) > span(best)) best = cur;
        if (span(best) < 60 * MIN) return null;
        Night n = new Night();
        n.inBed = best.get(0).time;
        n.getup = best.get(best.size() - 1).time + MIN;
        int start = 0;
        for (int i = 0, calm = 0; i < best.size(); i++) {
            calm = best.get(i).move <= 30 ? calm + 1 : 0;
            if (calm == 10) {
                start = i - 9;
                break;
            }
        }
        n.spin = best.get(start).time;
        int heartSum = 0, count = 0;
        for (int i = start; i < best.size(); i++) {
            if (best.get(i).heart > 0) {
                heartSum += best.get(i).heart;
                count++;
            }
        }
        float mean = count == 0 ? 0 : (float) heartSum / count;
        long lastRem = 0;
        for (int i = start; i < best.size(); i++) {
            Reading r = best.get(i);
            if (i > start && r.time - best.get(i - 1).time > 2 * MIN) n.outOfBed.add(new long[]{best.get(i - 1).time + MIN, r.time});
            if (r.move > 20) n.moves++;
            if (r.move > 30) n.awake++;
            else if (r.heart >= mean + 6) {
                n.rem++;
                if (r.time - lastRem > 10 * MIN) n.remCount++;   // REM minutes within 10 minutes are one phase
                lastRem = r.time;
            } else if (r.move <= 5) n.deep++;
            else n.light++;
            if (r.move > 30) continue;
            if (r.heart > 100) n.heartQuick++;
            else if (r.heart < 50) n.heartSlow++;
            else n.heartNormal++;
            if (r.breath > 20) n.breathQuick++;
            else if (r.breath < 12) n.breathSlow++;
            else n.breathNormal++;
        }
        return n;
    }

    private static long span(List<Reading> rs) {
        return rs.isEmpty() ? 0 : rs.get(rs.size() - 1).time - rs.get(0).time + MIN;
    }

    /**
     * Evaluations of one calendar day, each "yes", "no" or "un" (no in-bed readings):
     * H blood pressure: no if any minute has a blood-pressure finding;
     * B breathing: no if any apnea-like or too fast minute, or the mean is outside 12..20;
     * T cardiovascular: no if any minute is below 40 or above 120, or the mean is outside 50..100;
     * P heart: no if any minute is below 40 or above 120 (part of T, so not counted again in the score);
     * K kidney: no if the night ending that day had 3 or more get-ups (un without a night);
     * D diabetes: no if 3 or more get-ups or a mean heart rate above 95.
     * Day score: 100 less 15 per "no" and 1 per warning of the day (at most 10); -1 without data.
     */
    class Day {
        final LocalDate date;
        final Stats s;
        final Night n;
        final int warnings;
        final String typeH, typeB, typeT, typeP, typeK, typeD;

        Day(String user, LocalDate date) {
            this.date = date;
            NavigableMap<Long, Reading> rs = readings(user);
            long from = ms(date.atStartOfDay()), to = ms(date.plusDays(1).atStartOfDay());
            s = stats(rs, from, to);
            n = night(rs, date);
            int w = 0;
            for (Warnings.Warning x : server.warnings.list(user)) if (x.start >= from && x.start < to) w++;
            warnings = w;
            boolean none = s.inBed == 0;
            typeH = none ? "un" : s.pressure > 0 ? "no" : "yes";
            typeB = none ? "un" : s.apnea > 0 || s.fastBreath > 0 || s.breath() < 12 || s.breath() > 20 ? "no" : "yes";
            typeP = none ? "un" : s.heartLow > 0 || s.heartHigh > 0 ? "no" : "yes";
            typeT = none ? "un" : typeP.equals("no") || s.heart() < 50 || s.heart() > 100 ? "no" : "yes";
            typeK = none || n == null ? "un" : n.outOfBed.size() >= 3 ? "no" : "yes";
            typeD = none ? "un" : (n != null && n.outOfBed.size() >= 3) || s.heart() > 95 ? "no" : "yes";
        }

        boolean data() {
            return s.inBed > 0;
        }

        int score() {
            if (!data()) return -1;
            int no = 0;
            for (String t : new String[]{typeH, typeB, typeT, typeK, typeD}) if (t.equals("no")) no++;
            return 100 - 15 * no - Math.min(10, warnings);
        }

        boolean allWell() {
            return data() && !typeH.equals("no") && !typeB.equals("no") && !typeT.equals("no") && !typeK.equals("no") && !typeD.equals("no");
        }
    }

    // ---- endpoints ----

    /** The device's latest reading while it is online (its minute began less than 3 minutes ago), else null. */
    private Reading current(String user) {
        Device d = byUser.get(user);
        Map.Entry<Long, Reading> e = d == null ? null : d.readings.lastEntry();
        return e != null && System.currentTimeMillis() - e.getKey() < 3 * MIN ? e.getValue() : null;
    }

    private String onLine(String user) {
        return !byUser.containsKey(user) ? "暂未绑定" : current(user) != null ? "设备在线" : "设备离线";
    }

    /** onLine, bed and the latest heart/breath/move while online (bed "2" and zeros otherwise). */
    private void live(Map<String, Object> m, String user) {
        Reading r = current(user);
        m.put("onLine", onLine(user));
        m.put("bed", r == null ? "2" : r.inBed ? "1" : "0");
        m.put("heart", String.valueOf(r == null ? 0 : r.heart));
        m.put("breath", String.valueOf(r == null ? 0 : r.breath));
        m.put("move", String.valueOf(r == null ? 0 : r.move));
    }

    private Object kdaily(String user, LocalDate date) {
        if (user == null) return reply("0", "缺少用户");
        Day d = new Day(user, date);
        Map<String, Object> m = reply("1", null);
        m.put("name", name(user));
        live(m, user);
        m.put("typeH", d.typeH);
        m.put("typeB", d.typeB);
        m.put("typeT", d.typeT);
        String time = d.s.last == null ? date.format(DAY) : format(d.s.last.time, DAY_HM);
        List<Object> details = new ArrayList<>();
        details.add(map("type", "血压", "name", "血压大数据", "time", time, "result", result(d.typeH)));
        details.add(map("type", "呼吸", "name", "呼吸率", "time", time, "result", result(d.typeB)));
        details.add(map("type", "心脏", "name", "心率", "time", time, "result", result(d.typeT)));
        m.put("details", details);
        return m;
    }

    private static String result(String type) {
        return type.equals("yes") ? "正常" : type.equals("no") ? "风险" : "未知";
    }

    private Object ill(String user) {
        if (user == null) return reply("0", "缺少用户");
        Day d = new Day(user, LocalDate.now(ZONE));
        if (d.s.minutes == 0) return reply("0", "今日暂无数据");
        Map<String, Object> m = reply("1", null);
        m.put("onLine", onLine(user));
        m.put("typeH", d.typeH);
        m.put("typeB", d.typeB);
        m.put("typeK", d.typeK);
        m.put("typeP", d.typeP);
        m.put("typeT", d.typeT);
        m.put("typeD", d.typeD);
        m.put("breath", String.valueOf(d.s.breath()));
        m.put("time", format(d.s.last.time, DAY_HM));
        return m;
    }

    /** Texts per category 1..4: title, what it is, causes, kinds, signs measured, advice. */
    private static final String[][] ILL = {
            {"血压", "高血压", "血压持续高于正常范围，会增加心脑血管疾病的风险。", "遗传、高盐饮食、肥胖、精神紧张、睡眠不足。",
                    "原发性高血压、继发性高血压。", "由夜间心率与呼吸率估算的血压变化。", "低盐饮食，规律作息，适量运动，按时测量血压。"},
            {"呼吸", "睡眠呼吸异常", "睡眠中呼吸过缓、暂停或过快，影响睡眠质量和血氧。", "肥胖、鼻咽部狭窄、饮酒、仰卧睡姿。",
                    "阻塞性呼吸暂停、中枢性呼吸暂停、呼吸过快。", "夜间每分钟呼吸次数，低于8次视为类呼吸暂停。", "侧卧睡眠，控制体重，睡前不饮酒；反复出现请就医。"},
            {"心血管", "心血管风险", "心率长期过快或过慢提示心脏负担或传导异常。", "高血压、血脂异常、吸烟、缺乏运动。",
                    "心动过速、心动过缓、心律不齐。", "夜间每分钟心率，正常范围50-100次。", "戒烟限酒，保持运动，定期体检。"},
            {"糖尿病", "糖代谢风险", "夜间频繁起夜和静息心率偏高与糖代谢异常相关。", "遗传、肥胖、饮食不规律、缺乏运动。",
                    "1型糖尿病、2型糖尿病。", "夜间起夜次数与静息心率。", "控制饮食，规律运动，定期检测血糖。"}};

    private Object illMsg(Map<String, String> p) {
        int ill = 1;
        try {
            ill = Math.max(1, Math.min(4, Integer.parseInt(p.get("ill"))));
        } catch (Exception ignored) {
        }
        String risk = p.get("risk");
        String health = "no".equals(risk) ? "0" : "yes".equals(risk) ? "1" : "2";
        String time = p.get("time");
        List<Object> block = new ArrayList<>();
        String user = p.get("user_id");
        if (ill == 2 && user != null) {
            LocalDate date = day(time == null || time.length() < 10 ? null : time.substring(0, 10));
            Day d = new Day(user, date);
            if (d.data()) health = d.typeB.equals("no") ? "0" : "1";
            long from = ms(date.atStartOfDay()), to = ms(date.plusDays(1).atStartOfDay());
            for (Warnings.Warning w : server.warnings.list(user)) {
                if ((w.type == 2 || w.type == 6) && w.start >= from && w.start < to) {
                    block.add(map("start", format(w.start, HM), "end", format(w.end, HM), "value", w.value + (w.type == 6 ? "秒" : "次/分")));
                }
            }
        }
        String[] t = ILL[ill - 1];
        Map<String, Object> m = reply("1", health.equals("0") ? t[0] + "存在风险" : health.equals("1") ? t[0] + "正常" : t[0] + "暂无数据");
        m.put("health", health);
        m.put("title", t[0]);
        m.put("illtitle", t[1]);
        m.put("time", time != null ? time : format(System.currentTimeMillis(), DAY_HM));
        m.put("offer", health.equals("0") ? "建议关注并咨询医生" : "请继续保持良好的生活习惯");
        m.put("illmessage", t[2]);
        m.put("pathogeny", t[3]);
        m.put("classify", t[4]);
        m.put("clinic", t[5]);
        m.put("suggest", t[6]);
        m.put("block", block);
        return m;
    }

    /**
     * realMsg/hisMsg: a time of the minute form gives that minute's values (the latest reading up to
     * 2 minutes before it if that minute has none); the hour form, no time or any other text gives
     * the per-minute series of that hour (or of the latest hour).
     */
    private Object values(String user, String time) {
        NavigableMap<Long, Reading> rs = readings(user);
        LocalDateTime minute = parse(time, AT_MINUTE);
        if (minute != null) {
            Map.Entry<Long, Reading> e = rs.floorEntry(ms(minute));
            Reading r = e != null && ms(minute) - e.getKey() <= 2 * MIN ? e.getValue() : null;
            Map<String, Object> m = reply(r == null ? "2" : "1", null);
            m.put("breath", String.valueOf(r == null ? 0 : r.breath));
            m.put("heart", String.valueOf(r == null ? 0 : r.heart));
            m.put("move", String.valueOf(r == null ? 0 : r.move));
            m.put("bed", r == null ? "2" : r.inBed ? "1" : "0");
            return m;
        }
        LocalDateTime hour = parse(time, AT_HOUR);
        long from = hour != null ? ms(hour) : rs.isEmpty() ? 0 : rs.lastKey() / (60 * MIN) * (60 * MIN);
        List<Object> breath = new ArrayList<>(), heart = new ArrayList<>(), move = new ArrayList<>();
        for (Reading r : rs.subMap(from, from + 60 * MIN).values()) {
            String x = format(r.time, HM);
            breath.add(map("breathmsg", r.breath, "xAxis", x));
            heart.add(map("hrmsg", r.heart, "xAxis", x));
            move.add(map("movemsg", r.move, "xAxis", x));
        }
        if (breath.isEmpty()) return reply("2", "暂无数据");
        return map("status", "1", "breath", breath, "heart", heart, "move", move);
    }

    private Object dreamGrade(String user) {
        Night n = night(readings(user), LocalDate.now(ZONE));
        if (n == null) return reply("0", "暂无睡眠数据");
        Map<String, Object> m = reply("1", null);
        m.put("grade", String.valueOf(n.score()));
        m.put("type", n.grade());
        m.put("spin", format(n.spin, HM));
        m.put("get", format(n.getup, HM));
        m.put("sleeptime", duration(n.sleep()));
        m.put("level", String.valueOf(n.outOfBed.size()));
        return m;
    }

    /**
     * One night in detail. Kinds: falling asleep normal within 30 minutes of lying down; get-up
     * normal 05:00..08:00; going to bed normal 20:30..23:30; deep normal from 20 % of sleep; light
     * normal up to 60 %; REM normal 15..30 %; REM phases normal 3..6; awake normal up to 30 minutes;
     * movements (minutes above 20) normal up to 40; out of bed normal up to 20 minutes.
     */
    private Object dayDream(String user, LocalDate date) {
        Night n = night(readings(user), date);
        Map<String, Object> d = new LinkedHashMap<>();
        List<Object> levels = new ArrayList<>();
        d.put("levelList", levels);
        if (n == null) return map("status", "0", "message", "暂无睡眠数据", "data", d);
        int sleep = Math.max(1, n.sleep() + n.awake);
        d.put("soberTime", n.awake * 100 / sleep + "%");
        d.put("deepTime", n.deep * 100 / sleep + "%");
        d.put("lightTime", n.light * 100 / sleep + "%");
        d.put("dreamTime", n.rem * 100 / sleep + "%");
        d.put("soberTypr", String.valueOf(n.awake));
        d.put("deepType", String.valueOf(n.deep));
        d.put("lightType", String.valueOf(n.light));
        d.put("dreamType", String.valueOf(n.rem));
        LocalDateTime spin = at(n.spin), getup = at(n.getup), bed = at(n.inBed);
        d.put("spinHour", two(spin.getHour()));
        d.put("spinMin", two(spin.getMinute()));
        d.put("spinType", n.spin - n.inBed <= 30 * MIN ? "正常" : "入睡慢");
        d.put("getupHour", two(getup.getHour()));
        d.put("getupMin", two(getup.getMinute()));
        int g = getup.getHour() * 60 + getup.getMinute();
        d.put("getupType", g < 300 ? "偏早" : g > 480 ? "偏晚" : "正常");
        d.put("inHour", two(bed.getHour()));
        d.put("inMin", two(bed.getMinute()));
        int b = (bed.getHour() + 12) % 24 * 60 + bed.getMinute();   // minutes after noon
        d.put("inTypr", b < 510 ? "偏早" : b > 690 ? "偏晚" : "正常");
        int sl = Math.max(1, n.sleep());
        d.put("deepHour", String.valueOf(n.deep / 60));
        d.put("deepMin", String.valueOf(n.deep % 60));
        d.put("deepTypes", n.deep * 100 / sl >= 20 ? "正常" : "偏少");
        d.put("lightHour", String.valueOf(n.light / 60));
        d.put("lightMin", String.valueOf(n.light % 60));
        d.put("lightTypes", n.light * 100 / sl <= 60 ? "正常" : "偏多");
        int remPct = n.rem * 100 / sl;
        d.put("dreamHour", String.valueOf(n.rem / 60));
        d.put("dreamMin", String.valueOf(n.rem % 60));
        d.put("dreamTypes", remPct < 15 ? "偏少" : remPct > 30 ? "偏多" : "正常");
        d.put("dreamCount", String.valueOf(n.remCount));
        d.put("dreamCountType", n.remCount < 3 ? "偏少" : n.remCount > 6 ? "偏多" : "正常");
        d.put("soberHour", String.valueOf(n.awake / 60));
        d.put("soberMin", String.valueOf(n.awake % 60));
        d.put("soberTypes", n.awake <= 30 ? "正常" : "偏多");
        d.put("move", String.valueOf(n.moves));
        d.put("moveType", n.moves <= 40 ? "正常" : "偏多");
        d.put("level", String.valueOf(n.outOfBed.size()));
        int out = n.outMinutes();
        d.put("levelHour", String.valueOf(out / 60));
        d.put("levelMin", String.valueOf(out % 60));
        d.put("levelTimeType", out <= 20 ? "正常" : "偏长");
        d.put("heartQuick", String.valueOf(n.heartQuick));
        d.put("heartSlow", String.valueOf(n.heartSlow));
        d.put("heartNormal", String.valueOf(n.heartNormal));
        d.put("breathQuick", String.valueOf(n.breathQuick));
        d.put("breathSlow", String.valueOf(n.breathSlow));
        d.put("breathNormal", String.valueOf(n.breathNormal));
        for (long[] o : n.outOfBed) levels.add(map("start", format(o[0], HM), "end", format(o[1], HM), "value", (o[1] - o[0]) / MIN + "分钟"));
        return map("status", "1", "data", d);
    }

    /** Sleep of the last 7 nights (today last) against the 7 before; get-up and fall-asleep hours (after midnight as 24+). */
    private Object weekDream(String user) {
        NavigableMap<Long, Reading> rs = readings(user);
        LocalDate today = LocalDate.now(ZONE);
        List<Object> score = new ArrayList<>(), getup = new ArrayList<>(), spin = new ArrayList<>(), length = new ArrayList<>();
        int[] sleep = new int[2], bed = new int[2], nights = new int[2];
        int scores = 0;
        for (int i = 13; i >= 0; i--) {
            LocalDate date = today.minusDays(i);
            Night n = night(rs, date);
            int week = i < 7 ? 1 : 0;
            if (n != null) {
                sleep[week] += n.sleep();
                bed[week] += (n.getup - n.inBed) / MIN;
                nights[week]++;
                if (week == 1) scores += n.score();
            }
            if (week == 0) continue;
            String x = date.format(MD);
            score.add(map("value", n == null ? 0 : n.score(), "xAxe", x));
            getup.add(map("value", n == null ? 0 : at(n.getup).getHour(), "xAxe", x));
            int h = n == null ? 0 : at(n.spin).getHour();
            spin.add(map("value", n == null ? 0 : h < 12 ? h + 24 : h, "xAxe", x));
            length.add(map("value", n == null ? 0 : Math.round(n.sleep() / 60f), "xAxe", x));
        }
        if (nights[1] == 0) return reply("2", "暂无睡眠数据");
        int tSleep = sleep[1] / nights[1], tBed = bed[1] / nights[1];
        int lSleep = nights[0] == 0 ? 0 : sleep[0] / nights[0], lBed = nights[0] == 0 ? 0 : bed[0] / nights[0];
        Map<String, Object> m = reply("1", null);
        m.put("dreamValue", score);
        m.put("getupTime", getup);
        m.put("spinTime", spin);
        m.put("dreamLenth", length);
        m.put("time", today.minusDays(6).format(MD) + "-" + today.format(MD));
        m.put("weekAver", duration(tSleep));
        m.put("weekGradeAver", String.valueOf(scores / nights[1]));
        m.put("weekInBed", duration(tBed));
        m.put("conTL", nights[0] == 0 ? "上周无数据" : compare(tSleep - lSleep));
        m.put("conInTL", nights[0] == 0 ? "上周无数据" : compare(tBed - lBed));
        m.put("lWeekIn", duration(lSleep));
        m.put("tWeekIn", duration(tSleep));
        m.put("lInBed", duration(lBed));
        m.put("tInBed", duration(tBed));
        return m;
    }

    private static String compare(int minutes) {
        return minutes >= 0 ? "较上周多" + minutes + "分钟" : "较上周少" + -minutes + "分钟";
    }

    /**
     * Health week: day scores of the last 7 days, mean breathing per day against the same weekday a
     * week before, and per day (column 2) mean in range, (column 3) no warning of that kind:
     * "1" ✓, "0" ✗, "2" no data. hcon is the heart (warnings 1, 4), bcon the breathing (2, 6).
     */
    private Object weekHealth(String user) {
        if (user == null) return reply("0", "缺少用户");
        LocalDate today = LocalDate.now(ZONE);
        List<Warnings.Warning> warnings = server.warnings.list(user);
        List<Object> health = new ArrayList<>(), breath = new ArrayList<>(), lbreath = new ArrayList<>();
        Map<String, Object> hcon = new LinkedHashMap<>(), bcon = new LinkedHashMap<>();
        int days = 0, heartOk = 0, breathOk = 0, heartSum = 0, breathSum = 0, scoreSum = 0, count = 0;
        for (int i = 6; i >= 0; i--) {
            Day d = new Day(user, today.minusDays(i)), last = new Day(user, today.minusDays(i + 7));
            String x = WEEKDAYS[d.date.getDayOfWeek().getValue() - 1];
            int k = 7 - i;
            health.add(map("value", Math.max(0, d.score()), "xAxe", x));
            breath.add(map("value", d.s.breath()));
            lbreath.add(map("value", last.s.breath(), "xAxe", x));
            long from = ms(d.date.atStartOfDay()), to = ms(d.date.plusDays(1).atStartOfDay());
            boolean heartWarn = false, breathWarn = false;
            for (Warnings.Warning w : warnings) {
                if (w.start < from || w.start >= to) continue;
                count++;
                if (w.type == 1 || w.type == 4) heartWarn = true;
                if (w.type == 2 || w.type == 6) breathWarn = true;
            }
            boolean heartIn = d.s.heart() >= 50 && d.s.heart() <= 100, breathIn = d.s.breath() >= 12 && d.s.breath() <= 20;
            hcon.put("h" + k + "1", d.date.format(MD));
            hcon.put("h" + k + "2", !d.data() ? "2" : heartIn ? "1" : "0");
            hcon.put("h" + k + "3", !d.data() ? "2" : heartWarn ? "0" : "1");
            bcon.put("b" + k + "1", d.date.format(MD));
            bcon.put("b" + k + "2", !d.data() ? "2" : breathIn ? "1" : "0");
            bcon.put("b" + k + "3", !d.data() ? "2" : breathWarn ? "0" : "1");
            if (!d.data()) continue;
            days++;
            heartSum += d.s.heart();
            breathSum += d.s.breath();
            scoreSum += d.score();
            if (heartIn) heartOk++;
            if (breathIn) breathOk++;
        }
        if (days == 0) return reply("2", "暂无数据");
        List<Object> content = new ArrayList<>();
        content.add(map("title", "平均心率", "content", heartSum / days + "次/分", "value", "正常" + heartOk + "天"));
        content.add(map("title", "平均呼吸", "content", breathSum / days + "次/分", "value", "正常" + breathOk + "天"));
        content.add(map("title", "健康分", "content", String.valueOf(scoreSum / days), "value", days + "天有数据"));
        content.add(map("title", "预警", "content", count + "次", "value", "近7天"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("time", today.minusDays(6).format(MD) + "-" + today.format(MD));
        data.put("healthList", health);
        data.put("breathCon", breath);
        data.put("lbreathCon", lbreath);
        data.put("content", content);
        data.put("hcon", hcon);
        data.put("bcon", bcon);
        return map("status", "1", "data", data);
    }

    /**
     * Health month: day scores of the last 30 days; days normal/abnormal in the 30 days before and
     * the last 30 days for H (blood pressure), B (breathing) and A (all evaluations normal).
     */
    private Object monthHealth(String user) {
        if (user == null) return reply("0", "缺少用户");
        LocalDate today = LocalDate.now(ZONE);
        List<Object> month = new ArrayList<>();
        int[][] counts = new int[6][2];   // norH, offH, norB, offB, norA, offA × earlier, recent
        int days = 0;
        for (int i = 59; i >= 0; i--) {
            Day d = new Day(user, today.minusDays(i));
            int half = i < 30 ? 1 : 0;
            if (half == 1) month.add(map("value", Math.max(0, d.score()), "xAxe", d.date.format(MD)));
            if (!d.data()) continue;
            if (half == 1) days++;
            counts[d.typeH.equals("no") ? 1 : 0][half]++;
            counts[d.typeB.equals("no") ? 3 : 2][half]++;
            counts[d.allWell() ? 4 : 5][half]++;
        }
        if (days == 0) return reply("2", "暂无数据");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("monthList", month);
        String[] keys = {"norH", "offH", "norB", "offB", "norA", "offA"};
        for (int k = 0; k < keys.length; k++) {
            List<Object> bars = new ArrayList<>();
            bars.add(map("value", counts[k][0], "xAxe", "前30天"));
            bars.add(map("value", counts[k][1], "xAxe", "近30天"));
            data.put(keys[k], bars);
        }
        return map("status", "1", "data", data);
    }

    /** Yesterday's report; colour "0" red when out of range. */
    private Object fullReport(String user) {
        if (user == null) return reply("0", "缺少用户");
        Day d = new Day(user, LocalDate.now(ZONE).minusDays(1));
        if (!d.data()) return reply("0", "暂无昨日数据");
        Map<String, Object> m = reply("1", null);
        int score = d.score();
        m.put("bbMsg", map("colour", score < 60 ? "0" : "1", "state", score >= 80 ? "健康" : score >= 60 ? "亚健康" : "风险", "number", String.valueOf(score)));
        int b = d.s.breath(), h = d.s.heart();
        m.put("btMsg", item(b < 12 ? "偏慢" : b > 20 ? "偏快" : "正常", "12-20次/分", b + "次/分"));
        m.put("hrMsg", item(h < 50 ? "偏慢" : h > 100 ? "偏快" : "正常", "50-100次/分", h + "次/分"));
        int moves = d.n == null ? 0 : d.n.moves;
        m.put("bmMsg", item(moves > 40 ? "偏多" : "正常", "0-40次", moves + "次"));
        int sleep = d.n == null ? 0 : d.n.sleep();
        m.put("dmMsg", item(sleep < 420 ? "偏短" : sleep > 600 ? "偏长" : "正常", "7-10小时", duration(sleep)));
        int sys = Math.round((float) d.s.sysSum / d.s.inBed), dia = Math.round((float) d.s.diaSum / d.s.inBed);
        String bp = sys >= 140 || dia >= 90 ? "偏高" : sys < 90 ? "偏低" : "正常";
        m.put("bpMsg", map("colour", bp.equals("正常") ? "1" : "0", "state", bp, "number", sys + "/" + dia));
        return m;
    }

    private static Map<String, Object> item(String state, String scope, String number) {
        return map("colour", state.equals("正常") ? "1" : "0", "state", state, "scope", scope, "number", number);
    }

    /** Blood-pressure findings (warnings of kind 4) of the last 7 days. */
    private Object hypertension(String user) {
        if (user == null) return reply("0", "缺少用户");
        LocalDate today = LocalDate.now(ZONE);
        long from = ms(today.minusDays(6).atStartOfDay());
        List<Object> block = new ArrayList<>();
        for (Warnings.Warning w : server.warnings.list(user)) {
            if (w.type == 4 && w.start >= from) block.add(map("start", format(w.start, "MM-dd HH:mm"), "end", format(w.end, HM), "value", w.value));
        }
        boolean data = stats(readings(user), from, Long.MAX_VALUE).inBed > 0;
        Map<String, Object> m = reply("1", data ? "查询成功" : "暂无数据");
        m.put("heart", !data ? "2" : block.isEmpty() ? "0" : "1");
        m.put("period", today.minusDays(6).format(MD) + "-" + today.format(MD));
        m.put("blocknum", block.isEmpty() ? "未发现异常" : "发现" + block.size() + "次异常");
        m.put("block", block);
        return m;
    }

    /** The article list; each article is a small page served by this server. */
    private ApiServer.Endpoint articles() {
        String[][] list = {
                {"1", "关于我们的睡眠监测服务", "床垫下的监测带每分钟记录心率、呼吸与体动，异常时通知您和家人。"},
                {"2", "睡前放松的五个小习惯", "固定作息、睡前一小时远离屏幕、温水泡脚、卧室保持安静凉爽、避免晚餐过饱。"},
                {"3", "睡眠呼吸暂停：何时需要就医", "夜间打鼾伴憋醒、白天嗜睡，或监测多次提示呼吸暂停时，请到医院睡眠科检查。"},
                {"4", "秋冬季节心脑血管保养提示", "注意保暖，清晨起床动作放缓，按时服药，每天测量血压。"},
                {"5", "视频：居家测量血压的正确步骤", "安静休息五分钟，坐姿测量，袖带与心脏同高，连续测两次取平均值。"}};
        List<Object> data = new ArrayList<>();
        for (String[] a : list) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a[1] + "</title></head><body><h1>"
                    + a[1] + "</h1><p>" + a[2] + "</p></body></html>";
            String url = server.serve("article/" + a[0] + ".html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            data.add(map("title", a[1], "type", a[0], "url", url));
        }
        return p -> map("status", "1", "data", data);
    }

    private Object bindReply(Map<String, String> p, String kind) {
        String user = p.get("user_id"), number = p.get("eqpnum");
        if (user == null || number == null) return reply("0", "缺少用户或设备号");
        if (!bind(user, number, kind, true)) return reply("2", "设备已被其他用户绑定");
        return reply("1", "绑定成功");
    }

    private Object deviceList(String user, String kind) {
        if (user == null) return reply("0", "缺少用户");
        List<Object> data = new ArrayList<>();
        Device d = byUser.get(user);
        if (d != null && (kind == null || kind.equals(d.kind))) {
            data.add(map("eqpnum", d.number, "value", d.number, "type", d.kind, "onLine", onLine(user), "time", format(d.boundAt, DAY_HM)));
        }
        return map("status", "1", "data", data);
    }

    // ---- helpers ----

    private String name(String user) {
        Accounts.User u = server.accounts.byId(user);
        return u == null ? null : u.name != null ? u.name : u.phone;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long minute(long ms) {
        return ms / MIN * MIN;
    }

    static LocalDateTime at(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE);
    }

    static long ms(LocalDateTime t) {
        return t.atZone(ZONE).toInstant().toEpochMilli();
    }

    static String format(long ms, DateTimeFormatter f) {
        return at(ms).format(f);
    }

    static String format(long ms, String pattern) {
        return at(ms).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A posted day (yyyy-MM-dd, also unpadded); today when absent or not a date. */
    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), ANY_DAY);
        } catch (Exception e) {
            return LocalDate.now(ZONE);
        }
    }

    private static LocalDateTime parse(String text, DateTimeFormatter f) {
        try {
            return LocalDateTime.parse(text.trim(), f);
        } catch (Exception e) {
            return null;
        }
    }

    private static String duration(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
