package com.lanbebex.tadpolelive.utils.chat.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * A level, badge or emoji image (a bitmap or a drawable resource) shown inline in a name or chat line, aligned as given
 * (DynamicDrawableSpan.ALIGN_BASELINE or ALIGN_BOTTOM).
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public EmojiSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
