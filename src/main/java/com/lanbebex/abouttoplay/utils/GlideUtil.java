/*
 * Loads images into views through Glide, using request presets that a static block builds once.
 * Methods that take a server path first turn a relative path into a full URL. The base comes from
 * AppDataManager's HtmlVo when it carries one; otherwise a fresh query is started with doQueryHtml
 * and an ApiConstants base is used for that call. Most of them then replace a finishing Activity
 * with the application context before starting the request. Other methods load local files,
 * drawables or bitmaps, or clear Glide's caches.
 */
package com.lanbebex.abouttoplay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgCommonInfo;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.io.File;

public class GlideUtil {

    /**
     * Preset for avatars: the default head icon is shown while loading and on error, at high
     * priority with automatic disk caching.
     */
    private static RequestOptions requestOptionsHeader;
    /**
     * General preset shared by most loaders below, including the non-round branches of
     * glideCirclePrimary, with high priority and automatic disk caching.
     */
    private static RequestOptions requestOptions;
    /**
     * Preset that rounds corners by 5 dp, converted to pixels once when the class is initialized.
     */
    private static RequestOptions circleRadiusRequestOptions;

    static {
        requestOptionsHeader = new RequestOptions()
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestOptions = new RequestOptions()
                .placeholder(0)
                .error(0)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // MainApplication.getInstance() is read during class initialization, so the application
        // instance must exist before any GlideUtil method is first called.
        circleRadiusRequestOptions = new RequestOptions()
                .placeholder(0)
                .error(0)
                .priority(Priority.HIGH)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(CommonUtil.dp2px(
                        MainApplication.getInstance(), 5.0F))))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Loads an avatar with a crossfade using requestOptionsHeader, so the default head icon covers
     * both loading and failure; a null or empty url leaves the view unchanged.
     */
    public static void glidePrimaryHeader(Context context, String url, ImageView imageView) {

        if (TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();
            String baseUrl = ApiConstants.ROOT_IMAGE_BASE_URL + "/";
            if (htmlVo != null && !TextUtils.isEmpty(htmlVo.getStaticAccessInfo())) {
                baseUrl = htmlVo.getStaticAccessInfo();
            } else {
                // With no usable base, a new HtmlVo query is started and this call falls back to
                // ROOT_IMAGE_BASE_URL plus a slash; later calls use a queried base only if
                // getHtmlVo then returns one.
                AppDataManager.getInstance().doQueryHtml();
            }

            url = baseUrl + url;
        }
        Context glideContext = context;
        // A finishing Activity is swapped for the application context so the request is not bound
        // to a closing screen; unlike glidePrimary, a null context is passed on unchanged.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            glideContext = MainApplication.getInstance();
        }
        Glide
                .with(glideContext)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptionsHeader)
                .into(imageView);
    }

    /**
     * Resolves the path the same way as glidePrimaryHeader, but applies the general preset and
     * adds no slash to the fallback base.
     */
    public static void glidePrimary(Context context, String url, ImageView imageView) {

        if (TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                url = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + url;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.ROOT_IMAGE_BASE_URL + url;
            }
        }
        Context glideContext = context;
        // A null context also falls back to the application context here.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            glideContext = MainApplication.getInstance();
        }
        Glide
                .with(glideContext)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载咿咿图片
     */
    public static void glideBibiPrimary(Context context, String url, ImageView imageView) {
        // The URL comes from getBibiPhotoUri, which uses the separate Bibi base; an empty result
        // stops before Glide is called.
        String imageUrl = getBibiPhotoUri(url);

        if (TextUtils.isEmpty(imageUrl)) return;

        Context glideContext = context;
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            glideContext = MainApplication.getInstance();
        }
        Glide
                .with(glideContext)
                .load(imageUrl)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 获取咿咿图片
     */
    public static String getBibiPhotoUri(String url) {
        // Returns an empty string for null or empty input, and returns absolute URLs as given.
        if (TextUtils.isEmpty(url)) return "";
        // Relative paths use getStaticBibiAccessInfo rather than getStaticAccessInfo, and fall
        // back to BIBI_ROOT_IMAGE_BASE_URL while a new HtmlVo query runs.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticBibiAccessInfo())) {
                url = AppDataManager.getInstance().getHtmlVo().getStaticBibiAccessInfo() + url;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.BIBI_ROOT_IMAGE_BASE_URL + url;
            }
        }
        return url;
    }

    /**
     * Resolves url like glidePrimary. When isRound is true it applies centre-crop and then
     * RoundedCorners; radius is in dp and is converted through CommonUtil.dp2px. When isRound is
     * false it applies the general preset.
     */
    public static void glideCirclePrimary(Context context, String url, ImageView imageView, boolean isRound, int radius) {
        if (TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                url = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + url;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.ROOT_IMAGE_BASE_URL + url;
            }
        }
        Context glideContext = context;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            glideContext = MainApplication.getInstance();
        }

        // GIFs are detected by suffix alone, matching .gif or .GIF but not mixed case; they load
        // through asGif, and that branch adds no crossfade.
        if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
            Glide.with(glideContext)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(isRound ? RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(CommonUtil.dp2px(glideContext, radius)))) : requestOptions)
                    .into(imageView);
        } else {
            Glide.with(glideContext)
                    .asGif()
                    .load(url)
                    .apply(isRound ? RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(CommonUtil.dp2px(glideContext, radius)))) : requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Variant of glideCirclePrimary that rounds only the corners chosen by cornerType, through
     * RoundCornersTransformation instead of RoundedCorners.
     */
    public static void glideCirclePrimary(Context context, String url, ImageView imageView, boolean isRound, int radius, RoundCornersTransformation.CornerType cornerType) {
        if (TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                url = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + url;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.ROOT_IMAGE_BASE_URL + url;
            }
        }
        Context glideContext = context;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            glideContext = MainApplication.getInstance();
        }

        // The pixel radius is computed once, before the GIF check, and shared by both branches.
        int px = CommonUtil.dp2px(glideContext, radius);
        if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
            Glide.with(glideContext)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(isRound ? RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                            new RoundCornersTransformation(glideContext, px, cornerType))) : requestOptions)
                    .into(imageView);
        } else {
            Glide.with(glideContext)
                    .asGif()
                    .load(url)
                    .apply(isRound ? RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                            new RoundCornersTransformation(glideContext, px, cornerType))) : requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Loads from a local file path with no empty check; context goes to Glide as given, with no
     * finishing-Activity fallback.
     */
    public static void glideFile(Context context, String url, ImageView imageView) {
        Glide
                .with(context)
                .load(new File(url))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Same as glideFile, but it passes a file Uri built from the path instead of a File.
     */
    public static void glideVideo(Context context, String url, ImageView imageView) {
        Glide
                .with(context)
                .load(Uri.fromFile(new File(url)))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Loads a drawable resource id with the general preset and no crossfade.
     */
    public static void glideDrawable(Context context, @DrawableRes int drawableId, ImageView imageView) {
        Glide
                .with(context)
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Plays a GIF resource, then swaps in the static dstresId after 2500 ms and clears the
     * message's new flag. Resources that are not GIFs stay as loaded; they are neither swapped nor
     * marked read.
     */
    public static void glideGifOnly(Context context, @DrawableRes int drawableId, ImageView imageView, @DrawableRes int dstresId, ChatMsgCommonInfo mChatMsgCommonInfo) {
        Glide
                .with(context)
                .load(drawableId)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The 2500 ms delay is fixed and does not depend on how long the GIF runs.
                        if (resource instanceof GifDrawable) {
                            //设置循环次数
                            int loopCount = 1;
                            ((GifDrawable) resource).setLoopCount(loopCount);
                            //延时后换成静态图标
                            new Handler().postDelayed(() -> {
                                // The Handler is bound to the looper of the thread running
                                // onResourceReady, so the swap runs on that same thread.
                                showIconAndMarkRead(context, imageView, dstresId, mChatMsgCommonInfo);
                            }, 2500);
                        }
                        // Returning false lets Glide still place the GIF into the target view.
                        return false;
                    }


                    // The icon is set only while the Activity is not destroyed, but the message is
                    // marked read either way; context is cast to Activity, so it must be one.
                    private void showIconAndMarkRead(Context context, ImageView iv_audio, @DrawableRes int dstresId, ChatMsgCommonInfo mChatMsgCommonInfo) {
                        //activity未销毁时才设置图标
                        if (context != null && !((Activity) context).isDestroyed()) {
                            iv_audio.setImageResource(dstresId);
                        }
                        //标记已读
                        mChatMsgCommonInfo.setNew(false);
                    }


                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, so the error setting
                        // of requestOptions applies and nothing is marked read.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Drawable overload: loads an already built Drawable with the general preset.
     */
    public static void glideDrawable(Context context, Drawable drawable, ImageView imageView) {
        Glide
                .with(context)
                .load(drawable)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Resolves url like glidePrimary and sets the loaded drawable as the view's background, not
     * its image; a null view or empty url does nothing.
     */
    public static void glideBitmapTarget(Context context, String url, View view) {
        if (TextUtils.isEmpty(url) || view == null) return;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                url = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + url;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.ROOT_IMAGE_BASE_URL + url;
            }
        }
        Context glideContext = context;
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            glideContext = MainApplication.getInstance();
        }

        // Glide.with receives the application context, so the load is tied to the application
        // lifecycle rather than to the Activity holding view.
        Glide.with(glideContext.getApplicationContext())
                .asDrawable()
                .load(url)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawableBackground(resource, transition);
                    }

                    public void setDrawableBackground(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }
                });
    }


    /**
     * Loads url as a Bitmap and hands it to listener. The url is not resolved against a base,
     * unlike the loaders above. Only onResourceReady is overridden, so a failed load produces no
     * callback.
     */
    public static void getPhoto(final Context context, final String url, final OnResponseListener<Bitmap> listener) {
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        notifyBitmapReady(resource, transition);
                    }

                    public void notifyBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A null listener is allowed; the bitmap is then loaded and dropped.
                        if (listener != null) {
                            listener.onSuccessResponse(resource);
                        }
                    }
                });
    }

    /**
     * 获取完整路径
     */
    public static String getWholePhotoUri(String url) {
        // Applies the same rules as glidePrimary but returns the full URL instead of loading it;
        // empty input yields an empty string.
        if (TextUtils.isEmpty(url)) return "";
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                url = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + url;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.ROOT_IMAGE_BASE_URL + url;
            }
        }
        return url;
    }

    /**
     * 清理内存缓存
     */
    public static void glideClearMemory(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清理硬盘缓存
     */
    public static void glideDiskCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread, so callers must invoke this in
        // the background.
        Glide.get(context).clearDiskCache();
    }
}
