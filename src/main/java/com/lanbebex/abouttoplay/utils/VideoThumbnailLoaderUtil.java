/*
 * Loads one video frame per url and size on a fixed pool of two threads and sends it back through
 * a Handler on the main looper. Results are kept in an LruCache of 8 MiB, measured by the bitmaps'
 * byte counts.
 */
package com.lanbebex.abouttoplay.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a video's first frame (local path or url) off the main thread and hands it back on the main
 * thread; frames already read are kept in a small memory cache.
 */
public class VideoThumbnailLoaderUtil {

    public interface ThumbnailListener {
        void onThumbnailLoadCompleted(String url, ImageView imageView, Bitmap bitmap);
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void display(final String url, final ImageView imageView, final int width, final int height,
                        final ThumbnailListener listener) {
        // The size is part of the key, so "a.mp4#200x150" and "a.mp4#0x0" are cached apart.
        final String key = url + "#" + width + "x" + height;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            // A cache hit calls the listener at once on the caller's thread, not through the main
            // Handler.
            if (listener != null) listener.onThumbnailLoadCompleted(url, imageView, cached);
            return;
        }
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = FileUtil.createVideoThumbnail(url, width, height);
            // A null frame is not cached, so the next call tries again; the listener still
            // receives the null.
            if (bitmap != null) CACHE.put(key, bitmap);
            MAIN.post(() -> {
                if (listener != null) listener.onThumbnailLoadCompleted(url, imageView, bitmap);
            });
        });
    }
}
