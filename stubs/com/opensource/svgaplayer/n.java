// Stand-in for SVGAPlayer's video entity (named `n` by its callers). This plain stand-in reads only an SVGA 1.x file
// (a zip whose movie.spec holds the movie as JSON): its viewBox and, of each sprite's frames, the rect shapes with
// their fill under the frame's alpha (no transforms, paths or pictures). Any other file (an SVGA 2.x protobuf) loads
// with nothing to draw. A loaded file plays as a clip of fixed length.
package com.opensource.svgaplayer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class n {

    static final int FPS = 20;
    static final int FRAMES = 40;

    /** The viewBox's size. */
    float width, height;
    /** For each frame, the rect shapes of every sprite at that frame, each with its paint. */
    final List<List<Pair<RectF, Paint>>> frames = new ArrayList<>();

    n(byte[] data) throws IOException {
        if (data.length < 2 || data[0] != 'P' || data[1] != 'K') {
            return;
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if ("movie.spec".equals(entry.getName())) {
                    ByteArrayOutputStream spec = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int read = zip.read(buffer); read != -1; read = zip.read(buffer)) {
                        spec.write(buffer, 0, read);
                    }
                    read(new JSONObject(new String(spec.toByteArray(), StandardCharsets.UTF_8)));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void read(JSONObject spec) throws JSONException {
        JSONObject viewBox = spec.getJSONObject("movie").getJSONObject("viewBox");
        width = (float) viewBox.optDouble("width", 0);
        height = (float) viewBox.optDouble("height", 0);
        JSONArray sprites = spec.optJSONArray("sprites");
        for (int s = 0; sprites != null && s < sprites.length(); s++) {
            JSONArray spriteFrames = sprites.getJSONObject(s).optJSONArray("frames");
            for (int i = 0; spriteFrames != null && i < spriteFrames.length(); i++) {
                while (frames.size() <= i) {
                    frames.add(new ArrayList<Pair<RectF, Paint>>());
                }
                JSONObject frame = spriteFrames.getJSONObject(i);
                JSONArray shapes = frame.optJSONArray("shapes");
                for (int j = 0; shapes != null && j < shapes.length(); j++) {
                    JSONObject args = shapes.getJSONObject(j).optJSONObject("args");
                    JSONObject styles = shapes.getJSONObject(j).optJSONObject("styles");
                    JSONArray fill = styles != null ? styles.optJSONArray("fill") : null;
                    if (!"rect".equals(shapes.getJSONObject(j).optString("type")) || args == null || fill == null || fill.length() != 4) {
                        continue;
                    }
                    float x = (float) args.optDouble("x", 0), y = (float) args.optDouble("y", 0);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.argb((int) (fill.optDouble(3) * frame.optDouble("alpha", 0) * 255),
                            (int) (fill.optDouble(0) * 255), (int) (fill.optDouble(1) * 255), (int) (fill.optDouble(2) * 255)));
                    frames.get(i).add(Pair.create(new RectF(x, y, x + (float) args.optDouble("width", 0),
                            y + (float) args.optDouble("height", 0)), paint));
                }
            }
        }
    }
}
