/*
 * Plays voice clips from remote URLs or from bundled assets through a YWAudioPlayer, saving each
 * file locally first. A relative URL is resolved against the static-access base, then mapped to a
 * file name under the app's files directory; that file is played at once if it exists, or
 * downloaded and then played. Asset clips are copied into the external cache directory once and
 * played from there. Starting a file that is already playing stops it instead, so the same call
 * works as a play/stop toggle.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.YWAudioPlayer;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * description：控制语音相关的类
 */

public class AudioManager {

    /**
     * Each AudioManager has its own player and controls only that playback.
     */
    private YWAudioPlayer audioPlayer;

    // 正在下载的音频文件
    private static List<String> audioList = new ArrayList<>();

    public AudioManager() {
        audioPlayer = new YWAudioPlayer(MainApplication.getInstance());
    }

    public void stopAudioPlayer() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    private void startDownload(final String url, final String path) {
        // 该音频文件正在下载
        if (audioList.contains(url)) {
            return;
        }
        // audioList is static, so duplicate downloads are suppressed across all AudioManager
        // instances. A URL stays in the list from here until its download completes or fails.
        audioList.add(url);
        ActivityManager.getInstance().showLoading();
        // The identity Accept-Encoding header asks the server to send the file uncompressed.
        FileDownloader.getImpl().create(url)
                .addHeader("Accept-Encoding", "identity").setPath(path)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        audioList.remove(url);
                        ActivityManager.getInstance().hideLoading();
                        // The clip plays straight after the download, so the first request for a
                        // clip both fetches and plays it.
                        playAudioFile(path);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        ActivityManager.getInstance().hideLoading();
                        CommonUtil.showToast("音频播放失败");
                        // Removing the URL lets a later call retry the download.
                        audioList.remove(url);
                    }
                }).start();
    }

    private String getFileNameFromUrl(String fileUrl) {
        fileUrl = fileUrl.replace("http://", "");
        fileUrl = fileUrl.replace("https://", "");
        int start = fileUrl.indexOf("/");
        int end = fileUrl.length();
        fileUrl = fileUrl.substring(start, end);
        fileUrl = fileUrl.replace("/", "");
        return fileUrl;
    }

    public void addAudioPlayerUrl(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        if (!(fileUrl.startsWith("http://") || fileUrl.startsWith("https://"))) {
            // A relative path is joined directly to the static-access base with no separator
            // added, so the base must supply any trailing slash.
            fileUrl = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + fileUrl;
        }

        String path = MainApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + getFileNameFromUrl(fileUrl);
        File file = new File(path);
        // An existing file is treated as the cached clip and played without checking it against
        // the server.
        if (file.exists()) {
            playAudioFile(path);
        } else {
            startDownload(fileUrl, path);
        }
    }

    public void playAudioFile(String filePath) {
        // 如果还在播放中,停止播放
        if (audioPlayer.isPlaying() && TextUtils.equals(audioPlayer.getDataSource(), filePath)) {
            stopAudioPlayer();
            return;
        }
        audioPlayer.setDataSource(filePath);
        audioPlayer.setLooping(false);
        audioPlayer.start(android.media.AudioManager.STREAM_MUSIC);

        // This listener only reacts to errors, with a toast; the other callbacks are empty.
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String error) {
                CommonUtil.showToast("音频播放失败");
            }

            @Override
            public void onPlaying(long currPosition) {

            }
        });
    }

    public void addAudioPlayerFilePath(final String fileName, boolean looping, OnPlayListener onPlayerListener) {
        // Unlike downloaded clips, asset clips are cached under the external cache directory.
        String savePath = MainApplication.getInstance().getExternalCacheDir() + File.separator + fileName;
        copyFilesFassets(MainApplication.getInstance(), fileName, savePath);
        // 如果还在播放中,停止播放
        if (audioPlayer.isPlaying() && TextUtils.equals(audioPlayer.getDataSource(), savePath)) {
            stopAudioPlayer();
            return;
        }

        audioPlayer.setLooping(looping);
        audioPlayer.setDataSource(savePath);
        audioPlayer.start(android.media.AudioManager.STREAM_MUSIC);
        // The caller's listener replaces any listener set earlier by playAudioFile.
        audioPlayer.setOnPlayListener(onPlayerListener);
    }

    /**
     * 复制assets中的文件到指定路径
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        File file = new File(newPath);
        // An existing file is never overwritten, so a changed asset keeps its earlier copy here.
        if (file.exists()) {
            return;
        }
        try {
            InputStream is = context.getAssets().open(oldPath);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at the end of the stream. Each chunk is written with its actual
            // length, which can be less than the 1024-byte buffer.
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
