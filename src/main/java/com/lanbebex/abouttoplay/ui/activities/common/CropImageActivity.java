/*
 * Lets the user crop an image given by file path. init reads the path and an optional target size
 * from the launching intent, decodes a reduced bitmap with createBitmap, and hands it to CropImage
 * along with the CropImageView. The buttons rotate the crop, cancel, or save. Saving writes the
 * cropped result through CropImage and returns its path to the caller as "image_path" with
 * RESULT_OK. mHandler, which CropImage also receives, shows or hides a centered progress bar on
 * SHOW_PROGRESS and REMOVE_PROGRESS. If decoding fails or yields no bitmap, the activity finishes
 * at once.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.crop.CropImage;
import com.lanbebex.abouttoplay.ui.views.crop.CropImageView;

import java.io.IOException;

@SuppressLint({"HandlerLeak", "ShowToast"})
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    // These fields are assigned by CropImageActivity_ViewBinding; modifyAvatarImageView is the
    // view the crop is shown and worked on.
    @BindView(R.id.modify_avatar_save_btn)
    Button modifyAvatarSaveButton;
    @BindView(R.id.modify_avatar_image_iv)
    CropImageView modifyAvatarImageView;
    @BindView(R.id.modify_avatar_rotate_left_btn)
    Button modifyAvatarRotateLeftButton;
    @BindView(R.id.modify_avatar_cancel_btn)
    Button modifyAvatarCancelButton;
    @BindView(R.id.modify_avatar_rotate_right_btn)
    Button modifyAvatarRotateRightButton;
    @BindView(R.id.modify_avatar_bottom_llyt)
    LinearLayout modifyAvatarBottomLlyt;

    /** ImageView */
    private CropImageView mImageView;
    /** 保存 */
    private Button mSave;
    /** 取消 */
    private Button mCancel;
    /** 左向 */
    private Button rotateLeft;
    /** 右向 */
    private Button rotateRight;
    /** CropImage */
    private CropImage mCrop;
    /** 传入的图片路径 */
    private String mPath = "CropImageActivity";
    /** Log tag */
    private String TAG = "";


    /** 显示加载中 */
    public static final int SHOW_PROGRESS = 2000;
    /** 隐藏加载中 */
    public static final int REMOVE_PROGRESS = 2001;

    /** 加载中 */
    private ProgressBar mProgressBar;
    /** Bitmap */
    private Bitmap mBitmap;

    /** 屏幕的宽 */
    public int screenWidth = 0;
    /** 屏幕的高 */
    public int screenHeight = 0;

    // This layout must contain every id that CropImageActivity_ViewBinding looks up as required.
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_modify_avatar;
    }

    @Override
    public void initView() {
        super.initView();
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the activity's reference to the decoded bitmap once the activity stops; the bitmap
        // is not recycled here.
        if (null != mBitmap) {
            mBitmap = null;
        }
    }

    /** 初始化 */
    private void init() {
        // The screen size is read first because it is the fallback target when the intent gives no
        // positive scale width or height.
        getWindowWH();
        mPath = getIntent().getStringExtra("image_path");
        // Missing extras default to 0, and any value of 0 or below is replaced by the matching
        // screen dimension; for example, no "image_scale_width" on a 1080-wide screen gives a
        // target width of 1080.
        int imageScaleWidth = getIntent().getIntExtra("image_scale_width", 0);
        int imageScaleHeight = getIntent().getIntExtra("image_scale_height", 0);
        if (imageScaleWidth <= 0) {
            imageScaleWidth = screenWidth;
        }
        if (imageScaleHeight <= 0) {
            imageScaleHeight = screenHeight;
        }
        // createBitmap returns null instead of throwing on decode errors, and the catch covers
        // failures in resetImageView; either way the activity closes without setting a result
        // here.
        try {
            mBitmap = createBitmap(mPath, imageScaleWidth, imageScaleHeight);
            if (null == mBitmap) {
                finish();
            } else {
                resetImageView(mBitmap);
            }
        } catch (Exception e) {
            finish();
        }
        // The progress bar is created after the crop is set up; messages queued to mHandler during
        // init are handled only after this method returns on the main thread, so mProgressBar
        // exists by then.
        addProgressbar();
    }

    /**
     * 获得屏幕的高和宽
     */
    private void getWindowWH() {
        // Fills screenWidth and screenHeight in pixels from the default display's metrics.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 重新生成ImageView和CropImage
     *
     * @param bitmap
     */
    private void resetImageView(Bitmap bitmap) {
        // Clears the view's previous state before showing the new bitmap, then builds a fresh
        // CropImage tied to this view and mHandler and starts cropping the same bitmap; each call
        // replaces mCrop.
        modifyAvatarImageView.clear();
        modifyAvatarImageView.setImageBitmap(bitmap);
        modifyAvatarImageView.setImageBitmapResetBase(bitmap, true);
        mCrop = new CropImage(CropImageActivity.this, modifyAvatarImageView, mHandler);
        mCrop.crop(bitmap);
    }

    /**
     * 处理加载中显示和隐藏的消息
     */
    private Handler mHandler = new Handler() {

        // Runs on the main thread, because the handler is created together with the activity.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case REMOVE_PROGRESS:
                    // Removing queued SHOW_PROGRESS messages stops an earlier, not yet handled
                    // show from making the bar visible again after it is hidden.
                    mHandler.removeMessages(SHOW_PROGRESS);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    // Called through the view binding's debouncing listeners; the clicked view's id picks the
    // action.
    @OnClick({R.id.modify_avatar_cancel_btn, R.id.modify_avatar_rotate_left_btn,
            R.id.modify_avatar_save_btn, R.id.modify_avatar_rotate_right_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_avatar_rotate_left_btn: // 左旋转
                // The left button passes 270 and the right button passes 90 to startRotate.
                mCrop.startRotate(270);
                break;
            case R.id.modify_avatar_cancel_btn: // 取消
                finish();
                break;
            case R.id.modify_avatar_rotate_right_btn: // 右旋转
                mCrop.startRotate(90);
                break;
            case R.id.modify_avatar_save_btn: // 保存
                // cropAndSave produces the crop and saveToLocal writes it; the returned path goes
                // back under the same "image_path" key used for the input.
                String croppedImagePath = mCrop.saveToLocal(mCrop.cropAndSave());

                Intent it = new Intent();
                it.putExtra("image_path", croppedImagePath);
                setResult(RESULT_OK, it);
                finish();

                break;
        }
    }

    /**
     * 增加显示load
     */
    protected void addProgressbar() {
        // Adds the bar over the existing content, centered by FrameLayout gravity, and starts it
        // invisible so only SHOW_PROGRESS reveals it.
        mProgressBar = new ProgressBar(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addContentView(mProgressBar, lp);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 按指定的宽高生成Bitmap
     *
     * @param screenWidth
     *            目标宽
     * @param screenHeight
     *            目标高
     */
    public static Bitmap createBitmap(String imagePath, int screenWidth, int screenHeight) {
        // Any exception during decoding returns null, which init treats as a reason to finish.
        Bitmap src = null;
        try {
            /**
             * 根据傳入的宽度和高度，和图片实际的宽度和高度进行压缩
             */
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's pixel dimensions into options, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            int realHeight = options.outHeight;
            int realWidth = options.outWidth;
            // For a square target, the centered square of the image is cropped and scaled to the
            // target side. Example: a 4000x3000 image and a 600x600 target give multiple
            // 600/3000=0.2 and xSrc=(4000-600*3000/600)/2=500, so a 3000x3000 region starting at
            // x=500 is scaled to 600x600.
            if (screenWidth == screenHeight) {
                Matrix matrix = new Matrix();
                float xSrc = 0;
                float ySrc = 0;
                if (realWidth > realHeight) {
                    float multiple = (float) screenHeight / (float) realHeight;
                    // The offset is computed in integer arithmetic and truncated before it is
                    // stored as a float.
                    xSrc = (realWidth - (screenWidth * realHeight / screenHeight)) / 2;
                    matrix.postScale(multiple, multiple);
                } else if (realWidth < realHeight) {
                    float multiple = (float) screenWidth / (float) realWidth;
                    ySrc = (realHeight - (screenHeight * realWidth / screenWidth)) / 2;
                    matrix.postScale(multiple, multiple);
                } else {
                    float multiple = (float) screenWidth / (float) realWidth;
                    matrix.postScale(multiple, multiple);
                }

                // The full-resolution image is decoded here, then cut to the region and scaled by
                // the matrix with filtering on.
                src = Bitmap.createBitmap(BitmapFactory.decodeFile(imagePath),
                        (int) xSrc, (int) ySrc, (int) (realWidth - 2 * xSrc),//裁剪的宽度
                        (int) (realHeight - 2 * ySrc), matrix, true);//裁剪的高度
            } else {
                // For a non-square target, the sample size comes from the ratio along the image's
                // longer side, and the other target dimension is adjusted to keep the aspect
                // ratio.
                double realScaleWidth = 1;
                double realScaleHeight = 1;
                // If the image is smaller than the target in either dimension, it is decoded at
                // full size with sample size 1.
                if (realWidth < screenWidth || realHeight < screenHeight) {
                    realScaleWidth = 1;
                    realScaleHeight = 1;
                    screenWidth = realWidth;
                    screenHeight = realHeight;
                } else if (realWidth > realHeight) {
                    // Landscape example: 4000x3000 into 1080x1920 gives realScaleWidth about 3.70,
                    // screenHeight about 810, and inSampleSize 3 after truncation.
                    realScaleWidth = (double) realWidth / (double) screenWidth;
                    realScaleHeight = (double) realHeight / realScaleWidth;
                    screenHeight = (int) realScaleHeight;
                } else {
                    // Portrait or square image example: 3000x4000 into 1080x1920 gives
                    // realScaleHeight about 2.08, screenWidth 1440, and inSampleSize 2.
                    realScaleHeight = (double) realHeight / (double) screenHeight;
                    realScaleWidth = (double) realWidth / realScaleHeight;
                    screenWidth = (int) realScaleWidth;
                    // 按高度缩放时采样倍数取高度比例
                    realScaleWidth = realScaleHeight;
                }
                options = new BitmapFactory.Options();
                // The double ratio is truncated toward zero, so any ratio below 2 decodes at
                // sample size 1.
                options.inSampleSize = (int) realScaleWidth;
                options.inJustDecodeBounds = false;
                options.outHeight = screenHeight;
                options.outWidth = screenWidth;
                src = BitmapFactory.decodeFile(imagePath, options);
            }
        } catch (Exception e) {
            src = null;
        }
        return src;
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path
     *            照片路径
     * @return角度
     */
    public static int getPictureDegree(String path) {
        // Gives 0 for ORIENTATION_NORMAL, for any orientation value not listed in the switch (such
        // as the mirrored ones), and when the EXIF data cannot be read.
        int degree = 0;
        try {
            // 从指定path中获取exif信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转角度，有些系统把照片旋转90度后，
            // 没有修改照片却在exif中添加了个orientation属性
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    // 如果没有该属性
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 计算出需要收缩的倍数
     *
     * @param options
     *            图片属性
     * @param reqWidth
     *            需要压缩成的宽
     * @param reqHeight
     *            需要压缩成的高
     * @return 收缩的倍数。例如inSampleSize==4返回的图片大小为原始大小的1/4（宽和高均为原始的1/4）
     */
    @SuppressWarnings("unused")
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the sample size while half of each side, divided by it, still meets the request,
        // which gives the largest power of two that keeps the decoded size at or above the
        // request. Example: 4000x3000 with a 1000x750 request gives halves 2000x1500; the loop
        // goes 1→2→4 and stops when 1500/4=375 drops below 750, returning 4 for a 1000x750 result.
        // If neither side exceeds the request, the result stays 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 取使宽高的一半仍不小于目标宽高的最大2的幂
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
