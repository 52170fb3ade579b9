/*
 * Keeps the wallet in each account's map and answers the app's wallet, coupon, level, report,
 * upgrade and share calls. Exchanges and withdrawals lock the account while they check and move
 * its amounts. Each move is written as a record in the account's flow list, which the order
 * queries read newest first. Invite codes are YW plus the account id. Filling in another user's
 * code, once only, gives both users a coupon worth 10 diamonds. One instance per store holds the
 * device activations, heartbeat counts and published version, which the test hooks at the end read
 * and set.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Account;

import static backend.AppApi.map;
import static backend.AppApi.page;

/**
 * Handlers of the wallet (recharge orders, exchange, withdraw, records, coupons, invite codes,
 * wealth levels) and of the app's reports (activation, heartbeat), the upgrade check and share
 * info. Money lives in the account: "_money" diamonds, "_balance" balance, "_income" rice,
 * "_spent" diamonds spent. Alipay and WeChat never pay here, so a recharge order stays unpaid.
 */
public class WalletApi {
    /** Rice -> diamonds and balance -> diamonds, as the wallet's exchange dialog shows them. */
    static final double RICE_RATIO = 1.0, BALANCE_RATIO = 0.1;
    /** Withdraw: 1 rice = 10 fen; at least and in steps of 1000 fen. */
    static final int WITHDRAW_RATIO = 10, WITHDRAW_STEP_FEN = 1000;
    /** 1 diamond = 0.1 yuan = 10 fen (coupons carry their value in fen). */
    static final long FEN_PER_DIAMOND = 10;
    static final String[][] LEVELS = {{"平民", "0"}, {"青铜", "100"}, {"白银", "500"}, {"黄金", "2000"}};

    private static final Map<Store, WalletApi> ALL = new ConcurrentHashMap<>();
    final List<String> activations = new CopyOnWriteArrayList<>();
    final Map<Integer, Integer> heartbeats = new ConcurrentHashMap<>();
    volatile String latestVersion, latestUrl;

