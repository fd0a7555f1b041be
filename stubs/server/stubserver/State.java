// State of the stand-in backend (stubs/server), all in memory: accounts and tokens, SMS codes,
// products with their panic-buying rounds, joins and coupon numbers, the draw, orders, addresses,
// notices, share orders and stored files. Seeded at start from seed.json beside this file.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

final class State {

    static final class Account {
        int no, bal, points, type, recharged, streak, signs, defAddr;
        String name, mobile, pwd, tempPwd, nick, head;
        long lastSign;
        boolean rewarded;
        final List<Address> addrs = new ArrayList<>();
        final Map<String, Long> done = new HashMap<>(); // task keys -> time (ms)
    }

    static final class Address {
        int id, regionId;
        String consignee, mobile, area, address;
    }

    static final class Goods {
        int id, market, shares, min, hours, images;
        String name, intro, color, provider;
    }

    static final class Round {
        String sn;
        Goods g;
        long start, end, close;
        int sold, lucky;
        long varA, varB;
        Account winner;
        boolean paid, shown;
        final List<Join> joins = new ArrayList<>();
    }

    static final class Join {
        Account a;
        int qty, first;
        long ms;
        String ip;
    }

    static final class Order {
        String no, chann;
        Account a;
        Round r;
        int amount;
        boolean paid;
        long time;
    }

    static final class Notice {
        int id, event;
        Account a;
        long time;
        String subject, obj;
        boolean sent;
    }

    static final class Show {
        int id;
        Account a;
        Round r;
        String title, body;
        long time;
        final List<String> pics = new ArrayList<>();
    }

    static final int FIRST_CODE = 10000001;
    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    int seq = 1000, userNo = 100000, roundNo = 20000;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> byName = new HashMap<>(); // phone numbers and default account names
    final Map<String, Account> oauth = new HashMap<>(); // "type:openid"
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Long> tokenExpiry = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // "purpose:mobile" -> {code, expiry ms}
    final Map<String, String> lastLogin = new HashMap<>(); // device id -> account name
    final List<Goods> goods = new ArrayList<>();
    final Map<String, Round> rounds = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Show> shows = new ArrayList<>();
    final Map<String, StubServer.Raw> files = new HashMap<>();
    final List<Map<String, String>> inbox = new ArrayList<>(); // feedback, cooperation forms, logs
    final Map<Long, Long> activated = new HashMap<>(); // activation id -> time
    final Set<String> logDigests = new HashSet<>();

