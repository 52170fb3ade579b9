/*
 * Loads images into ImageViews through Glide with shared request settings. Two RequestOptions are
 * built once in the static block: one with the launcher icon as placeholder and error image for
 * avatars, and one with no placeholder for other pictures. The two remote loaders turn a relative
 * path into a full URL using the host from AppDataManager's HtmlInfo. When no host is known they
 * fall back to a constant and ask AppDataManager to query it again. They also swap a finishing
 * Activity for the application context before starting Glide. The other methods load files, video
 * files and drawables, or clear Glide's caches.
 */
package com.lanbebex.tadpolelive.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.constants.KdApiConstants;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;

import java.io.File;

public class GlideUtil {

    private static RequestOptions requestOptions;
    private static RequestOptions requestOptionsHeader;

    static {
        requestOptionsHeader = new RequestOptions()
                .placeholder(R.mipmap.kd_ic_launcher)
                .error(R.mipmap.kd_ic_launcher)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        requestOptions = new RequestOptions()
                .placeholder(0)
                .error(0)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }


    /**
     * Unlike glidePrimary, an empty url is not rejected here, and this method falls back to
     * ROOT_BASE_URL rather than ROOT_IMAGE_BASE_URL when no host is known.
     */
    public static void glidePrimaryHeader(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)
                && !url.startsWith("http://")
                && !url.startsWith("https://")) {
            HtmlInfo htmlInfo = AppDataManager.getInstance().getHtmlInfo();
            String hostUrl = KdApiConstants.ROOT_BASE_URL;
            if (htmlInfo == null || TextUtils.isEmpty(htmlInfo.getHostUrl())) {
                hostUrl = KdApiConstants.ROOT_BASE_URL;
                AppDataManager.getInstance().doQueryHtml();
            } else {
                hostUrl = htmlInfo.getHostUrl();
            }
            url = hostUrl + url;
        }
        // Glide throws when a load is started for a destroyed Activity; using the application
        // context for a finishing one lets the request run, bound to the app lifecycle instead of
        // the screen.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                context = KDApplicationOptions.getInstance().getApplicationContext();
            }
        }
        // Any exception from Glide is printed and the view is left as it was.
        try {
            Glide.with(context)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(requestOptionsHeader)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     */
    public static void glidePrimary(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(url)
                && !url.startsWith("http://")
                && !url.startsWith("https://")) {
            HtmlInfo htmlInfo = AppDataManager.getInstance().getHtmlInfo();
            if (htmlInfo == null || TextUtils.isEmpty(htmlInfo.getHostUrl())) {
                AppDataManager.getInstance().doQueryHtml();
                url = KdApiConstants.ROOT_IMAGE_BASE_URL + url;
            } else {
                url = htmlInfo.getHostUrl() + url;
            }
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                context = KDApplicationOptions.getInstance().getApplicationContext();
            }
        }
        try {
            Glide.with(context)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载圆角图片
     */
    public static void glideCirclePrimary(Context context, String url, ImageView imageView, int radius) {
        // Center-crop runs before rounding so the corners are cut on the final cropped bounds;
        // radius is in dp and converted by AppUtil.dip2px, and no placeholder options apply here.
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(RequestOptions.bitmapTransform(
                        new MultiTransformation(
                                new CenterCrop(),
                                new RoundedCorners(AppUtil.dip2px(radius))
                        )
                ))
                .into(imageView);
    }


    /**
     * 加载文件
     */
    public static void glideFile(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(new File(path))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载视频
     */
    public static void glideVideo(Context context, String path, ImageView imageView) {
        // A file Uri lets Glide decode a still frame from a local video as the image.
        Glide.with(context)
                .load(Uri.fromFile(new File(path)))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载本地图片资源
     */
    public static void glideDrawable(Context context, @DrawableRes int res, ImageView imageView) {
        // Boxing to Integer selects Glide's load overload for resource ids.
        Glide.with(context)
                .load(Integer.valueOf(res))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 清除内存缓存
     *
     * @param context the context
     */
    public static void glideClearMemory(Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除硬盘缓存
     *
     * @param context the context
     */
    public static void glideDiskCache(Context context) {
        // Glide requires this call off the main thread, since it deletes cached files on disk.
        Glide.get(context).clearDiskCache();
    }
}
