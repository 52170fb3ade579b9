/*
 * Implements the photo picker's ImageEngine with Glide through one lazily created shared instance.
 * Photos and GIFs cross-fade into their ImageView, and a GIF can instead be shown as a still
 * bitmap. getCacheBitmap blocks on Glide's future until a bitmap of the requested size is loaded,
 * so it belongs off the main thread.
 */
package com.lanbebex.abouttoplay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Glide as the photo picker's image loader.
 */
public class GlideEngineUtil implements ImageEngine {

    private static GlideEngineUtil instance;

    private GlideEngineUtil() {
    }

    public static synchronized GlideEngineUtil getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) instance = new GlideEngineUtil();
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context).load(photoPath).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).asBitmap().load(gifPath).into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).asGif().load(gifPath).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception {
        return Glide.with(context).asBitmap().load(path).submit(width, height).get();
    }
}
