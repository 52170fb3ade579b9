/*
 * Drives the profile media editing screen: it prepares cover, figure, GIF cover and video files,
 * calls the account edit model, and reports results to the view. A picked image is compressed by
 * compressImage on an IO thread, then handled by compressResult on the main thread, which falls
 * back to a decoded copy or to the original file before choosing upload or modify. That choice and
 * the server type string depend on shared state: a non-null mPhotoItem, set through setPhotoItem,
 * means an existing item is replaced, and mClickedCoverId selects the main cover type. Callbacks
 * reset that state so the next pick starts as a new upload, and the account's cached show video is
 * updated after a video upload or delete.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AccountInfoEditModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountInfoEditModel;
import com.lanbebex.abouttoplay.mvp.view.IMyCoverInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.CropImageActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds per-screen selection state: mClickedCoverId stays 0 until setClickedCoverId is called, and
 * a non-null mPhotoItem switches the image and GIF flows from upload to modify until a callback
 * clears it.
 */
public class MyCoverInfoPresenter extends BasePresenter<IMyCoverInfoView>{

    /** 当前点击的的封面 Id*/
    private int mClickedCoverId = 0;
    /** 当前要修改的图片Item */
    private PhotoItemVo mPhotoItem;
    private IAccountInfoEditModel mModel;
    /**
     * Holds only a file name built from the current millis and an extension, not a directory; it
     * is set to an empty string after a successful upload or modify so the next capture gets a
     * fresh name.
     */
    private String mCameraFilePath;         // 拍照照片保存路径(相机调起时)

    public MyCoverInfoPresenter(IMyCoverInfoView view) {
        super(view);
        mModel = new AccountInfoEditModel();
    }

    /**
     * 上传封面和形象接口
     * @param photo    选中的图片
     * @param filePath 图片路径
     * @param isCover  上传的是封面 还是 形象
     */
    public void doUploadModifyCoverOrFigure(Photo photo, String filePath, boolean isCover) {
        // Prefers the picked photo's own path when it is set and exists; otherwise filePath is
        // compressed, and filePath is still passed on as the fallback if compression yields
        // nothing.
        if (photo != null && !TextUtils.isEmpty(photo.path) && new File(photo.path).exists()) {
            compressImage(new File(photo.path), isCover, filePath);
        } else {
            compressImage(new File(filePath), isCover, filePath);
        }
    }

