package com.lanbebex.abouttoplay.ui.views.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.ui.activities.common.CropImageActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;

import java.io.File;

/**
 * Drives a CropImageView: sets the starting square frame, rotates the picture (off the main thread,
 * with the activity's progress shown meanwhile), cuts out the frame and saves it as a jpg.
 */
public class CropImage {

    private final Context mContext;
    private final CropImageView mImageView;
    private final Handler mHandler;
    private Bitmap mBitmap;

    public CropImage(Context context, CropImageView imageView, Handler handler) {
        this.mContext = context;
        this.mImageView = imageView;
        this.mHandler = handler;
    }

    /** Starts cropping bitmap with a centred square of 80% of its shorter side. */
    public void crop(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap == null) return;
        float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.8f;
        float left = (bitmap.getWidth() - size) / 2f;
        float top = (bitmap.getHeight() - size) / 2f;
        mImageView.setCropRect(new RectF(left, top, left + size, top + size));
    }

    /** Rotates the picture clockwise by degrees and starts a new frame on it. */
    public void startRotate(final float degrees) {
        if (mBitmap == null) return;
        final Bitmap source = mBitmap;
        mHandler.sendEmptyMessage(CropImageActivity.SHOW_PROGRESS);
        new Thread(() -> {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            final Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
            mHandler.post(() -> {
                mImageView.setImageBitmapResetBase(rotated, true);
                crop(rotated);
                mHandler.sendEmptyMessage(CropImageActivity.REMOVE_PROGRESS);
            });
        }).start();
    }

    /** The part of the picture inside the frame (the whole picture when there is no frame). */
    public Bitmap cropAndSave() {
        if (mBitmap == null) return null;
        RectF r = mImageView.getCropRect();
        if (r == null) return mBitmap;
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.min(mBitmap.getWidth() - left, Math.round(r.width()));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(r.height()));
        if (width <= 0 || height <= 0) return mBitmap;
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    /** Saves the bitmap as a jpg in the app's image directory; returns its path, or null. */
    public String saveToLocal(Bitmap bitmap) {
        if (bitmap == null) return null;
        String dir = AppUtil.getImageDir(mContext);
        if (TextUtils.isEmpty(dir)) dir = mContext.getCacheDir().getAbsolutePath();
        String path = dir + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";
        return FileUtil.saveBitmapToFile(path, bitmap) ? path : null;
    }
}
