// Stand-in for EasyPhotos' entry point: createAlbum starts building a request for the photo picker
// (ui.EasyPhotosActivity), which returns the chosen media-store items.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    private static ImageEngine imageEngine;

    private final Activity activity;
    private final Fragment fragment;
    private int count = 1;
    private boolean gif;
    private boolean video;

    private EasyPhotos(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, ImageEngine engine) {
        imageEngine = engine;
        return new EasyPhotos(activity, null);
    }

    public static EasyPhotos createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine engine) {
        imageEngine = engine;
        return new EasyPhotos(null, fragment);
    }

    public static ImageEngine getImageEngine() {
        return imageEngine;
    }

    /** only a camera capture needs it, and this picker offers none */
    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    /** how many items may be chosen */
    public EasyPhotos setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** whether GIF images are listed */
    public EasyPhotos setGif(boolean showGif) {
        gif = showGif;
        return this;
    }

    /** whether videos are listed */
    public EasyPhotos setVideo(boolean showVideo) {
        video = showVideo;
        return this;
    }

    public void start(int requestCode) {
        Activity host = activity != null ? activity : fragment.getActivity();
        Intent intent = new Intent(host, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_GIF, gif)
                .putExtra(EasyPhotosActivity.EXTRA_VIDEO, video);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
