package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gift animation resources (GiftsManager): the gifts whose "animation" is set, and each animation's zip, built when
 * it is asked for: a Lottie data.json that shows one picture, and that picture under images/. The live room plays such
 * a gift as its SVGA and MP3 under the gift's id (CommonUtil.buildGiftResourceUrl), the placeholders kept under
 * backend/gift/: a plain picture (the svgaplayer stand-in shows it), and half a second of silence.
 */
class GiftResApi {

    static void register(BackendServer s, Store st) {
        s.on("goods/queryAnimationResourceList", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : st.list("gifts"))
                if (animation(g) != null) l.add(AppApi.map("goodsId", g.get("goodsId"), "animation", animation(g)));
            return l;
        });
    }

    static String animation(Map<String, Object> gift) {
        Object a = gift.get("animation");
        return a instanceof String && ((String) a).endsWith(".zip") ? (String) a : null;
    }

    /** The live room's SVGA or MP3 of the gift with an animation whose resource path this is, or null. */
    static byte[] effect(Store st, String path) throws IOException {
        for (Map<String, Object> g : st.list("gifts")) {
            if (animation(g) == null) continue;
            String id = String.format("%09d", Store.num(g.get("goodsId")));
            String at = "/kd/static/gift/" + id.substring(0, 3) + "/" + id.substring(3, 5) + "/" + id.substring(5, 7) + "/" + id.substring(7);
            for (String type : new String[]{"svga", "mp3"})
                if (path.equals(at + "." + type)) return BackendServer.placeholder("/gift/effect." + type);
        }
        return null;
    }

    /** The zip of the gift whose animation path the request path ends with, or null. */
    static byte[] zip(Store st, String path) throws IOException {
        for (Map<String, Object> g : st.list("gifts")) {
            String a = animation(g);
            if (a == null || !path.endsWith(a)) continue;
            String json = "{\"v\":\"5.1.0\",\"fr\":25,\"ip\":0,\"op\":50,\"w\":64,\"h\":64,\"nm\":\"" + Store.num(g.get("goodsId"))
                    + "\",\"ddd\":0,\"assets\":[{\"id\":\"image_0\",\"w\":64,\"h\":64,\"u\":\"images/\",\"p\":\"img_0.png\",\"e\":0}],"
                    + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":2,\"nm\":\"img_0.png\",\"refId\":\"image_0\",\"sr\":1,\"ks\":{"
                    + "\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[32,32,0]},"
                    + "\"a\":{\"a\":0,\"k\":[32,32,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,\"ip\":0,\"op\":50,\"st\":0,\"bm\":0}]}";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("data.json"));
                z.write(json.getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry("images/"));
                z.putNextEntry(new ZipEntry("images/img_0.png"));
                z.write(BackendServer.png(a));
            }
            return out.toByteArray();
        }
        return null;
    }
}
