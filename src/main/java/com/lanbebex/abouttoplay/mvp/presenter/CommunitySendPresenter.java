/*
 * Builds and publishes a community note made of text, up to nine photos or one video, chosen
 * topics, a group and an address, and reports each outcome to the view through operationView. A
 * photo send is a chain of callbacks: compressPhotos finds the next large photo and compressPhoto
 * shrinks it, its result calls compressPhotos again, and when none are left
 * uploadNotePhotoResources uploads one file per round trip, called again from each upload response
 * until every photo has a server path. A video send uploads the file, then a cover image, then the
 * note. mPhotosList, with its PHOTO_MORE placeholder, mCompressedPhotosMap and mServerPhotosMap
 * are the shared state the chain reads and writes.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.ksyun.media.player.misc.KSYProbeMediaInfo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.entity.vo.community.ServerNoteResource;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunitySendModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunitySendModel;
import com.lanbebex.abouttoplay.mvp.view.ICommunitySendView;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Presenter bound to an ICommunitySendView; the view inherited from BasePresenter is reached as
 * operationView and takes every toast, loading state and refresh request.
 */
public class CommunitySendPresenter extends BasePresenter<ICommunitySendView> {
    /**
     * Cap on real photos; needAppendMore stops adding the placeholder and isPhotoLimited reports
     * full once this many real entries exist.
     */
    public static final int PHOTO_NUMBER = 9;
    /**
     * Placeholder entry kept at the end of mPhotosList for the add tile; every photo loop skips
     * it, and size checks subtract it.
     */
    public static final String PHOTO_MORE = "MORE";

    private ICommunitySendModel mModel;
    private List<String> mPhotosList;
    /**
     * Maps an original photo path to its compressed file path; created on first compression, so
     * every reader checks it for null. It is not cleared between sends, so photos already
     * compressed are reused on a retry.
     */
    private HashMap<String, String> mCompressedPhotosMap;
    /**
     * Maps the path actually uploaded (the compressed path when one exists, otherwise the
     * original) to its server path.
     */
    private HashMap<String, String> mServerPhotosMap = new HashMap<>();
    /**
     * Topics attached to the note; their ids are joined into the themes parameter by
     * doRealSendNote.
     */
    private List<CommunityTopicInfo> mSelectedTopicsList;
    /**
     * All topic pages loaded so far, in load order.
     */
    private List<CommunityTopicInfo> mTopicsList;
    /**
     * Cached group list in dialog form; non-null means the server is not queried again.
     */
    private List<CareerCategoryInfo.ListBean> mGroupInfoList;

    /**
     * Local video path; a non-empty value makes isSendVideoType true.
     */
    private String mVideo = "";
    /**
     * Location text built by getAddress and sent with every note; empty when no place is chosen.
     */
    private String mAddress = "";
    private String mCameraFilePath = "";
    /**
     * One-based page of the topics list last requested.
     */
    private int mCurPage = 1;
    /**
     * Topic id waiting to be matched against loaded topic pages; 0 means nothing is pending.
     */
    private int mSelectedTopicId = 0;
    private CareerCategoryInfo.ListBean mSelectedGroupInfo;

    public CommunitySendPresenter(ICommunitySendView view) {
        super(view);
        mModel = new CommunitySendModel();
    }

    /**
     * Chooses the note type with photos first, then video, then plain text, so a video is ignored
     * while any real photo is in the list. Text may be empty only when media is attached.
     */
    public void doSendNote(String sendText) {
        if (!isSendVideoType() && !isSendPhotoType() && TextUtils.isEmpty(sendText)) {
            operationView.showToast("输入要发布的文本内容");
            return;
        }

        // Limit is 250 counted units: 240 Chinese characters plus 21 other characters give 240 +
        // 21/2 = 250 and pass, while 22 others give 251 and are rejected.
        int textCount = getSendTextNumber(sendText);
        if (textCount > 250) {
            operationView.showToast("发布的文本内容超出限制");
            return;
        }

        if (isSendPhotoType()) {
            // Server paths are dropped so every photo is uploaded again on each send, while
            // compressed files survive in mCompressedPhotosMap.
            mServerPhotosMap.clear();
            operationView.showLoading();
            // An empty source path makes the scan start at the first photo.
            compressPhotos("");
        } else if (isSendVideoType()) {
            // compressVideo shows the loading state itself, only after its checks pass.
            compressVideo();
        } else {
            operationView.showLoading();
            doRealSendNote("TEXT", "");
        }
    }

