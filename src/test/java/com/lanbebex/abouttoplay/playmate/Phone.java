package com.lanbebex.abouttoplay.playmate;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.constants.ApiConstants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another user's phone: posts one API call with that user's session and returns the answer's envelope. */
public final class Phone {
    final String session;

    public Phone(String session) {
        this.session = session;
    }

    public JsonObject call(String path, Object... kv) {
        StringBuilder form = new StringBuilder("session_id=" + session);
        for (int i = 0; i < kv.length; i += 2)
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiConstants.ROOT_BASE_URL + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The id of the account whose session this is. */
    int userId() {
        return call("user/getUserInfo").getAsJsonObject("data").get("userId").getAsInt();
    }

    /** Books one round of the playmate's career and pays it with the balance; the order's id. */
    public long paidOrder(int playmate, int career) {
        String id = call("v1/dispatch/createOrder", "playmateUserId", playmate, "careerId", career, "num", 1).get("data").getAsString();
        call("v1/dispatch/dispatchOrderPay", "orderId", id, "channelId", 90000);
        return Long.parseLong(id);
    }
}
