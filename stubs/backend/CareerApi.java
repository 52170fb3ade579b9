package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Account;

import static backend.AppApi.map;

/** The career pages' and playmate side's handlers: categories with playmates, my careers, order settings. */
class CareerApi {

    static void register(BackendServer s, Store st) {
        // CareerBasicInfoVo: the careers that at least one playmate offers
        s.on("career/queryHasPlayerCategoryList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : AppApi.allCategories(st)) {
                int id = Store.num(c.get("careerId"));
                boolean offered = false;
                for (Account a : st.accounts.values()) offered |= SocialApi.hasCareer(a, id);
                if (offered) l.add(map("careerId", String.valueOf(id), "careerName", c.get("careerName")));
            }
            return l;
        });
    }
}