    static void register(BackendServer s, Store st) {
        WalletApi w = new WalletApi();
        ALL.put(st, w);
        s.on("recharge/queryAllRechargeList", r -> List.of(
                map("channelId", 10003, "channelCode", "alipay", "channelName", "支付宝", "picId", "/img/yww/pay/alipay.png"),
                map("channelId", 10004, "channelCode", "wechat", "channelName", "微信", "picId", "/img/yww/pay/wechat.png")));
        s.on("recharge/queryRechargePackageList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> p : st.list("rechargeItems")) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(p);
                m.put("channelId", r.i("channelId", 0));
                l.add(m);
            }
            return l;
        });
        s.on("recharge/createRechargeOrder", r -> {
            Account a = r.user();
            Map<String, Object> pkg = null;
            for (Map<String, Object> p : st.list("rechargeItems"))
                if (Store.num(p.get("packageId")) == r.i("packageId", -1)) pkg = p;
            if (pkg == null) throw new Fail(1101, "充值套餐不存在");
            int id = st.nextId();
            st.orders.add(map("orderId", id, "_kind", "TOP_UP", "_userId", a.id(), "_status", "UNPAID",
                    "_assetNum", Store.num(pkg.get("assetNum")), "_channelId", r.i("channelId", 0)));
            flow(a, "DIAMOND", "TOP_UP", "充值" + pkg.get("assetNum") + "钻石,订单" + id + "待支付");
            // The answer has WeChat Pay's app-pay field names, but the ids are fixed strings and
            // the sign is only the order id and price, not a signature. No payment follows, so the
            // order stays UNPAID.
            return map("sign", "out_trade_no=" + id + "&total_fee=" + pkg.get("topUpMoney"), "appid", "wx-stand-in",
                    "partnerid", "stand-in", "prepayid", "prepay" + id, "packageX", "Sign=WXPay",
                    "noncestr", Integer.toHexString(id), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        });
        s.on("consume/queryExchangeRate", r -> {
            String from = r.p("exchangeFromAssetType", "RICE");
            return map("couldAutoExchange", "0", "couldExchange", "1", "exchangeFromAssetType", from,
                    "exchangeToAssetType", r.p("exchangeToAssetType", "DIAMOND"),
                    "exchangeRatio", "BALANCE".equals(from) ? BALANCE_RATIO : RICE_RATIO);
        });
        s.on("consume/createExchangeOrder", r -> {
            Account a = r.user();
            String from = r.p("exchangeAssetType", "");
            long n = r.l("exchangeAssetNum", 0);
            if (n <= 0) throw new Fail(1102, "兑换数量不正确");
            String key = "RICE".equals(from) ? "_income" : "BALANCE".equals(from) ? "_balance" : null;
            if (key == null || !"DIAMOND".equals(r.p("exchangeToAssetType"))) throw new Fail(1103, "不支持的兑换");
            synchronized (a) {
                if (get(a, key) < n) throw new Fail(1104, "RICE".equals(from) ? "饭票不足" : "余额不足");
                long diamonds = "RICE".equals(from) ? (long) (n * RICE_RATIO) : (long) (n * BALANCE_RATIO * 100);
                a.put(key, get(a, key) - n);
                a.put("_money", a.money() + diamonds);
                flow(a, from, "EXCHANGE", "兑换" + diamonds + "钻石,消耗" + n + ("RICE".equals(from) ? "饭票" : "余额"));
                flow(a, "DIAMOND", "EXCHANGE", "兑换获得" + diamonds + "钻石");
            }
            // ApiService parses this answer as a CoinExchangeRateVo
            return map("couldExchange", "1", "exchangeFromAssetType", from, "exchangeToAssetType", "DIAMOND",
                    "exchangeRatio", "BALANCE".equals(from) ? BALANCE_RATIO : RICE_RATIO);
        });
        // ---- withdraw: to the Alipay or WeChat account bound by user/accountBind (AppApi keeps it as _ALIPAY / _WECHAT) ----
        s.on("consume/queryWithdrawalConfig", r -> map("exchangeFromAssetType", "RICE", "exchangeRatio", WITHDRAW_RATIO,
                "exchangeToAssetType", "BALANCE", "withdrawalMinValue", String.valueOf(WITHDRAW_STEP_FEN),
                "withdrawalMoneyMinValue", String.valueOf(WITHDRAW_STEP_FEN), "withdrawalMultipleLimit", String.valueOf(WITHDRAW_STEP_FEN)));
        s.on("recharge/queryAllWithdrawalList", r -> List.of(
                map("channelId", 10003, "channelCode", "alipay", "channelName", "支付宝", "picId", "/img/yww/pay/alipay.png")));
        // WithDrawAuthInfoVo: who the bound account pays out to
        s.on("recharge/queryUserWithdrawalInfo", r -> {
            Account a = r.user();
            return map("certName", a.getOrDefault("_certName", a.get("nickname")), "idNum", a.getOrDefault("_idNum", ""), "mobile", a.get("mobile"),
                    "nickname", bound(a, r.i("channelId", 0)));
        });
        s.on("recharge/createWithdrawalOrder", r -> {
            Account a = r.user();
            String to = bound(a, r.i("channelId", 0));
            // Rice pays out at 10 fen each and must come to whole steps of 1000 fen. For example,
            // 300 rice gives 3000 fen and passes, while 250 rice gives 2500 fen and fails with the
            // 10 yuan message.
            long rice = r.l("withdrawAssetNum", 0), fen = rice * WITHDRAW_RATIO;
            if (!"RICE".equals(r.p("withdrawAssetType")) || rice <= 0 || fen % WITHDRAW_STEP_FEN != 0)
                throw new Fail(1105, "提现金额必须是" + WITHDRAW_STEP_FEN / 100 + "的整数倍");
            synchronized (a) {
                if (get(a, "_income") < rice) throw new Fail(1104, "饭票不足");
                a.put("_income", get(a, "_income") - rice);
            }
            // Only the rice is taken and a record kept; no transfer is made to the bound Alipay or
            // WeChat account.
            list(a, "_withdrawals").add(0, map("payTime", Store.now(), "withdrawalFromAssetNumber", rice, "withdrawalFromAssetType", "RICE",
                    "withdrawalToAssetNumber", fen, "withdrawalToAssetType", "BALANCE", "_to", to));
            flow(a, "RICE", "WITHDRAW", "提现" + fen / 100 + "元到" + to + ",消耗" + rice + "饭票");
            return "";
        });
        s.on("recharge/queryWithdrawalList", r -> page(list(r.user(), "_withdrawals"), r));
        s.on("recharge/queryUserOrderList", r -> {
            Account a = r.user();
            String type = r.p("assetType", "");
            String action = r.p("assetActionType", "");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> f : list(a, "_flows"))
                if ((type.isEmpty() || type.equals(f.get("_assetType"))) && (action.isEmpty() || action.equals(f.get("_action"))))
                    l.add(0, f);
            return page(l, r);
        });
        // ---- invite codes and coupons ----
        s.on("coupon/queryUserDiscountPassword", r -> map("password", code(r.user())));
        s.on("coupon/submitDiscountPassword", r -> {
            Account a = r.user();
            String pw = r.p("password", "").trim();
            Account owner = null;
            for (Account x : st.accounts.values()) if (pw.equalsIgnoreCase(code(x))) owner = x;
            if (owner == null) throw new Fail(1201, "口令不存在");
            if (owner == a) throw new Fail(1202, "不能填写自己的口令");
            synchronized (a) {
                if (a.get("_invitedBy") != null) throw new Fail(1203, "已填写过邀请口令");
                a.put("_invitedBy", owner.id());
            }
            coupon(st, a, "新人抵扣券", 10);
            coupon(st, owner, "邀请好友抵扣券", 10);
            return "";
        });
        s.on("coupon/queryDiscountUsableList", r -> page(coupons(r.user(), true), r));
        s.on("coupon/queryDiscountAvailableList", r -> page(coupons(r.user(), true), r));
        s.on("coupon/queryDiscountDisabledList", r -> page(coupons(r.user(), false), r));
        // ---- wealth ----
        s.on("user/queryUserLevelMedalList", r -> {
            List<Object> l = new ArrayList<>();
            for (int i = 1; i < LEVELS.length; i++)
                l.add(map("name", LEVELS[i][0], "medalPic", "/img/yww/level/" + i + ".png"));
            return l;
        });
        // ---- reports, upgrade, share ----
        s.on("mobile/active", r -> {
            w.activations.add(r.p("deviceId", ""));
            return "";
        });
        s.on("user/heartbeat", r -> {
            w.heartbeats.merge(r.user().id(), 1, Integer::sum);
            return "";
        });
        s.on("version/appUpgrade", r -> {
            String mine = r.p("appVersion", "0");
            String latest = w.latestVersion;
            boolean upgrade = latest != null && compare(latest, mine) > 0;
            return map("androidHide", false, "isForce", false, "isUpgrade", upgrade,
                    "md5Value", "", "upgradeContent", upgrade ? "新版本 " + latest : "",
                    "upgradeUrl", upgrade ? w.latestUrl : "", "appVersion", upgrade ? latest : mine,
                    "browseHomePageTimes", 0, "browseSkillTimes", 0, "skip", true);
        });
        // sid names a scene (MyTokenPresenter's "1": inviting friends with the caller's code) or a user whose page is shared
        s.on("cms/querySharedInfo", r -> {
            if ("1".equals(r.p("sid"))) {
                Account me = r.user();
                return map("title", me.get("nickname") + "邀请你一起约玩", "content", "填写邀请口令" + code(me) + ",你和好友各得一张抵扣券",
                        "icon", me.get("avatar"), "link", "/h5/invite/" + code(me));
            }
            Account a = st.account(r.i("sid", 0));
            if (a == null) throw new Fail(1003, "用户不存在");
            return map("title", a.get("nickname") + "的主页", "content", a.getOrDefault("signature", ""),
                    "icon", a.get("avatar"), "link", "/h5/share/" + a.id());
        });
    }

    /** The account with its wealth level as LevelInfoDTO, from the diamonds it has spent. */
    static Account withLevel(Account a) {
        long exp = get(a, "_spent");
        int lv = 0;
        for (int i = 0; i < LEVELS.length; i++) if (exp >= Long.parseLong(LEVELS[i][1])) lv = i;
        boolean top = lv == LEVELS.length - 1;
        a.put("userLevelInfoDTO", map("expValue", exp, "isActive", exp > 0 ? "T" : "F", "level", lv,
                "levelExpValue", Long.parseLong(LEVELS[lv][1]), "levelName", LEVELS[lv][0],
                "levelPic", "/img/yww/level/" + lv + ".png", "levelType", "WEALTH",
                "incrExpValue", top ? 0 : Long.parseLong(LEVELS[lv + 1][1]) - exp,
                "nextLevelName", top ? null : LEVELS[lv + 1][0], "nextLevelPic", top ? null : "/img/yww/level/" + (lv + 1) + ".png"));
        return a;
    }

    static long get(Map<String, Object> a, String key) {
        return ((Number) a.getOrDefault(key, 0L)).longValue();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Account a, String key) {
        return (List<Map<String, Object>>) a.computeIfAbsent(key, k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** A line of the account's wallet records: the asset it moved and the kind of move (OrderRecordType's values). */
    static void flow(Account a, String assetType, String action, String memo) {
        list(a, "_flows").add(map("memo", memo, "gmtCreate", Store.now(), "_assetType", assetType, "_action", action));
    }

    /** The account bound for the withdraw channel (10003 Alipay, 10004 WeChat), or -1245: bind one first. */
    static String bound(Account a, int channelId) {
        Object id = a.get(channelId == 10004 ? "_WECHAT" : "_ALIPAY");
        if (id == null) throw new Fail(-1245, channelId == 10004 ? "请先绑定微信账号" : "请先绑定支付宝账号");
        return String.valueOf(id);
    }

    /** Marks the user's usable coupon used and returns it; null when the user holds no such usable coupon. */
    static Map<String, Object> useCoupon(Account a, String sn) {
        for (Map<String, Object> c : list(a, "_coupons"))
            synchronized (c) {
                if (sn.equals(String.valueOf(c.get("couponSn"))) && Boolean.TRUE.equals(c.get("couldUse"))) {
                    c.put("couldUse", false);
                    c.put("status", "USED");
                    return c;
                }
            }
        return null;
    }

    static String code(Account a) {
        return "YW" + a.id();
    }

    static void coupon(Store st, Account a, String name, long diamonds) {
        // CouponItemVo: an empty status is usable, the value in fen
        list(a, "_coupons").add(map("couponId", st.nextId(), "couponSn", "C" + st.nextId(), "couponName", name,
                "status", "", "couldUse", true, "expTime", "2099-12-31 23:59:59", "remark", "下单时抵扣" + diamonds + "钻石",
                "extraDTO", map("discountAssetNum", diamonds * FEN_PER_DIAMOND)));
    }

    static List<Map<String, Object>> coupons(Account a, boolean usable) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : list(a, "_coupons")) if (Boolean.TRUE.equals(c.get("couldUse")) == usable) l.add(c);
        return l;
    }

    /**
     * Versions compare part by part as numbers, with a missing part counting as 0, so 1.10 is
     * newer than 1.9 and 2.0 equals 2.
     */
    static int compare(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Store.num(a[i]) : 0, i < b.length ? Store.num(b[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- for tests: read state, and set what only a test may set ----

    private static Account byPhone(Store st, String phone) {
        Account a = st.byMobile(phone);
        if (a == null) throw new IllegalArgumentException("no account for " + phone);
        return a;
    }

    /** An asset of the account: DIAMOND, BALANCE or RICE. */
    public static long asset(Store st, String phone, String type) {
        return get(byPhone(st, phone), "DIAMOND".equals(type) ? "_money" : "RICE".equals(type) ? "_income" : "_balance");
    }

    public static void setAsset(Store st, String phone, String type, long value) {
        byPhone(st, phone).put("DIAMOND".equals(type) ? "_money" : "RICE".equals(type) ? "_income" : "_balance", value);
    }

    public static void setSpent(Store st, String phone, long value) {
        byPhone(st, phone).put("_spent", value);
    }


    public static String inviteCode(Store st, String phone) {
        return code(byPhone(st, phone));
    }

    /** The recharge orders of the account, with their state (UNPAID until a pay channel pays). */
    public static List<String> rechargeOrders(Store st, String phone) {
        int id = byPhone(st, phone).id();
        List<String> l = new ArrayList<>();
        for (Map<String, Object> o : st.orders)
            if ("TOP_UP".equals(o.get("_kind")) && Store.num(o.get("_userId")) == id) l.add(o.get("_assetNum") + ":" + o.get("_status"));
        return l;
    }

    public static List<String> activations(Store st) {
        return ALL.get(st).activations;
    }

    public static int heartbeats(Store st, String phone) {
        return ALL.get(st).heartbeats.getOrDefault(byPhone(st, phone).id(), 0);
    }

    /** Publishes a new app version: the upgrade check offers it to older clients. */
    public static void publishVersion(Store st, String version, String url) {
        WalletApi w = ALL.get(st);
        w.latestUrl = url;
        w.latestVersion = version;
    }
}
