package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/**
 * Handlers of the live module's API (its network/ApiService under /kd/), from its callers and the
 * classes they parse (network/ApiResponse: code, msg, data). The module signs in with the app's
 * account, so the app's sessions serve here too.
 */
class KdApi {

    static void register(BackendServer s, Store st) {
        s.on("kd:common/getHtml", r -> map("staticUrl", "/kd/static/", "aboutUs", "/h5/about", "userProtocolUrl",
                "/h5/protocol", "privacy", "/h5/privacy", "commonProblems", "/h5/problems"));
        s.on("kd:user/login", r -> {
            Account a = st.byMobile(r.p("username"));
            if (a == null || a.get("_password") == null || !a.get("_password").equals(r.p("password")))
                throw new Fail(1004, "账号或密码错误");
            st.login(a);
            return kdAccount(a);
        });
        s.on("kd:user/loginVisitor", r -> map("userId", 0, "nickname", "游客", "session_id", "", "userType", "VISITOR"));
        s.on("kd:program/getChannelList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : st.list("liveChannels")) l.add(c);
            return map("list", l, "tagGroupId", 0, "name", "直播");
        });
        s.on("kd:program/getHotProgramList", r -> map("bannerList", map("shuffling", st.list("liveBanners")),
                "liveList", programs(st), "topList", new ArrayList<>(), "userId", 0, "lastUpdateTime", 0));
        s.on("kd:program/allLive", r -> map("list", programs(st)));
        s.on("kd:program/getFocusList", r -> map("list", programs(st)));
        s.on("kd:program/randomAnchor", r -> map("list", programs(st)));
        s.on("kd:room/checkEnterRoom", r -> {
            Map<String, Object> server = map("serverDomain", r.host, "wssJsonSocketPort", st.port + 1);
            List<Object> l = new ArrayList<>();
            l.add(server);
            Account a = r.optUser();
            return map("roomServerList", l, "token", a != null ? String.valueOf(a.get("nickname")) : "");
        });
    }

    static List<Map<String, Object>> programs(Store st) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : st.list("programs")) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.putIfAbsent("status", 1);
            l.add(m);
        }
        return l;
    }

    static Map<String, Object> kdAccount(Account a) {
        return map("userId", a.id(), "nickname", a.get("nickname"), "mobile", a.get("mobile"), "session_id",
                a.get("sessionId"), "userType", "USER", "userName", a.get("mobile"), "coin", a.money(),
                "levelList", new ArrayList<>(), "setPassword", a.get("_password") != null, "bind", true);
    }
}
