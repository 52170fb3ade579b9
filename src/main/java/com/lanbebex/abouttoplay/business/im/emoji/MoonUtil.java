/*
 * Turns bracketed emoticon tokens in text into inline images. getEmojiTable reads the asset table
 * once and caches it as an unmodifiable map from token to file name, kept in table order.
 * getEmojiBitmap decodes each image file the first time it is needed and keeps the bitmap in a
 * static cache keyed by file name. identifyFaceExpressionStr scans a whole string for tokens.
 * replaceEmoticons scans only a newly typed range of an EditText and adds the spans to its
 * Editable in place. Both wrap each known token in an ImageSpan sized from the view's text size,
 * and leave unknown tokens, or tokens whose image fails to load, as plain text.
 */
package com.lanbebex.abouttoplay.business.im.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的表情标记 ("[名称]") 换成表情图片。
 * 表情表在 assets 的 emoji/emoji.txt: 每行 "标记 文件名" (以空白分开, # 开头为注释),
 * 图片为 assets 的 emoji/文件名 (png)。
 */
public class MoonUtil {

    public static final String EMOJI_DIR = "emoji/";
    public static final String EMOJI_TABLE = EMOJI_DIR + "emoji.txt";

    private static final float DEFAULT_SCALE = 1.3f;
    /**
     * Matches one to eight characters, none of them a square bracket, between [ and ]. So "[微笑]"
     * matches, "[[a]" matches only "[a]", and a listed name of nine or more characters never
     * matches.
     */
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    /**
     * Null until the first getEmojiTable call; after that it holds the table for the life of the
     * process, even when loading failed and the table is empty.
     */
    private static Map<String, String> sEmojiFiles;
    /**
     * Keyed by file name, so two tokens that map to the same file share one bitmap; entries are
     * never removed. It is only touched inside the synchronized getEmojiBitmap.
     */
    private static final Map<String, Bitmap> sBitmapCache = new HashMap<>();

    /**
     * 表情标记与文件名, 按表中的顺序
     */
    static synchronized Map<String, String> getEmojiTable(Context context) {
        // Only the first call reads the asset; later calls return the cached map under the class
        // lock.
        if (sEmojiFiles != null) return sEmojiFiles;
        Map<String, String> table = new LinkedHashMap<>();
        try (InputStream is = context.getApplicationContext().getAssets().open(EMOJI_TABLE);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] parts = line.split("\\s+");
                // Only the first two fields count and extra fields are ignored. A later duplicate
                // token replaces the earlier file name but keeps the first entry's position in the
                // LinkedHashMap.
                if (parts.length >= 2) table.put(parts[0], parts[1]);
            }
        } catch (Exception e) {
            // A read failure keeps the rows read before it, and that partial table is still cached
            // below, so the asset is never read again.
            e.printStackTrace();
        }
        sEmojiFiles = Collections.unmodifiableMap(table);
        return sEmojiFiles;
    }

    static List<String> getEmojiKeys(Context context) {
        // Returns a new list in table order, so callers may change it without touching the cached
        // map.
        return new ArrayList<>(getEmojiTable(context).keySet());
    }

    static synchronized Bitmap getEmojiBitmap(Context context, String key) {
        String file = getEmojiTable(context).get(key);
        if (file == null) return null;
        Bitmap bitmap = sBitmapCache.get(file);
        if (bitmap == null) {
            try (InputStream is = context.getApplicationContext().getAssets().open(EMOJI_DIR + file)) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                // A failed open is not cached, and neither is a null decode (see the check below),
                // so the next lookup of the same token tries the asset again.
                return null;
            }
            if (bitmap != null) sBitmapCache.put(file, bitmap);
        }
        return bitmap;
    }

    private static Drawable getEmojiDrawable(Context context, String key, float size) {
        Bitmap bitmap = getEmojiBitmap(context, key);
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Truncates the size. For example, a 14.5 px text size gives 18.85, which becomes an 18 x
        // 18 px square.
        int px = (int) size;
        drawable.setBounds(0, 0, px, px);
        return drawable;
    }

    private static float getEmojiSize(View textView) {
        if (textView instanceof TextView) {
            // Emoji are drawn at 1.3 times the text size. A view that is not a TextView falls back
            // to 16 dp times 1.3, for example 62.4 px at density 3.
            return ((TextView) textView).getTextSize() * DEFAULT_SCALE;
        }
        return 16 * textView.getResources().getDisplayMetrics().density * DEFAULT_SCALE;
    }

    /**
     * 把文本中的表情标记换成图片, 返回带图片的文本
     */
    public static SpannableString identifyFaceExpressionStr(Context context, View textView, String value, int align) {
        if (value == null) value = "";
        SpannableString spannable = new SpannableString(value);
        float size = getEmojiSize(textView);
        Matcher matcher = PATTERN.matcher(value);
        while (matcher.find()) {
            Drawable drawable = getEmojiDrawable(context, matcher.group(), size);
            if (drawable != null) {
                // The token's characters stay in the text under the span, so the string content is
                // unchanged.
                spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 识别表情后设为 TextView 的文本
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        SpannableString spannable = identifyFaceExpressionStr(context, textView, value, align);
        // For a view that is not a TextView, the result is built and then dropped.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(spannable);
        }
    }

    /**
     * 输入框中新输入的一段 (start 起 count 个字符) 里的表情标记换成图片
     */
    public static void replaceEmoticons(Context context, EditText editText, int start, int count) {
        if (count <= 0) return;
        Editable editable = editText.getText();
        // Also returns when the range runs past the end of the text, for example start 5 and count
        // 4 on a 7-character text.
        if (editable == null || editable.length() < start + count) return;
        float size = getEmojiSize(editText);
        // Only the new range is scanned, so a token that crosses the range boundary is not
        // matched.
        String value = editable.toString().substring(start, start + count);
        Matcher matcher = PATTERN.matcher(value);
        while (matcher.find()) {
            int from = start + matcher.start();
            int to = start + matcher.end();
            // Skips any token already covered by an ImageSpan, so running this again over the same
            // range does not stack spans.
            if (editable.getSpans(from, to, ImageSpan.class).length > 0) continue;
            Drawable drawable = getEmojiDrawable(context, matcher.group(), size);
            if (drawable != null) {
                editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), from, to,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
