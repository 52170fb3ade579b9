/*
 * Turns chat text containing "/name" face codes into SpannableStrings in which each code is drawn
 * as a face image. The image is either a static EmojiSpan or an animated GIF span that keeps its
 * TextView redrawing. A single instance holds the map from face names to drawables, built at
 * construction. getFaceList scans text for codes and reports each match's character range and
 * resource, and both span builders depend on it. The remaining public methods read the same map
 * for pickers and checks.
 */
package com.lanbebex.tadpolelive.utils.chat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.FaceInfo;
import com.lanbebex.tadpolelive.utils.chat.gif.AnimatedGifDrawable;
import com.lanbebex.tadpolelive.utils.chat.gif.AnimatedImageSpan;
import com.lanbebex.tadpolelive.utils.chat.gif.EmojiSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressionUtil {

    /**
     * Created on the first getInstance call, with access guarded by the class lock.
     */
    private static ExpressionUtil INSTANCE;

    /**
     * Filled by the field initializer when the single instance is constructed, so the map is ready
     * before getInstance returns.
     */
    private HashMap<String, Integer> normalExpressionMap = initNormalExpression();

    private ExpressionUtil() {
    }

    /**
     * The null check and the construction both sit inside the class lock, so concurrent first
     * calls cannot create two instances.
     */
    public static ExpressionUtil getInstance() {
        synchronized (ExpressionUtil.class) {
            if (INSTANCE == null) {
                INSTANCE = new ExpressionUtil();
            }
        }
        return INSTANCE;
    }

    /**
     * Marks each found face code with a static EmojiSpan for its drawable. With
     * INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the span, while text inserted at
     * its end does not.
     */
    public SpannableString appendText(TextView gifTextView, String content, float height) {

        SpannableString spannableString = new SpannableString(content);

        List<FaceInfo> list = getFaceList(content);
        for (int i = 0; i < list.size(); i++) {
            FaceInfo faceInfo = list.get(i);
            EmojiSpan span = new EmojiSpan(KDApplicationOptions.getInstance().getApplicationContext(), faceInfo.resource, DynamicDrawableSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, faceInfo.start, faceInfo.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Sizes the animated faces to the TextView's current text size in pixels.
     */
    public SpannableString parseExpression(TextView gifTextView, String content) {
         return parseExpressionWithSize(gifTextView, content, gifTextView.getTextSize());
    }

    public SpannableString parseExpressionWithSize(final TextView gifTextView, String content, float height) {

        SpannableString spannableString = new SpannableString(content);

        List<FaceInfo> list = getFaceList(content);
        for (int i = 0; i < list.size(); i++) {

            FaceInfo faceInfo = list.get(i);
            // A raw stream is opened for every face occurrence, so a message that repeats one face
            // three times decodes its GIF three times.
            InputStream inputStream = KDApplicationOptions.getInstance().getResources().openRawResource(faceInfo.resource);

            try {
                // The listener calls postInvalidate, which Android allows from any thread, so the
                // TextView redraws whenever the drawable reports an update.
                AnimatedGifDrawable drawable = new AnimatedGifDrawable(height, inputStream, new AnimatedGifDrawable.UpdateListener() {
                    @Override
                    public void update() {
                        gifTextView.postInvalidate();
                    }
                });
                AnimatedImageSpan span = new AnimatedImageSpan(drawable);
                spannableString.setSpan(span, faceInfo.start, faceInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The close sits in finally so the resource stream is released whether or not the
                // drawable was built.
                try {
                    inputStream.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return spannableString;
    }

    // Finds "/key" faces: each segment after a '/' is matched against keys of up to four characters, shortest first
    private List<FaceInfo> getFaceList(String content) {

        List<FaceInfo> list = new ArrayList<FaceInfo>();
        // Segment 0 is the text before the first '/', so the loop starts at 1. String.split drops
        // trailing empty segments, but any empty segments it keeps still count toward the offsets
        // below.
        String[] strs = content.split("/");
        for (int i = 1; i < strs.length; i++) {

            String pre = strs[i];
            // Prefixes of length 1 to 4 are tried in order and the first hit wins, so a longer key
            // can match only when none of its shorter prefixes is itself a key. Segments shorter
            // than a prefix skip that length.
            for (int j = 0; j < 4; j++) {

                if (pre.length() < j + 1) continue;

                String key = pre.substring(0, j + 1);
                if (normalExpressionMap.containsKey(key)) {
                    FaceInfo faceInfo = new FaceInfo();
                    faceInfo.faceContent = "/" + key;
                    // Each earlier segment adds its length plus one for the '/' after it, which
                    // lands just past the current '/', and the decrement then steps back onto the
                    // '/'. For example, "hi/酷ok" splits into "hi" and "酷ok", giving start 3 - 1 =
                    // 2 and end 2 + 2 = 4, so the span covers "/酷".
                    for (int k = 0; k < i; k++) {
                        faceInfo.start += (strs[k].length() + 1);
                    }
                    faceInfo.start--;
                    faceInfo.end = (faceInfo.start + faceInfo.faceContent.length());
                    faceInfo.resource = normalExpressionMap.get(key);
                    list.add(faceInfo);
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Looks up a bare key without the leading '/'. The word "delete" maps to the delete icon, and
     * any other unknown key returns 0.
     */
    public int getFacesImage(String faceContent) {

        try {
            if (normalExpressionMap.containsKey(faceContent)) {
                return normalExpressionMap.get(faceContent);
            }
            if (TextUtils.equals("delete", faceContent)) {
                return R.drawable.kd_ic_expression_delete;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Only the "normal" type has keys; any other type gets an empty list. The list follows HashMap
     * iteration order, which is not guaranteed to match insertion order.
     */
    public ArrayList<String> getKeyList(String type) {
        ArrayList<String> keyList = new ArrayList<>();
        if ( TextUtils.equals("normal", type) ) {
            keyList.addAll(normalExpressionMap.keySet());
        }
        return keyList;
    }

    /**
     * Expects the key without its leading '/', in the same form getFaceList matches.
     */
    public boolean hasExpression(String key) {
        return normalExpressionMap.containsKey(key);
    }


    /**
     * Keys are the face names written after '/' in chat text and values are drawable ids. Every
     * key here is at most four characters, the longest prefix getFaceList tries.
     */
    private HashMap<String, Integer> initNormalExpression() {

        HashMap<String, Integer> expressionMap = new HashMap<String, Integer>();

        expressionMap.put("拜拜", R.drawable.kd_face_88_thumb);
        expressionMap.put("愤怒", R.drawable.kd_face_angrya_thumb);
        expressionMap.put("抱抱", R.drawable.kd_face_bba_thumb);
        expressionMap.put("悲伤", R.drawable.kd_face_bs_thumb);
        expressionMap.put("鄙视", R.drawable.kd_face_bs2_thumb);
        expressionMap.put("闭嘴", R.drawable.kd_face_bz_thumb);
        expressionMap.put("蛋糕", R.drawable.kd_face_cake);
        expressionMap.put("吃惊", R.drawable.kd_face_cj_thumb);
        expressionMap.put("酷", R.drawable.kd_face_cool_thumb);
        expressionMap.put("抓狂", R.drawable.kd_face_crazya_thumb);
        expressionMap.put("衰", R.drawable.kd_face_cry);
        expressionMap.put("馋嘴", R.drawable.kd_face_cza_thumb);
        expressionMap.put("晕", R.drawable.kd_face_dizzya_thumb);
        expressionMap.put("鼓掌", R.drawable.kd_face_gza_thumb);
        expressionMap.put("黑线", R.drawable.kd_face_h_thumb);
        expressionMap.put("哼", R.drawable.kd_face_hatea_thumb);
        expressionMap.put("心", R.drawable.kd_face_hearta_thumb);
        expressionMap.put("偷笑", R.drawable.kd_face_heia_thumb);
        expressionMap.put("花心", R.drawable.kd_face_hsa_thumb);
        expressionMap.put("打哈气", R.drawable.kd_face_k_thumb);
        expressionMap.put("挖鼻屎", R.drawable.kd_face_kbsa_thumb);
        expressionMap.put("可怜", R.drawable.kd_face_kl_thumb);
        expressionMap.put("哈哈", R.drawable.kd_face_laugh);
        expressionMap.put("懒得理你", R.drawable.kd_face_ldln_thumb);
        expressionMap.put("太开心", R.drawable.kd_face_mb_thumb);
        expressionMap.put("钱", R.drawable.kd_face_money_thumb);
        expressionMap.put("怒骂", R.drawable.kd_face_nm_thumb);
        expressionMap.put("猪头", R.drawable.kd_face_pig);
        expressionMap.put("亲亲", R.drawable.kd_face_qq_thumb);
        expressionMap.put("泪", R.drawable.kd_face_sada_thumb);
        expressionMap.put("生病", R.drawable.kd_face_sb_thumb);
        expressionMap.put("害羞", R.drawable.kd_face_shamea_thumb);
        expressionMap.put("思考", R.drawable.kd_face_sk_thumb);
        expressionMap.put("睡觉", R.drawable.kd_face_sleepa_thumb);
        expressionMap.put("困", R.drawable.kd_face_sleepya_thumb);
        expressionMap.put("呵呵", R.drawable.kd_face_smilea_thumb);
        expressionMap.put("失望", R.drawable.kd_face_sw_thumb);
        expressionMap.put("汗", R.drawable.kd_face_sweata_thumb);
        expressionMap.put("吐", R.drawable.kd_face_t_thumb);
        expressionMap.put("嘻嘻", R.drawable.kd_face_tootha_thumb);
        expressionMap.put("可爱", R.drawable.kd_face_tza_thumb);
        expressionMap.put("伤心", R.drawable.kd_face_unheart);
        expressionMap.put("委屈", R.drawable.kd_face_wq_thumb);
        expressionMap.put("嘘", R.drawable.kd_face_x_thumb);
        expressionMap.put("右哼哼", R.drawable.kd_face_yhh_thumb);
        expressionMap.put("疑问", R.drawable.kd_face_yw_thumb);
        expressionMap.put("阴险", R.drawable.kd_face_yx_thumb);
        expressionMap.put("左哼哼", R.drawable.kd_face_zhh_thumb);
        expressionMap.put("挤眼", R.drawable.kd_face_zy_thumb);
        expressionMap.put("爱你", R.drawable.kd_face_lovea_thumb);

        return expressionMap;
    }
}