    /**
     * 上传主播主页gif封面图片
     * @param photo
     * @param filePath
     */
    public void doUploadModifyMainGifCover(Photo photo, String filePath) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // Only the two listed spellings pass, so a name ending in .Gif is rejected.
            if (!filePath.endsWith(".gif") && !filePath.endsWith(".GIF")) {
                operationView.showToast("请选择GIF动图");
            } else {
                File gifFile = new File(filePath);
                // Size is measured in whole kilobytes against 3072: a file of 3145728 bytes gives
                // 3072 and passes, while 3146752 bytes gives 3073 and is rejected.
                if (gifFile.length() / 1024 > 3 * 1024) { operationView.showToast("gif图片大小不能超过3M"); }
                else {
                    // Loading is shown here and hidden by whichever callback of
                    // doUploadOrModifyMainGifCover fires.
                    operationView.showLoading();
                    doUploadOrModifyMainGifCover(filePath);
                }
            }
        } else {
            operationView.showToast("文件不存在");
        }
    }

    /**
     * 上传 封面或形象图片 接口
     * @param file
     * @param isCover 是否是封面
     */
    public void doUploadUserCoverOrFigure(File file, boolean isCover) {
        String type;
        // Only a cover click on main_cover_add_iv maps to coverMain; every other cover maps to
        // userCover, and a non-cover to userFigure.
        if (isCover) {
            type = mClickedCoverId == R.id.main_cover_add_iv ? "coverMain" : "userCover";
        } else {
            type = "userFigure";
        }

        mModel.doUploadUserCoverOrFigure(file, type, new OnResponseListener<ApiResponse<PhotoItemVo>>() {

            @Override
            public void onSuccessResponse(ApiResponse<PhotoItemVo> apiResponse) {
                // Hides the loading that compressResult showed before the upload started.
                operationView.hideLoading();
                operationView.showToast("上传成功");
                operationView.uploadImageSuccess(apiResponse.getData(), isCover);
                mCameraFilePath = "";
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // A failed upload only hides loading; mCameraFilePath is kept, so
                // getSavedCameraFilePath hands back the same capture name on a retry.
                operationView.hideLoading();
            }
        });
    }

    /** 删除封面或形象 */
    public void doDeleteUserCoverOrFigure(PhotoItemVo photoItem, boolean isCover) {
        // The type is only userCover or userFigure; mClickedCoverId is not consulted here, unlike
        // in upload and modify.
        String type = isCover ? "userCover" : "userFigure";
        mModel.doDeleteUserCoverOrFigure(type, photoItem.getImage_id(), new OnResponseListener<ApiResponse<String>>() {

            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                operationView.showToast("删除成功");
                operationView.deleteImageSuccess(photoItem, isCover);
            }
        });
    }

    /** 删除主播主页图片 */
    public void doDeleteUserMainGifCover(PhotoItemVo photoItem) {
        mModel.doDeleteUserCoverOrFigure("rankGif", photoItem.getImage_id(), new OnResponseListener<ApiResponse<String>>() {

            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                operationView.showToast("删除成功");
                operationView.deleteMainGifCoverSuccess(photoItem);
            }
        });
    }

    /** 修改封面或形象接口 */
    public void doModifyUserCoverOrFigure(File file, boolean isCover) {
        String type;
        if (isCover) {
            type = mClickedCoverId == R.id.main_cover_add_iv ? "coverMain" : "userCover";
        } else {
            type = "userFigure";
        }

        // Needs mPhotoItem to be non-null, which holds when compressResult routes here; its image
        // id tells the server which item to replace.
        mModel.doModifyUserCoverOrFigure(file, type, mPhotoItem.getImage_id(), new OnResponseListener<ApiResponse<PhotoItemVo>>() {

            @Override
            public void onSuccessResponse(ApiResponse<PhotoItemVo> apiResponse) {
                operationView.hideLoading();
                operationView.showToast("修改成功");
                operationView.modifyImageSuccess(apiResponse.getData(), isCover);
                mCameraFilePath = "";
                // Clearing mPhotoItem on both outcomes makes the next picked image go through
                // upload unless setPhotoItem is called again.
                mPhotoItem = null;
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.hideLoading();
                mPhotoItem = null;
            }
        });
    }

    /**
     * 上传或者修改 主播主页图片
     * @param filePath
     */
    private void doUploadOrModifyMainGifCover(String filePath) {
        // A null mPhotoItem means no existing GIF was selected, so the file is uploaded as a new
        // rankGif; otherwise it replaces the selected one.
        if(mPhotoItem == null){
            mModel.doUploadUserCoverOrFigure(new File(filePath), "rankGif", new OnResponseListener<ApiResponse<PhotoItemVo>>() {

                @Override
                public void onSuccessResponse(ApiResponse<PhotoItemVo> apiResponse) {
                    operationView.hideLoading();
                    operationView.showToast("上传成功");
                    // The boolean tells the view whether the result replaced an item: false here,
                    // true in the modify branch.
                    operationView.uploadModifyGifSuccess(apiResponse.getData(), false);
                }

                @Override
                public void onMergeFailedResponse(int errorCode, String errorMsg) {
                    operationView.hideLoading();
                }
            });
        } else {
            mModel.doModifyUserCoverOrFigure(new File(filePath), "rankGif", mPhotoItem.getImage_id(), new OnResponseListener<ApiResponse<PhotoItemVo>>() {

                @Override
                public void onSuccessResponse(ApiResponse<PhotoItemVo> apiResponse) {
                    operationView.hideLoading();
                    operationView.showToast("修改成功");
                    operationView.uploadModifyGifSuccess(apiResponse.getData(), true);
                    mPhotoItem = null;
                }

                @Override
                public void onMergeFailedResponse(int errorCode, String errorMsg) {
                    operationView.hideLoading();
                    mPhotoItem = null;
                }
            });
        }
    }

    /**
     * 上传视频
     * @param filePath
     */
    public void doModifyUserVideo(String filePath) {
        if (TextUtils.isEmpty(filePath)) { operationView.showToast("获取文件路径无效"); return; }
        // Extensions are matched in lowercase only, so clip.MP4 is rejected as unsupported.
        if (!filePath.endsWith(".mp4") && !filePath.endsWith(".rmvb") && !filePath.endsWith(".avi") && !filePath.endsWith(".mkv")) {
            operationView.showToast("视频文件格式不支持");
        } else {
            File file =  new File(filePath);
            if (!file.exists()) { operationView.showToast("文件未找到"); return;}
            // Size is compared in megabytes as a float: a 20.5 MB file is rejected, while exactly
            // 20 MB passes.
            if (file.length() / (1024f * 1024f) > 20) { operationView.showToast("视频文件不能大于20M"); return; }
            operationView.showLoading();
            mModel.doModifyUserVideo(file, new OnResponseListener<ApiResponse<String>>() {
                @Override
                public void onSuccessResponse(ApiResponse<String> apiResponse) {
                    operationView.hideLoading();
                    operationView.showToast("视频上传成功");
                    PhotoItemVo showVideo = MainApplication.getInstance().getAccount().getShowVideo();
                    if (showVideo == null) { showVideo = new PhotoItemVo(); }
                    // The returned data becomes the video's path, and status -1 is the value
                    // isVideoAudit checks to block later edits.
                    showVideo.setImage_path(apiResponse.getData());
                    showVideo.setStatus(-1);
                    MainApplication.getInstance().getAccount().setShowVideo(showVideo);
                    operationView.uploadVideoSuccess(filePath, apiResponse.getData());
                    // Also resets mClickedCoverId to 0 through setPhotoItemNull.
                    setPhotoItemNull();
                    mCameraFilePath = "";
                }

                @Override
                public void onMergeFailedResponse(int errorCode, String errorMsg) {
                    operationView.hideLoading();
                }
            });
        }
    }

    /** 删除视频 */
    public void doDeleteUserVideo() {
        PhotoItemVo showVideo = MainApplication.getInstance().getAccount().getShowVideo();
        // Deletion needs a cached video with an image id, although the server call itself takes no
        // id.
        if (showVideo == null || TextUtils.isEmpty(showVideo.getImage_id())) {
            operationView.showToast("视频不存在");
            return;
        }
        mModel.doDeleteUserVideo(new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> stringApiResponse) {
                operationView.showToast("删除视频成功");
                MainApplication.getInstance().getAccount().setShowVideo(null);
                operationView.deleteVideoSuccess();
            }
        });
    }

    public int getClickedCoverId() { return mClickedCoverId; }

    public void setClickedCoverId(int clickedCoverId) { mClickedCoverId = clickedCoverId; }

    /**
     * Resolves the item through getPhoto; a null result leaves the presenter in upload mode.
     */
    public void setPhotoItem(Object object, int viewId) { mPhotoItem = getPhoto(object, viewId);  }

    public void setPhotoItemNull() { mPhotoItem = null; mClickedCoverId = 0; }

    public PhotoItemVo getPhoto(Object object, int viewId) {
        PhotoItemVo item = null;
        List<PhotoItemVo> coverMainList;
        // The source list is chosen by view id: main cover, GIF cover, or the user cover list for
        // every other id.
        if (viewId == R.id.main_cover_iv) {
            coverMainList = MainApplication.getInstance().getAccount().getCoverMain();
        } else if(viewId == R.id.main_gif_cover_iv) {
            coverMainList = MainApplication.getInstance().getAccount().getRankGif();
        } else {
            coverMainList = MainApplication.getInstance().getAccount().getUserCover();
        }

        // An item passed in directly wins; otherwise the view id picks a slot by position, and an
        // unmatched id yields null.
        if (object instanceof PhotoItemVo) {
            item = (PhotoItemVo)object;
        } else {
            switch (viewId) {
                case R.id.main_cover_iv: {
                    if (coverMainList != null && coverMainList.size() >= 1) {
                        item = coverMainList.get(0);
                    }
                    break;
                }
                case R.id.main_gif_cover_iv:
                    if (coverMainList != null && coverMainList.size() >= 1) {
                        item = coverMainList.get(0);
                    }
                    break;
                // Cover slots map to indexes 0 to 3 and need the list to be long enough:
                // cover_3_iv with two covers yields null.
                case R.id.cover_1_iv: {
                    if (coverMainList != null && coverMainList.size() >= 1) {
                        item = coverMainList.get(0);
                    }
                    break;
                }
                case R.id.cover_2_iv: {
                    if (coverMainList != null && coverMainList.size() >= 2) {
                        item = coverMainList.get(1);
                    }
                    break;
                }
                case R.id.cover_3_iv: {
                    if (coverMainList != null && coverMainList.size() >= 3) {
                        item = coverMainList.get(2);
                    }
                    break;
                }
                case R.id.cover_4_iv: {
                    if (coverMainList != null && coverMainList.size() >= 4) {
                        item = coverMainList.get(3);
                    }
                    break;
                }
            }
        }

        return item;
    }

    public static File saveBitmap(Bitmap bitmap, String imagePath) {
        // The name is the current time to the second inside the app image directory, so it is
        // unique only to the second.
        String filePath = AppUtil.getImageDir(MainApplication.getInstance()) + File.separator + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(System.currentTimeMillis())) + ".png";
        File file = new File(filePath);
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            // Android ignores the quality value for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns null, which compressResult treats as missing and then falls
            // back to the original path.
            file = null;
        }

        return file;
    }

    public static String getVideoUrl(PhotoItemVo showVideo) {
        String url = "";
        if (showVideo == null || TextUtils.isEmpty(showVideo.getImage_path())) { return url; }
        url = showVideo.getImage_path();
        // Absolute http or https paths are returned unchanged; relative ones get a prefix.
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                // The static access prefix is prepended as is, with no slash added, unlike the
                // fallback below.
                url = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + url;
            } else {
                // When the prefix is not yet known, a query for it is started, and this call uses
                // the root image base URL joined with a slash.
                AppDataManager.getInstance().doQueryHtml();
                url = ApiConstants.ROOT_IMAGE_BASE_URL + "/" + url;
            }
        }
        return url;
    }

    public String getCameraVideoPath(boolean fromPhoto) {
        mCameraFilePath = "";
        // Only a millisecond timestamp plus .jpg or .mp4 is returned; the image directory is
        // created if absent but is not part of the returned name.
        mCameraFilePath = new Date().getTime() + (fromPhoto ? ".jpg" : ".mp4");
        File appDir = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return mCameraFilePath;
    }

    public String getSavedCameraFilePath(boolean fromPhoto) {
        // Reuses the pending name, so a capture retried after a failed upload keeps its file name;
        // a new one is made only when none is pending.
        if( TextUtils.isEmpty(mCameraFilePath)) { getCameraVideoPath(fromPhoto); }
        return mCameraFilePath;
    }

    /** 判断视频是否是 审核中*/
    public boolean isVideoAudit(boolean isDelete) {
        PhotoItemVo showVideo = MainApplication.getInstance().getAccount().getShowVideo();
        // Status -1 is the value doModifyUserVideo sets after an upload; while it holds, a toast
        // names the blocked action and true is returned.
        if (showVideo != null && showVideo.getStatus() == -1) {
            operationView.showToast("审核状态下不允许" + (isDelete ? "删除" : "修改"));
            return true;
        }
        return false;
    }

    private void compressResult(final File result, boolean isCover, String filePath) {
        File file;
        // Falls back when compression gave no file: the original is decoded with the arguments
        // 1080 and 1920 and saved as a new PNG.
        if (result == null || !result.exists()) {
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                Bitmap decodedBitmap = CropImageActivity.createBitmap(filePath, 1080, 1920);
                file = saveBitmap(decodedBitmap, filePath);
            } else {
                file = null;
            }
        } else {
            file = result;
        }

        // If that also failed, the uncompressed original is used as is; only when it does not
        // exist does the flow stop with a toast.
        if (file == null) {
            file = new File(filePath);
            if (!file.exists()) {
                operationView.showToast("上传图片失败");
                return;
            }
        }
        operationView.showLoading();
        // mPhotoItem decides between adding a new image and replacing the selected one.
        if (mPhotoItem == null) {
            doUploadUserCoverOrFigure(file, isCover);
        } else {
            doModifyUserCoverOrFigure(file, isCover);
        }
    }

    private void compressImage(File originFile, boolean isCover, String filePath) {
        Context context = MainApplication.getInstance().getApplicationContext();
        // Compression runs on the IO scheduler, and the result is delivered on the main thread so
        // compressResult can touch the view.
        Flowable.just(originFile)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File originFile) throws Exception {
                        return top.zibin.luban.Luban.with(context).load(originFile).get(originFile.getAbsolutePath());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        XLog.d("compressImage", (file != null ? (file.length()/1024) + " " + file.getAbsolutePath() : "error") + filePath);
                        compressResult(file, isCover, filePath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.d("compressImage error", "");
                        // Any compression error reaches compressResult as null, which triggers the
                        // decode-and-save fallback.
                        compressResult(null, isCover, filePath);
                    }
                });
    }
}