    State() {
        seed = JsonParser.parseReader(new InputStreamReader(openSeed(), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = o.get("id").getAsInt();
            g.name = o.get("name").getAsString();
            g.intro = o.get("intro").getAsString();
            g.market = o.get("market_price").getAsInt();
            g.shares = o.get("shares").getAsInt();
            g.min = o.get("single_min").getAsInt();
            g.hours = o.get("hours").getAsInt();
            g.images = o.get("images").getAsInt();
            g.color = o.get("color").getAsString();
            g.provider = o.get("provider").getAsString();
            goods.add(g);
            for (int i = 0; i < g.images; i++) files.put("goods" + g.id + "_" + i + ".png", png(g.color, i));
            newRound(g);
        }
        for (JsonElement e : seed.getAsJsonArray("apk_tasks")) {
            JsonObject o = e.getAsJsonObject();
            files.put(o.get("pkgName").getAsString() + ".png", png("777777", o.get("id").getAsInt() % 3));
            files.put(o.get("pkgName").getAsString() + ".apk", apk(o.get("pkgName").getAsString(), o.get("size").getAsInt()));
        }
        JsonObject up = seed.getAsJsonObject("update");
        files.put("update-" + up.get("code").getAsInt() + ".apk", apk("update", up.get("size").getAsInt()));
    }

    private static InputStream openSeed() {
        try {
            String prop = System.getProperty("stubserver.seed");
            if (prop != null) return Files.newInputStream(Path.of(prop));
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in != null) return in;
            Path here = Path.of("stubs/server/stubserver/seed.json");
            return Files.newInputStream(Files.exists(here) ? here : Path.of("seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    int num(String key) { return seed.get(key).getAsInt(); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String date(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(sec * 1000));
    }

    static String day(long sec) { return date(sec).substring(0, 10); }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- accounts ----

    Account newAccount(String name, String mobile, String pwdMd5, int type) {
        Account a = new Account();
        a.no = ++userNo;
        a.name = name;
        a.mobile = mobile;
        a.pwd = pwdMd5;
        a.type = type;
        a.nick = "User" + a.no;
        a.bal = num("new_user_coupons");
        accounts.put(a.no, a);
        if (name != null) byName.put(name, a);
        return a;
    }

    String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        tokenExpiry.put(token, System.currentTimeMillis() + num("token_ttl") * 1000L);
        return token;
    }

    Account auth(String token) {
        Long exp = tokenExpiry.get(token);
        return exp != null && exp > System.currentTimeMillis() ? tokens.get(token) : null;
    }

    String issueCode(String purpose, String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + num("sms_ttl") * 1000L)});
        return code;
    }

    /** True when the code matches the one issued for this purpose and number and has not expired; it is used up. */
    boolean useCode(String purpose, String mobile, String code) {
        String[] c = codes.get(purpose + ":" + mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        codes.remove(purpose + ":" + mobile);
        return true;
    }

    static boolean isMobile(String s) { return s.matches("1[3-9]\\d{9}"); }

    static boolean isMd5(String s) { return s.matches("[0-9a-fA-F]{32}"); }

    Address defaultAddress(Account a) {
        for (Address d : a.addrs) if (d.id == a.defAddr) return d;
        return null;
    }

    String city(Account a) {
        Address d = defaultAddress(a);
        return d != null && d.area != null && !d.area.isEmpty() ? d.area.split(" ")[0] : "Unknown";
    }

    int vipLevel(Account a) {
        int level = 0;
        List<JsonElement> levels = seed.getAsJsonArray("vip_levels").asList();
        for (int i = 0; i < levels.size(); i++) if (a.recharged >= levels.get(i).getAsInt()) level = i;
        return level;
    }

    void notice(Account a, int event, String subject, String obj) {
        Notice n = new Notice();
        n.id = ++seq;
        n.a = a;
        n.event = event;
        n.time = now();
        n.subject = subject;
        n.obj = obj;
        notices.add(n);
    }

    // ---- rounds ----

    Round newRound(Goods g) {
        Round r = new Round();
        r.sn = String.valueOf(++roundNo);
        r.g = g;
        r.start = now();
        r.end = r.start + g.hours * 3600L;
        rounds.put(r.sn, r);
        return r;
    }

    /** An open round whose time ran out before its shares sold is given another period. */
    Round tick(Round r) {
        while (r.close == 0 && r.end < now()) r.end += r.g.hours * 3600L;
        return r;
    }

    List<Round> open() {
        List<Round> list = new ArrayList<>();
        for (Round r : rounds.values()) if (r.close == 0) list.add(tick(r));
        return list;
    }

    /** Discount in tenths ("zhe"): 10.0 with nothing sold, falling to 1.0 when all shares are sold. */
    static double rate(Round r) { return 10.0 - 9.0 * r.sold / r.g.shares; }

    static String rateText(Round r) { return String.format(Locale.US, "%.1f", rate(r)); }

    static int price(Round r) { return Math.max(1, (int) (r.g.market * rate(r) / 10)); }

    int userQty(Round r, Account a) {
        int n = 0;
        for (Join j : r.joins) if (j.a == a) n += j.qty;
        return n;
    }

    /** The account's coupon numbers in the round as ranges: [n] or [first, last]. */
    List<List<Integer>> couponArr(Round r, Account a) {
        List<List<Integer>> list = new ArrayList<>();
        for (Join j : r.joins) {
            if (j.a != a) continue;
            List<Integer> last = list.isEmpty() ? null : list.get(list.size() - 1);
            int lastEnd = last == null ? -2 : last.get(last.size() - 1);
            if (lastEnd + 1 == j.first) {
                int from = last.get(0);
                last.clear();
                last.add(from);
                last.add(j.first + j.qty - 1);
            } else {
                list.add(j.qty == 1 ? new ArrayList<>(List.of(j.first)) : new ArrayList<>(List.of(j.first, j.first + j.qty - 1)));
            }
        }
        return list;
    }

    Join invest(Round r, Account a, int qty, String ip) {
        Join j = new Join();
        j.a = a;
        j.qty = qty;
        j.first = FIRST_CODE + r.sold;
        j.ms = System.currentTimeMillis();
        j.ip = ip;
        r.joins.add(j);
        r.sold += qty;
        a.bal -= qty;
        a.points += qty;
        if (r.sold >= r.g.shares) draw(r);
        return j;
    }

    List<Join> lastJoins(Round r) {
        return r.joins.subList(Math.max(0, r.joins.size() - 50), r.joins.size());
    }

    static long hms(long ms) {
        return Long.parseLong(new SimpleDateFormat("HHmmssSSS", Locale.US).format(new Date(ms)));
    }

    /**
     * Closes a sold-out round: A = sum of the HHmmssSSS times of the last 50 joins, B = a draw
     * number derived from the closing time (stand-in for an outside lottery result), winning code
     * = FIRST_CODE + (A + B) mod shares. Every participant gets a notice and a new round starts.
     */
    void draw(Round r) {
        r.close = now();
        for (Join j : lastJoins(r)) r.varA += hms(j.ms);
        r.varB = r.close * 7919 % 100000;
        r.lucky = FIRST_CODE + (int) ((r.varA + r.varB) % r.g.shares);
        for (Join j : r.joins) if (r.lucky >= j.first && r.lucky < j.first + j.qty) r.winner = j.a;
        Set<Account> told = new HashSet<>();
        for (Join j : r.joins) {
            if (!told.add(j.a)) continue;
            if (j.a == r.winner) notice(j.a, 1001, "You won " + r.g.name + " (round " + r.sn + ")", r.sn);
            else notice(j.a, 1002, "Round " + r.sn + " of " + r.g.name + " has been drawn", r.sn);
        }
        newRound(r.g);
    }

    long payDeadline(Round r) { return r.close + num("pay_days") * 86400L; }

    // ---- files ----

    static StubServer.Raw png(String hex, int shade) {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Integer.parseInt(hex, 16));
        for (int i = 0; i < shade; i++) c = c.brighter();
        java.awt.Graphics2D gr = img.createGraphics();
        gr.setColor(c);
        gr.fillRect(0, 0, 160, 160);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StubServer.Raw("image/png", out.toByteArray());
    }

    /** Stand-in package bytes (not an installable APK) of the given size. */
    static StubServer.Raw apk(String name, int size) {
        byte[] b = new byte[size];
        byte[] text = ("stand-in package " + name + "\n").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < size; i++) b[i] = text[i % text.length];
        return new StubServer.Raw("application/vnd.android.package-archive", b);
    }
}