    /**
     * Sends the note through the model; the text is read from the view again rather than passed
     * in. Success hides loading and closes the view, and failure shows the server message or a
     * default toast.
     */
    private void doRealSendNote(String noteType, String content) {
        String text = operationView.getSendText();
        // An empty group id means no group was chosen.
        String groupId = mSelectedGroupInfo == null ? "" : mSelectedGroupInfo.getCareerId() + "";

        String themesIds = "";
        // Joins theme ids with commas in selection order, for example topics 3 then 7 give "3,7".
        if (CheckParamUtil.checkParam(mSelectedTopicsList)) {
            for (CommunityTopicInfo info : mSelectedTopicsList) {
                if (TextUtils.isEmpty(themesIds)) {
                    themesIds += info.getThemeId() + "";
                } else {
                    themesIds += "," + info.getThemeId();
                }
            }
        } else {
            themesIds = "";
        }

        mModel.doSendNote(groupId, themesIds, noteType, text, mAddress, content, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSendNoteResponse((ApiResponse) response);
            }

            public void handleSendNoteResponse(ApiResponse<String> response) {
                operationView.hideLoading();
                operationView.close();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.hideLoading();
                operationView.showToast(TextUtils.isEmpty(message) ? "发帖失败" : message);
            }
        });
    }

    /**
     * Uploads one file; a photo result goes back to uploadNotePhotoResources with the local and
     * server paths so the next photo can be picked, and a video result moves on to
     * afterUploadVideo. A failure ends the chain with a toast naming the local path.
     */
    private void doUploadNoteResources(String type, String path) {
        mModel.doUploadNoteResource(type, new File(path), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleUploadResponse((ApiResponse) response);
            }

            public void handleUploadResponse(ApiResponse<ServerNoteResource> data) {
                if (TextUtils.equals(type, "PHOTO")) {
                    uploadNotePhotoResources(path, data.getData().getFile_path());
                } else {
                    afterUploadVideo(data.getData().getFile_path());
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.hideLoading();
                operationView.showToast(path + "上传失败，请重新上传");
            }
        });
    }

    /**
     * Counts each character that CommonUtil.getChineseNum counts as one unit and every other two
     * characters as one, with integer division; for a length-5 string containing 2 such characters
     * the result is 2 + 3/2 = 3.
     */
    public static int getSendTextNumber(String str) {
        int length = str.length();
        int chineseNum = CommonUtil.getChineseNum(str);
        return chineseNum + (length - chineseNum) / 2;
    }

    public List<CommunityTopicInfo> getTopicsList() {
        return mTopicsList;
    }

    public List<CommunityTopicInfo> getSelectedTopicsList() {
        return mSelectedTopicsList;
    }

    /**
     * Appends with no duplicate check; isExistChoseTopic lets a caller test first.
     */
    public void addTopicInfo(CommunityTopicInfo info) {
        if (mSelectedTopicsList == null) {
            mSelectedTopicsList = new ArrayList<>();
        }
        mSelectedTopicsList.add(info);
    }

    public CareerCategoryInfo.ListBean getSelectedGroupInfo() {
        return mSelectedGroupInfo;
    }

    public void setSelectedGroupInfo(CareerCategoryInfo.ListBean selectedGroupInfo) {
        mSelectedGroupInfo = selectedGroupInfo;
    }

    /**
     * The id stays pending until doQueryTopicsList finds the topic in a loaded page and hands it
     * to the view.
     */
    public void setSelectedTopicId(int selectedTopicId) {
        mSelectedTopicId = selectedTopicId;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }
	
	/**
	 * Checks that the file exists, then checks its extension; endsWith is case-sensitive, so
	 * ".MP4" fails. On success it stores the path and asks the media scanner to index the file,
	 * once by broadcast and once through MediaScannerConnection.
	 */
	public boolean isValidVideo(String video) {
        File file = new File(video);
        if (!file.exists()) {
            operationView.showToast("视频文件未找到");
            return false;
        } else if (!video.endsWith(".mp4")
                && !video.endsWith(".rmvb")
                && !video.endsWith(".avi")
                && !video.endsWith(".mkv")) {
            operationView.showToast("视频文件类型不支持");
            return false;
        }

        mVideo = video;
        //最后通知图库更新
        MainApplication.getInstance().sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(video))));
        MediaScannerConnection.scanFile(MainApplication.getInstance(),
                new String[]{video},
                null, null);
        return true;
    }

    /**
     * The placeholder never counts: ["MORE"] gives false and ["a.jpg", "MORE"] gives true.
     */
    public boolean isSendPhotoType(){
        if (mPhotosList == null) {
            return false;
        } else if (mPhotosList.contains(PHOTO_MORE)) {
            return mPhotosList.size() > 1;
        } else {
            return mPhotosList.size() > 0;
        }
    }

    /**
     * Any non-empty mVideo counts, whether or not it passed isValidVideo.
     */
    public boolean isSendVideoType(){
        return !TextUtils.isEmpty(mVideo);
    }

    /**
     * Reads the picked paths from the result extra, keeps those whose files exist and shows a
     * toast for each missing one. The index counts every returned path, including dropped ones.
     * Appending does not check PHOTO_NUMBER; needAppendMore only decides whether the placeholder
     * is added back.
     */
    public void appendSelectedPhotos(Intent data) {
        //易相册选择图片过滤
        ArrayList<String> photosList = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
        List<String> tempList = new ArrayList<>();
        int index = -1;
        for (String photo : photosList) {
            ++index;
            if (new File(photo).exists()) {
                tempList.add(photo);
            } else {
                operationView.showToast("第" + index + "张图片没有找到");
            }
        }
        if (mPhotosList == null) {
            mPhotosList = tempList;
        } else {
            mPhotosList.addAll(tempList);
        }
        // Moves the placeholder back to the end, after the new photos.
        needAppendMore();
    }

    public List<String> getPhotosList() {
        return mPhotosList;
    }

    public void selectedPhotos() {
        operationView.selectedPhotos();
    }

    /**
     * Nine photos plus the placeholder give a size of 10, minus 1 for the placeholder, which is 9
     * >= 9, so the list is full.
     */
    public boolean isPhotoLimited() {
        if (mPhotosList == null) {
            return false;
        }

        int photoNumber = mPhotosList.size();
        if (mPhotosList.contains(PHOTO_MORE)) {
            photoNumber--;
        }
        return photoNumber >= PHOTO_NUMBER;
    }

    /**
     * Removes the placeholder and adds it back at the end only while there are fewer than
     * PHOTO_NUMBER entries: 8 photos become 9 entries ending with MORE, and 9 photos get no
     * placeholder.
     */
    private void needAppendMore(){
        if (mPhotosList.contains(PHOTO_MORE)){
            mPhotosList.remove(PHOTO_MORE);
        }

        if (mPhotosList.size() < PHOTO_NUMBER) {
            mPhotosList.add(PHOTO_MORE);
        }
    }

    /**
     * Refreshes the view even when the path was absent, because the placeholder may have moved.
     */
    public void deletePhoto(String photoPath) {
        if (mPhotosList == null) {
            return;
        }
        if (mPhotosList.contains(photoPath)) {
            mPhotosList.remove(photoPath);
        }
        needAppendMore();
        operationView.refreshPhotos();
    }

    /**
     * Returns the permissions PermissionsUtils still reports as missing, with a toast, or an empty
     * array when none are missing.
     */
    public String[] isNeedRequestPermissions(Context context) {
        final String[] permissionManifest = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        String[] permissions = PermissionsUtils.checkMorePermissions(context, permissionManifest);
        if (permissions.length > 0) {
            operationView.showToast("请开启读写、相机权限");
            return permissions;
        }

        return new String[]{};
    }

    /**
     * Returns only a file name made from the current time in milliseconds with ".mp4", and creates
     * the app image directory if it does not exist.
     */
    public String getCameraVideoPath() {
        mCameraFilePath = "";

        mCameraFilePath = new Date().getTime() + ".mp4";
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!file.exists()) {
            file.mkdirs();
        }
        return mCameraFilePath;
    }

    /**
     * Creates a name on first use, so repeated calls return the same name until getCameraVideoPath
     * is called again.
     */
    public String getSavedCameraFilePath() {
        if (TextUtils.isEmpty(mCameraFilePath)) {
            getCameraVideoPath();
        }
        return mCameraFilePath;
    }

    /**
     * Shows the cached list when present; only a non-empty converted result is cached, so an empty
     * answer is fetched again next time.
     */
    public void doQueryCommunityGroupCircleList() {
        if (mGroupInfoList != null) {
            operationView.showCommunityGroupDialog(mGroupInfoList);
            return;
        }

        mModel.doQueryCommunityCircleInfoList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleCircleListResponse((ApiResponse) response);
            }

            public void handleCircleListResponse(ApiResponse<List<CommunityCircleInfo>> data) {
                if (CheckParamUtil.checkParam(data.getData())) {
                    List<CareerCategoryInfo.ListBean> result = convertCommon(data.getData());
                    if (result.size() > 0) {
                        mGroupInfoList = result;
                        operationView.showCommunityGroupDialog(result);
                    } else {
                        operationView.showToast("暂无数据");
                    }
                } else {
                    operationView.showToast("暂无数据");
                }
            }
        });
    }

    /**
     * A true argument resets to page 1 and replaces mTopicsList; false requests the next page, for
     * example page 2 after page 1, and appends to it. Pages hold 20 topics.
     */
    public void doQueryTopicsList(boolean newest, OnResponseListener<List<CommunityTopicInfo>> callback){
        if (!newest) {
            ++mCurPage;
        }
        mCurPage = newest ? 1 : mCurPage;
        if (mTopicsList == null) {
            mTopicsList = new ArrayList<>();
        }
        mModel.doQueryTopicsList(mCurPage, 20, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleTopicsResponse((ApiResponse) response);
            }

            public void handleTopicsResponse(ApiResponse<List<CommunityTopicInfo>> data) {
                if (CheckParamUtil.checkParam(data.getData())) {
                    if (newest) {
                        mTopicsList.clear();
                    }
                    // Appending continues even when a page repeats topics already loaded.
                    mTopicsList.addAll(data.getData());
                    if (newest){
                        operationView.refreshNewestHotTopicsList();
                    }

                    if (mSelectedTopicId != 0) {
                        // the pending id is kept until the topic shows up in a loaded page
                        for (CommunityTopicInfo info : data.getData()) {
                            if (mSelectedTopicId == info.getThemeId()) {
                                operationView.initTopicInfo(info);
                                mSelectedTopicId = 0;
                                break;
                            }
                        }
                    }
                }
                // The callback gets the page data even when it is empty or null, so the caller can
                // always finish its refresh or load-more state.
                if (callback != null) {
                    callback.onSuccessResponse(data.getData());
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // The toast appears only when there is a callback to notify.
                if (callback != null) {
                    operationView.showToast(!TextUtils.isEmpty(message) ? message : "获取热让话题失败");
                    callback.onMergeFailedResponse(code, message);
                }
            }
        });
    }

    /**
     * Splits groups into "GAME" and everything else, and puts each non-empty part after a header
     * bean with layout id 1. Each header label is the Chinese category name of the last item in
     * its part, or the built-in default when the part is empty. Example output: [game header, g1,
     * g2, chat header, c1].
     */
    private List<CareerCategoryInfo.ListBean> convertCommon(List<CommunityCircleInfo> response) {
        List<CareerCategoryInfo.ListBean> gameList = new ArrayList<>();
        List<CareerCategoryInfo.ListBean> chatList = new ArrayList<>();
        String gameLabel = "玩游戏";
        String chatLabel = "聊天";
        for (CommunityCircleInfo info : response) {
            CareerCategoryInfo.ListBean bean = new CareerCategoryInfo.ListBean();
            bean.setCareerId(info.getGroupId());
            bean.setScopeName(info.getGroupName());
            bean.setCareerName(info.getGroupName());
            if (TextUtils.equals(info.getCategoryName(), "GAME")) {
                gameList.add(bean);
                gameLabel = info.getCategoryChName();
            } else {
                chatList.add(bean);
                chatLabel = info.getCategoryChName();
            }
        }

        List<CareerCategoryInfo.ListBean> result = new ArrayList<>();
        if (gameList.size() > 0) {
            CareerCategoryInfo.ListBean bean = new CareerCategoryInfo.ListBean();
            bean.setLayoutId(1);
            bean.setScopeName(gameLabel);
            result.add(bean);
            result.addAll(gameList);
        }

        if (chatList.size() > 0) {
            CareerCategoryInfo.ListBean bean = new CareerCategoryInfo.ListBean();
            bean.setLayoutId(1);
            bean.setScopeName(chatLabel);
            result.add(bean);
            result.addAll(chatList);
        }

        return result;
    }

    /**
     * A null point clears the address; otherwise every 市 character is removed from the city and it
     * is joined to the place name with " · ", for example "X" and "Y" give "X · Y".
     */
    public String getAddress(PoiInfo poiInfo) {
        if (poiInfo == null) {
            mAddress = "";
        } else {
            String city = poiInfo.city;
            if (!TextUtils.isEmpty(city) && city.contains("市")) {
                city = city.replaceAll("市", "");
            }
            mAddress = city + " · " + poiInfo.getName();
        }
        return mAddress;
    }

    /**
     * Searches only the topic pages loaded so far, by theme id.
     */
    public boolean isExistTopicInfo(int topicId) {
        if (!CheckParamUtil.checkParam(mTopicsList)) {
            return false;
        }
        for (CommunityTopicInfo info : mTopicsList) {
            if (info.getThemeId() == topicId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the topics already attached to the note, by theme id.
     */
    public boolean isExistChoseTopic(int topicId) {
        if (!CheckParamUtil.checkParam(mSelectedTopicsList)) {
            return false;
        }
        for (CommunityTopicInfo info : mSelectedTopicsList) {
            if (info.getThemeId() == topicId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the text against each selected topic written as "#content#".
     */
    public boolean isSelectedTopic(String text) {
        if (!CheckParamUtil.checkParam(mSelectedTopicsList)) {
            return false;
        }
        for (CommunityTopicInfo info : mSelectedTopicsList) {
            String label = "#" + info.getThemeContent() + "#";
            if (TextUtils.equals(text, label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same match as isSelectedTopic, but returns the matching topic, or null when none matches.
     */
    public CommunityTopicInfo isExistSelectedTopic(String text) {
        if (!CheckParamUtil.checkParam(mSelectedTopicsList)) {
            return null;
        }
        for (CommunityTopicInfo info : mSelectedTopicsList) {
            String label = "#" + info.getThemeContent() + "#";
            if (TextUtils.equals(text, label)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the longest prefix whose getSendTextNumber is at most max. For "abcde" with max 1,
     * "abcd" counts 4/2 = 2, which is more than 1, so "abc" is returned; with max 2 no prefix is
     * over, so the whole input is returned.
     */
    public static String getFixedStr(String input, int max) {
        for (int i = 1; i <= input.length(); i++) {
            String temp = input.substring(0, i);
            if (getSendTextNumber(temp) <= max) {
                continue;
            } else {
                return input.substring(0, i - 1);
            }
        }
        return input;
    }

    /**
     * Input filter that limits a field by getSendTextNumber units; by the InputFilter contract,
     * null keeps the typed text, "" rejects it, and any other value replaces it.
     */
    public static class CharLengthFilter implements InputFilter {
        private int mMaxLength;

        public CharLengthFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // A limit of zero or less means no limit.
            int mMax = mMaxLength > 0 ? mMaxLength : Integer.MAX_VALUE;

            // The whole current text and the whole source are counted, not only the replaced range
            // or the start-to-end slice.
            int destLen = getSendTextNumber(dest.toString());
            if (destLen >= mMax) {
                return "";
            }

            int sourceLen = getSendTextNumber(source.toString());

            // With a limit of 250 and 249 units already typed, pasting two Chinese characters
            // keeps getFixedStr(source, 1), which is the first character only.
            if (!TextUtils.isEmpty(source) && sourceLen + destLen > mMax) {
                return getFixedStr(source.toString(), mMax - destLen);
            }
            return null;
        }
    }

    /**
     * Picks the next photo to compress; sourcePath is the photo just compressed, or "" at the
     * start. Entries up to and including it are skipped, as are GIFs and photos already in
     * mCompressedPhotosMap; the first remaining file over 200 KB is compressed. When no such file
     * is left, uploading begins.
     */
    private void compressPhotos(String sourcePath) {
        String willCompressPath = "";
        int index = -1;
        int ignoreIndex = -1;
        for (String path : mPhotosList) {
            ++index;
            if (TextUtils.equals(path, PHOTO_MORE)) {
                continue;
            }
            // Example: if sourcePath is the third entry, ignoreIndex becomes 2 and entries 0 to 2
            // are skipped.
            if (!TextUtils.isEmpty(sourcePath) && TextUtils.equals(path, sourcePath)) {
                ignoreIndex = index;
            }
            if (index <= ignoreIndex) {
                continue;
            }
            if (path.endsWith(".gif")
                    || path.endsWith(".GIF")) {
                continue;
            }
            boolean isContain = mCompressedPhotosMap != null && mCompressedPhotosMap.get(path) != null;
            if (!isContain) {
                // File.length returns 0 for a missing file, so a missing file is never compressed.
                // Sizes are whole kilobytes: 205,824 bytes is 201 KB and is compressed.
                long size = new File(path).length() / 1024;
                if (size > 200) {
                    willCompressPath = path;
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(willCompressPath)) {
            compressPhoto(willCompressPath);
        } else {
            uploadNotePhotoResources("", "");
        }
    }

    /**
     * Records the finished upload, then looks for the first photo whose upload path (its
     * compressed path if any, otherwise the original) has no server path yet and uploads it. When
     * every photo is done, it builds the list of server paths and sends the note.
     */
    private void uploadNotePhotoResources(String sourcePath, String serverPath) {
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(serverPath)) {
            mServerPhotosMap.put(sourcePath, serverPath);
        }

        String willUploadPath = "";
        int index = -1;
        int ignoreIndex = -1;
        for (String path : mPhotosList) {
            ++index;
            if (TextUtils.equals(path, PHOTO_MORE)) {
                continue;
            }
            // Skipping ahead applies only when a photo's compressed path equals its own path;
            // otherwise the scan starts from the top and relies on mServerPhotosMap to pass over
            // photos already uploaded.
            if (TextUtils.equals(path, sourcePath)) {
                if (mCompressedPhotosMap != null && TextUtils.equals(sourcePath, mCompressedPhotosMap.get(path))) {
                    ignoreIndex = index;
                }
            }
            if (index <= ignoreIndex) {
                continue;
            }

            if (!TextUtils.isEmpty(path) && mCompressedPhotosMap != null && !TextUtils.isEmpty(mCompressedPhotosMap.get(path))) {
                path = mCompressedPhotosMap.get(path);
            }

            if (TextUtils.isEmpty(mServerPhotosMap.get(path))) {
                willUploadPath = path;
                break;
            }
        }

        // Builds the list in display order, looking each photo up under its original path and then
        // under its compressed path; a photo with neither ends the send with a toast.
        if (!TextUtils.isEmpty(willUploadPath)) {
            doUploadNoteResources("PHOTO", willUploadPath);
        } else {
            List<String> list = new ArrayList<>();
            for (String path : mPhotosList) {
                if (TextUtils.equals(path, PHOTO_MORE)) {
                    continue;
                }

                String photo = mServerPhotosMap.get(path);
                if (!TextUtils.isEmpty(photo)) {
                    list.add(photo);
                    continue;
                }

                String temp = mCompressedPhotosMap != null ? mCompressedPhotosMap.get(path) : "";
                if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(mServerPhotosMap.get(temp))) {
                    list.add(mServerPhotosMap.get(temp));
                    continue;
                }

                operationView.hideLoading();
                operationView.showToast(path + "上传失败,请重新上传");
                return;
            }

            // Content is a JSON array of server paths, for example ["p1","p2"].
            doRealSendNote("PHOTO", new Gson().toJson(list));
        }
    }

    /**
     * Compresses one photo with Luban on the IO scheduler and handles the result on the main
     * thread. Both success and failure call compressPhotos(path), so the chain moves past this
     * photo either way; after a failure it is uploaded uncompressed.
     */
    private void compressPhoto(String path) {
        Context context = MainApplication.getInstance().getApplicationContext();
        if (mCompressedPhotosMap == null) {
            mCompressedPhotosMap = new HashMap<>();
        }
        Flowable.just(new File(path)).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        return Luban.with(context).load(file)
                                .get(file.getAbsolutePath());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File result) throws Exception {
                        // The mapping is stored only when the output file exists, so
                        // uploadNotePhotoResources falls back to the original otherwise.
                        if (result.exists()) {
                            mCompressedPhotosMap.put(path, result.getAbsolutePath());
                        }
                        compressPhotos(path);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        compressPhotos(path);
                    }
                });
    }

    // 上传视频
    private void compressVideo() {
        // Uploads the video without compressing it, once the path is set, its extension is
        // supported, the file exists and it is not over 20 MB.
        if (TextUtils.isEmpty(mVideo)) {
            operationView.showToast("请选择视频文件");
            return;
        }
        if (mVideo.endsWith(".mp4")
                || mVideo.endsWith(".rmvb")
                || mVideo.endsWith(".avi")
                || mVideo.endsWith(".mkv")) {
            File file = new File(mVideo);
            if (!file.exists()) {
                operationView.showToast("文件未找到");
                return;
            }
            // Size in binary megabytes: 21,000,000 bytes is about 20.03, which is over the limit.
            float size = file.length() / 1024f / 1024f;
            if (size > 20) {
                operationView.showToast("视频文件不能大于20M,请压缩后再上传");
                return;
            }

            operationView.showLoading();
            doUploadNoteResources("VIDEO", mVideo);
        }
    }

    /**
     * Finds a cover image, either from FileUtil.getVideoCover or a thumbnail at time 0 up to
     * 800x800 saved as a JPEG in the image directory, then uploads it as a photo. The note content
     * becomes a JSON pair of the video server path and the cover server path with "?WIDTHxHEIGHT",
     * for example ["v.mp4","c.jpg?720x1280"]. Without a cover, or if the cover upload fails, the
     * content is the plain video server path.
     */
    private void afterUploadVideo(String customPath) {
        String coverPath = FileUtil.getVideoCover(MainApplication.getInstance(), mVideo);
        if (TextUtils.isEmpty(coverPath) || !new File(coverPath).exists()) {
            KSYProbeMediaInfo info = new KSYProbeMediaInfo();
            Bitmap bitmap = info.getVideoThumbnailAtTime(mVideo, 0, 800, 800);
            if (bitmap != null) {
                String savedPath = AppUtil.getImageDir(MainApplication.getInstance())
                        + File.separator
                        + System.currentTimeMillis()
                        + ".jpg";
                FileUtil.saveBitmapToFile(savedPath, bitmap);
                if (new File(savedPath).exists()) {
                    MainApplication.getInstance().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedPath))));
                    //最后通知图库更新
                    coverPath = savedPath;
                }
            }
        }

        if (TextUtils.isEmpty(coverPath)) {
            doRealSendNote("VIDEO", customPath);
        } else {
            File f = new File(coverPath);
            String size = "";
            if (f.exists()) {
                // inJustDecodeBounds reads only the image size and allocates no pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(coverPath, options);
                size = options.outWidth + "x" + options.outHeight;
            }
            // The anonymous listener needs an effectively final copy of size.
            String finalSize = size;
            mModel.doUploadNoteResource("PHOTO", f, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    handleCoverUploadResponse((ApiResponse) response);
                }

                public void handleCoverUploadResponse(ApiResponse<ServerNoteResource> data) {
                    List<String> list = new ArrayList<>();
                    list.add(customPath);
                    list.add(data.getData().getFile_path() + (TextUtils.isEmpty(finalSize) ? "" : "?" + finalSize));
                    String content = new Gson().toJson(list);
                    doRealSendNote("VIDEO", content);
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    doRealSendNote("VIDEO", customPath);
                }
            });
        }
    }

}
