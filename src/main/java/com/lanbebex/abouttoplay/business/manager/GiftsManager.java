/*
 * Downloads zipped gift animation packages, unpacks each into its own folder under the gifts
 * directory, and plays a flying-icon animation for a sent gift. doQueryGiftsResources fetches the
 * server list and passes it to downloadAllGiftsResources. That method clears old work, keeps only
 * the packages isNeedDownloadGiftResource accepts, and queues them with the shared listener, whose
 * blockComplete unpacks each zip. downloadGiftResource fetches a single package with its own
 * listener and reports success after unpacking. urlsMap links these paths: a URL stays in it from
 * queueing until unpack or error. startAnimation pops the gift from the presenter's queue and
 * builds one overlay animation per AnimationInfo; the first of them to end or cancel marks the
 * gift played and asks for the next gift.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.vo.chatroom.AnimationInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.ServerGiftsResourceInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 礼物管理工具类
 */

public class GiftsManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static GiftsManager gInstance;
    /**
     * The shared listener, built once in the constructor; every callback in createListener
     * compares the task's listener with this field to decide whether to act.
     */
    private FileDownloadListener downloadListener;
    /**
     * Maps each normalized download URL to its zip path while that download is pending.
     * isNeedDownloadGiftResource treats a present key as "already downloading". Entries leave on
     * unpack, on a failed download or in deleteAllTask.
     */
    private ConcurrentHashMap<String,String> urlsMap;

    private GiftsManager() {
        // This must run before any FileDownloader.getImpl() call elsewhere in the class, so it sits in the only
        // constructor. 15000 is passed to both settings, which reads as milliseconds.
        FileDownloader.setupOnApplicationOnCreate(MainApplication.getInstance())
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000))).commit();
        // The listener must exist before downloadAllGiftsResources hands it to a queue; its
        // callbacks read downloadListener and urlsMap when they fire, not when they are created.
        downloadListener = createListener();
        urlsMap = new ConcurrentHashMap<>();
    }

    public static GiftsManager getInstance() {
        // The outer null test skips the lock once the instance exists; the inner test stops two
        // threads that both saw null from each building an instance.
        if (null == gInstance) {
            synchronized (GiftsManager.class) {
                if (null == gInstance) {
                    gInstance = new GiftsManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * fileDownloader session listener
     */
    public FileDownloadListener createListener() {
        // Every callback returns early unless task.getListener() is this manager's downloadListener. Work
        // queued with other listeners, such as the single download in downloadGiftResource, is
        // then ignored here.
        FileDownloadListener mListener = new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int _soFarBytes, int _totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                // Percent is soFar divided by total as a fraction, e.g. 512 of 2048 bytes logs
                // 0.25.
                Log.i("download", "pending taskId:" + task.getId() + ",fileName:" + task.getFilename()
                        + ",soFarBytes:" + _soFarBytes + ",totalBytes:" + _totalBytes + ",percent:" + (_soFarBytes*1.0/_totalBytes));
            }

            @Override
            protected void progress(BaseDownloadTask task, int _soFarBytes, int _totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.i("download", "progress taskId:" + task.getId()+",fileName:" + task.getFilename()+",soFarBytes:" + _soFarBytes
                        + ",totalBytes:" + _totalBytes + ",percent:" + (_soFarBytes*1.0/_totalBytes) + ",speed:" + task.getSpeed());
            }

            @Override
            protected void paused(BaseDownloadTask task, int _soFarBytes, int _totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.i("download", "paused taskId:" + task.getId()+",soFarBytes:" + _soFarBytes + ",totalBytes:" + _totalBytes + ",percent:" + (_soFarBytes*1.0/_totalBytes));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.i("download", "error taskId:" + task.getId() +",e:" + e.getLocalizedMessage());
                // Dropping the URL lets a later isNeedDownloadGiftResource call accept this
                // package again instead of treating it as still downloading.
                urlsMap.remove(task.getUrl());
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                // FileDownloader calls blockComplete once the file is fully written and before
                // completed, so the zip is unpacked here; unZipGiftResource(BaseDownloadTask) also
                // removes the URL from urlsMap.
                unZipGiftResource(task);

                Log.i("download", "blockComplete taskId:" + task.getId() + ",filePath:"+ task.getPath() +",fileName:" + task.getFilename()+ ",speed:"
                        + task.getSpeed() + ",isReuse:" +task.isReusedOldFile());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.i("download", "completed taskId:" + task.getId()+ ",isReuse:" +task.isReusedOldFile());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.i("download", "warn taskId:" + task.getId());
            }
        };

        return mListener;
    }

    /**
     * 请求礼物资源
     */
    public void doQueryGiftsResources(final Context context) {

        AppDataManager.getInstance().doQueryGiftsAnimationResources(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleGiftsResources((List<ServerGiftsResourceInfo>) response);
            }

            // The download chain runs only after the server answers, and only when CheckParamUtil
            // accepts the list.
            public void handleGiftsResources(List<ServerGiftsResourceInfo> serverGiftsResources) {

                //下载所有礼物动画
                if (CheckParamUtil.checkParam(serverGiftsResources)) {
                    downloadAllGiftsResources(serverGiftsResources);
                }
            }
        });
    }

    /**
     * 是否可以使用动画播放
     */
    public boolean canPlayAnimation(GiftsCategoryInfo.GiftGoods giftGoods) {

        // Null goods can never play.
        if (null == giftGoods ) {
            return false;
        }

        // Only zip packages can play; any other animation string, empty or not, returns false.
        if (!TextUtils.isEmpty(giftGoods.getAnimation()) && giftGoods.getAnimation().endsWith(".zip")) {

            String animation = giftGoods.getAnimation();
            // The folder name is the file name without its extension, e.g. 'gift/rose.zip' gives
            // 'rose', so the check looks for giftsDir/rose with data.json and an images folder
            // inside it.
            String directoryName = animation.substring(animation.lastIndexOf("/") + 1,animation.lastIndexOf("."));
            String strDirPath = AppUtil.getGiftsDir(MainApplication.getInstance()) + File.separator +directoryName;
            String strJsonPath = strDirPath + File.separator + "data.json";
            String strImagesPath = strDirPath + File.separator + "images";

            if (new File(strDirPath).exists() && new File(strJsonPath).exists() && new File(strImagesPath).exists() ) {
                return true;
            }else {
                // A partial folder fails the check and is passed to FileUtil.traversalFile before
                // false is returned.
                FileUtil.traversalFile(strDirPath);
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * 判断礼物包是否需要下载
     * 1 查看路径是否合法
     * 2 查看是否已经在下载
     * 3 查看是否已经解压
     * @param animationUrl 动画路径
     */
    public boolean isNeedDownloadGiftResource(String animationUrl) {

        // Empty or non-zip URLs are never downloaded.
        if (TextUtils.isEmpty(animationUrl) ){
            return false;
        }

        if (!animationUrl.endsWith(".zip")) {
            return false;
        }

        String url = "";
        // Relative paths get the resource host prefix. The same rule is repeated in
        // downloadAllGiftsResources, downloadGiftResource and unZipGiftResource(BaseDownloadTask), and all
        // copies must stay identical or urlsMap keys will not match.
        if (!animationUrl.startsWith("http://") 
                && !animationUrl.startsWith("https://")) {
            url = ApiConstants.ROOT_IMAGE_BASE_URL + animationUrl;
        }else {
            url = animationUrl;
        }

        // A key in urlsMap means a download for this URL is already queued, so it is not queued
        // again.
        if (urlsMap.containsKey(url)) {
            return false;
        }

        // The folder name comes from the raw animation string, not the prefixed url; both end with
        // the same file name, so either gives the same folder.
        String directoryName = animationUrl.substring(animationUrl.lastIndexOf("/") + 1,animationUrl.lastIndexOf("."));
        String strDirPath = AppUtil.getGiftsDir(MainApplication.getInstance()) + File.separator + directoryName;
        String strJsonPath = strDirPath + File.separator + "data.json";
        String strImagesPath = strDirPath + File.separator + "images";

            // Returns false when the package is already fully unpacked; an incomplete folder goes
            // to FileUtil.traversalFile and the package is downloaded again.
            if (new File(strDirPath).exists() && new File(strJsonPath).exists() && new File(strImagesPath).exists() ) {
                return false;
            }else {
                FileUtil.traversalFile(strDirPath);
                return true;
            }
    }


    /**
     * 下载所有礼物动画资源
     */
    public void downloadAllGiftsResources(List<ServerGiftsResourceInfo> serverGiftsResources) {

        // Clearing first drops the task data, empties urlsMap and hands leftover .zip files to
        // FileUtil. As a result, isNeedDownloadGiftResource below judges each package only by its
        // unpacked folder.
        deleteAllTask();

        // Packages already unpacked are filtered out; an empty result queues nothing.
        List<ServerGiftsResourceInfo>  downloadItems = needDownloadGiftsResources(serverGiftsResources);

        if (downloadItems.size() > 0) {

            List<BaseDownloadTask> tasks = new ArrayList<>();
            String strDownloadPath = AppUtil.getDownloadDir(MainApplication.getInstance());

            for (ServerGiftsResourceInfo giftsResource : downloadItems) {

                String url = "";
                if (!giftsResource.getAnimation().startsWith("http://") 
                        && !giftsResource.getAnimation().startsWith("https://")) {
                    url = ApiConstants.ROOT_IMAGE_BASE_URL + giftsResource.getAnimation();
                }else {
                    url = giftsResource.getAnimation();
                }

                // The zip keeps its server file name in the download dir. unZipGiftResource(BaseDownloadTask)
                // rebuilds this exact path from the same animation string.
                String filename = giftsResource.getAnimation().substring(giftsResource.getAnimation().lastIndexOf("/") + 1);
                String target = strDownloadPath + File.separator + filename;

                // The temp file from an earlier attempt is removed so the task does not resume
                // from it.
                new File(FileDownloadUtils.getTempPath(target)).delete();

                // Identity encoding asks the server not to compress the body, so the stored file
                // is the zip itself; setPath's false marks target as a file path rather than a
                // directory.
                BaseDownloadTask task = FileDownloader.getImpl().create(url).addHeader("Accept-Encoding","identity")
                        .setPath(target,false);
                // The tag carries the resource info to blockComplete, where
                // unZipGiftResource(BaseDownloadTask) uses it to rebuild the zip path and the URL.
                task.setTag(giftsResource);
                tasks.add(task);
                // Recording the URL before start marks it pending for isNeedDownloadGiftResource.
                urlsMap.put(url,target);
            }

            // The queue binds every task to downloadListener, which is why createListener's
            // identity check passes for these tasks.
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);

            // Progress callbacks are turned off, and each failed task is retried once before error
            // fires.
            queueSet.disableCallbackProgressTimes();
            queueSet.setAutoRetryTimes(1);

            // A library-wide setting, not one limited to this queue.
            FileDownloader.enableAvoidDropFrame();

            //任务列表提交两次
            queueSet.downloadTogether(tasks);
            queueSet.downloadTogether(tasks);
            // downloadTogether only binds the tasks as a parallel group; start launches them.
            queueSet.start();
        }
    }

    /**
     * 下载礼物
     */
    public void downloadGiftResource(final GiftsCategoryInfo.GiftGoods giftsCategoryInfo, final OnResponseListener<GiftsCategoryInfo.GiftGoods> responseListener) {

        // This path runs no isNeedDownloadGiftResource check and attaches its own listener, so
        // downloadListener's callbacks ignore this task.
        String strDownloadPath = AppUtil.getDownloadDir(MainApplication.getInstance());

        final String url;
        if (!giftsCategoryInfo.getAnimation().startsWith("http://") 
                && !giftsCategoryInfo.getAnimation().startsWith("https://")) {
            url = ApiConstants.ROOT_IMAGE_BASE_URL + giftsCategoryInfo.getAnimation();
        }else {
            url = giftsCategoryInfo.getAnimation();
        }

        String filename = giftsCategoryInfo.getAnimation().substring(giftsCategoryInfo.getAnimation().lastIndexOf("/") + 1);
        String target = strDownloadPath + File.separator + filename;

        new File(FileDownloadUtils.getTempPath(target)).delete();

        // Recording the URL makes isNeedDownloadGiftResource report false for it until completed
        // or error removes it.
        urlsMap.put(url,target);

        // An old zip at target is deleted so the download writes a fresh file.
        if (new File(target).exists()) {
            new File(target).delete();
        }

        FileDownloader.getImpl().create(url).addHeader("Accept-Encoding","identity")
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // This listener unpacks in completed, because blockComplete is handled
                        // only for downloadListener tasks.
                        boolean unZipState = unZipGiftResource(target);
                        if (urlsMap.containsKey(url)) {
                            urlsMap.remove(url);
                        }
                        // A failed unzip still clears urlsMap but never calls responseListener.
                        if (null != responseListener && unZipState){
                            responseListener.onSuccessResponse(giftsCategoryInfo);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        urlsMap.remove(url);
                    }
                }).setPath(target,false).setCallbackProgressIgnored().start();
    }

    /**
     * Maps a zip path to its unpack folder, e.g. '/dl/rose.zip' gives giftsDir + '/rose', and
     * creates giftsDir itself if it is missing; an empty or non-zip path gives an empty string.
     */
    public  String getGiftDirPath(String strZipPath) {

        if (!TextUtils.isEmpty(strZipPath) && strZipPath.endsWith(".zip")) {

            String strDirPath = AppUtil.getGiftsDir(MainApplication.getInstance());

            if (!new File(strDirPath).exists()) {
                new File(strDirPath).mkdir();
            }

            String directoryName = strZipPath.substring(strZipPath.lastIndexOf("/") + 1,strZipPath.lastIndexOf("."));

            String strGiftDirPath = strDirPath + File.separator + directoryName;

            return strGiftDirPath;
        }else {
            return "";
        }
    }

    /**
     * 礼物展示
     */
    public void startAnimation(final Context context, final VoiceChatRoomPresenter voiceChatRoomPresenter, final GiftsCategoryInfo.GiftGoods giftsCategoryInfo, List<AnimationInfo> itemAnimationInfos, int itemGiftWidth, final String strIconPath) {


        ///先从队列中移除动画
        voiceChatRoomPresenter.popGiftPlayQueue(giftsCategoryInfo);

        // One flying icon per AnimationInfo, all started together; an empty list shows nothing and
        // never reaches playNextGift.
        for (AnimationInfo animationInfo : itemAnimationInfos) {
            createSingleViewAnimation(context,voiceChatRoomPresenter, giftsCategoryInfo, animationInfo, itemGiftWidth, strIconPath);
        }
    }


    /**
     * 判断礼物是否真的需要下载
     */
    private  List<ServerGiftsResourceInfo> needDownloadGiftsResources(List<ServerGiftsResourceInfo> serverGiftsResources) {

        List<ServerGiftsResourceInfo> result = new ArrayList<>();

        for (ServerGiftsResourceInfo resourceInfo : serverGiftsResources) {

            // List order is kept; each entry is judged by isNeedDownloadGiftResource alone.
            if (isNeedDownloadGiftResource(resourceInfo.getAnimation())) {
                result.add(resourceInfo);
            }
        }

        return result;
    }

    /**
     * 删除所有下载任务
     */
    private void deleteAllTask() {

        // clearAllTaskData drops the library's stored task records and urlsMap is emptied to
        // match; FileUtil then gets the download dir and the .zip suffix.
        FileDownloader.getImpl().clearAllTaskData();
        urlsMap.clear();
        FileUtil.traversalFileEndWith(AppUtil.getDownloadDir(MainApplication.getInstance()),".zip");
    }



    /**
     * 解压礼物包
     */
    private void unZipGiftResource(BaseDownloadTask task) {

        Object tag = task.getTag();
        // Only tasks tagged with ServerGiftsResourceInfo, as downloadAllGiftsResources sets, are
        // unpacked; any other task is ignored.
        if (tag instanceof ServerGiftsResourceInfo) {
            ServerGiftsResourceInfo serverGiftsResourceInfo = (ServerGiftsResourceInfo) tag;

            String strDownloadPath = AppUtil.getDownloadDir(MainApplication.getInstance());
            String filename = serverGiftsResourceInfo.getAnimation().substring(serverGiftsResourceInfo.getAnimation().lastIndexOf("/") + 1);
            String strUnzipFilePath = strDownloadPath + File.separator + filename;

            String url = "";
            if (!serverGiftsResourceInfo.getAnimation().startsWith("http://") 
                    && !serverGiftsResourceInfo.getAnimation().startsWith("https://")) {
                url = ApiConstants.ROOT_IMAGE_BASE_URL + serverGiftsResourceInfo.getAnimation();
            }else {
                url = serverGiftsResourceInfo.getAnimation();
            }

            // The URL is removed before unzipping, so the package stops counting as pending even
            // if the unzip fails.
            if (urlsMap.containsKey(url)) {
                urlsMap.remove(url);
            }

            unZipGiftResource(strUnzipFilePath);
        }
    }

    /**
     * 解压礼物包
     */
    private  boolean unZipGiftResource(String strUnzipFilePath) {

        File fileZipPath = new File(strUnzipFilePath);

        // A missing zip returns false without touching the gifts directory.
        if (!fileZipPath.exists()) {
            return false;
        }

        String strGiftDirPath = getGiftDirPath(strUnzipFilePath);

        if (!new File(strGiftDirPath).exists()) {
            new File(strGiftDirPath).mkdir();
        }

        // The FileUtil.decompression result is returned unchanged; downloadGiftResource uses it to
        // decide whether to notify its listener.
        boolean unzipState = FileUtil.decompression(strGiftDirPath,strUnzipFilePath);

        return unzipState;
    }

    /**
     * 生成单个动画
     */
    private void createSingleViewAnimation(Context context, final VoiceChatRoomPresenter voiceChatRoomPresenter, final GiftsCategoryInfo.GiftGoods giftsCategoryInfo, AnimationInfo animationInfo, int itemGiftWidth, String strIconPath) {

        //1 创建imageView
        final ImageView iv = new ImageView(context);

        //2 把imageView显示上来
        GlideUtil.glidePrimary(context,strIconPath,iv);

        //3 设置大小和初始位置
        setAnimViewLayoutParams(context, iv, itemGiftWidth, animationInfo.getStartPoint()); //初始位置

        //4 向当前屏幕窗口添加布局 -- 最后一个添加在最上面
        final ViewGroup animLayout = createAnimLayout(context);
        // Each call adds its own full-window overlay to the decor view, so later icons draw above
        // earlier ones.
        animLayout.addView(iv);

        //5 移动、缩放和旋转
        ObjectAnimator dealTranslationXAnimator = ObjectAnimator.ofFloat(iv, "translationX", 0,
                animationInfo.getEndPoint().getX() - animationInfo.getStartPoint().getX() - 0);
        // Each offset is end minus start, e.g. start (100,200) and end (300,50) give translationX
        // 0 to 200 and translationY 0 to -150, carrying the icon from its margin-placed start to
        // the end point.
        dealTranslationXAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator dealTranslationYAnimator = ObjectAnimator.ofFloat(iv, "translationY", 0,
                animationInfo.getEndPoint().getY() - animationInfo.getStartPoint().getY() + 0
        );
        // Linear X with eased Y bends the path into a curve rather than a straight line.
        dealTranslationYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator dealScaleXAnimator = ObjectAnimator.ofFloat(iv, "scaleX", 1,  0.5f
        );
        ObjectAnimator dealScaleYAnimator = ObjectAnimator.ofFloat(iv, "scaleY", 1,  0.5f
        );

        ObjectAnimator dealRotateAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0,  360f
        );


        final AnimatorSet enterAnimatorSet = new AnimatorSet();
        // Phase one, 1120 ms: move, shrink to half size and spin one full turn at the same time.
        enterAnimatorSet.setDuration(1120);
        enterAnimatorSet.playTogether(dealTranslationXAnimator, dealTranslationYAnimator, dealScaleXAnimator,dealScaleYAnimator,dealRotateAnimator);

        ObjectAnimator scaleAnimator3 = ObjectAnimator.ofFloat(iv, "scaleX", 0.5f,  0.7f);
        ObjectAnimator scaleAnimator4 = ObjectAnimator.ofFloat(iv, "scaleY", 0.5f,  0.7f);

        final AnimatorSet scaleBiggerAnimatorSet = new AnimatorSet();
        // Phase two, 300 ms: grow from 0.5 to 0.7.
        scaleBiggerAnimatorSet.setDuration(300);
        scaleBiggerAnimatorSet.playTogether(scaleAnimator3,scaleAnimator4);

        scaleAnimator3 = ObjectAnimator.ofFloat(iv, "scaleX", 0.71f,  0.5f);
        scaleAnimator4 = ObjectAnimator.ofFloat(iv, "scaleY", 0.71f,  0.5f);

        final AnimatorSet scaleSmallAnimatorSet = new AnimatorSet();
        // Phase three, 150 ms: shrink from 0.71 back to 0.5.
        scaleSmallAnimatorSet.setDuration(150);
        scaleSmallAnimatorSet.playTogether(scaleAnimator3,scaleAnimator4);

        //让礼物在最后的位置停留一段时间
        final AnimatorSet waitAnimatorSet = new AnimatorSet();
        // Alpha from 1 to 1 changes nothing, so this 1030 ms set only holds the icon in place.
        ObjectAnimator dsAnimator = ObjectAnimator.ofFloat(iv, "alpha", 1f, 1f);
        waitAnimatorSet.setDuration(1030);
        waitAnimatorSet.play(dsAnimator);


        ObjectAnimator scaleAnimator5 = ObjectAnimator.ofFloat(iv, "scaleX", 0.5f,  0f);
        ObjectAnimator scaleAnimator6 = ObjectAnimator.ofFloat(iv, "scaleY", 0.5f,  0f);
        ObjectAnimator dealAlphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f);

        final AnimatorSet exitAnimatorSet = new AnimatorSet();
        // Phase five, 880 ms: shrink to zero and fade out together.
        exitAnimatorSet.setDuration(880).playTogether(scaleAnimator5,scaleAnimator6,dealAlphaAnimator);


        //6 动画结束后,在布局中移除iv
        final AnimatorSet set = new AnimatorSet();
        // Played in order, the five phases total 1120+300+150+1030+880 = 3480 ms.
        set.playSequentially(enterAnimatorSet, scaleBiggerAnimatorSet,scaleSmallAnimatorSet,waitAnimatorSet,exitAnimatorSet);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The overlay is removed along with the icon so empty layers do not pile up on the
                // decor view.
                animLayout.removeView(iv);
                removeAnimLayout(animLayout);
                // The isPlayed flag lets only the first of a gift's animations to finish call
                // playNextGift.
                if (!giftsCategoryInfo.isPlayed()) {
                    giftsCategoryInfo.setPlayed(true);
                    voiceChatRoomPresenter.playNextGift(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Android also calls onAnimationEnd after a cancel; the isPlayed flag keeps that
                // pair from advancing the queue twice.
                animLayout.removeView(iv);
                removeAnimLayout(animLayout);
                if (!giftsCategoryInfo.isPlayed()) {
                    giftsCategoryInfo.setPlayed(true);
                    voiceChatRoomPresenter.playNextGift(false);
                }

            }
        });
        set.start();
    }


    private static void removeAnimLayout(ViewGroup animLayout) {
        // Detaches only while the overlay still has a ViewGroup parent, so a repeated call does
        // nothing.
        if (animLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) animLayout.getParent()).removeView(animLayout);
        }
    }

    // 获取当前activity的窗口,将布局加到这个窗口,然后返回该布局
    private   ViewGroup createAnimLayout(Context context) {
        // The context must be an Activity, or the cast throws.
        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // Added last, so the overlay draws above the window's existing content.
        rootView.addView(animLayout);
        return animLayout;
    }

    private static  View setAnimViewLayoutParams(Context context, View view, int itemGiftWidth,
                                                   AnimationInfo.Points startPoint) {
        //起始位置
        int x = startPoint.getX();
        int y = startPoint.getY();
        //view的实际大小
        int width = itemGiftWidth;
        int height = itemGiftWidth;

        // The icon is a square with side itemGiftWidth; the margins place it at the start point
        // inside the overlay.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        //移动到指定位置
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


}
