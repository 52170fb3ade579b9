/*
 * Keeps a local music list, the selected track and a play mode, and chooses the next track to play
 * by that mode. playOrPauseMusic is where the selection changes and playback is toggled through
 * AgoraVoiceRoomManager. findNextMusic reads that selection to choose a successor, and
 * deleteMusicInfo uses both to move on when the selected track is removed. Tracks are matched by
 * getMusicId, except removal from the list, which goes through List.remove. The list is the
 * caller's own reference, so release empties it in place.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.List;
import java.util.Random;

public class VoiceMusicMusicManager {
    /**
     * Play mode values for setPlayMode; any other value is handled by the sequential branch of
     * findNextMusic.
     */
    public final static int MUSIC_PLAY_MODE_SEQ = 0;
    public final static int MUSIC_PLAY_MODE_RANDOM = 1;
    public final static int MUSIC_PLAY_MODE_SINGLE = 2;
    /**
     * Track now playing or paused; null until playOrPauseMusic first runs, and reset to null when
     * the only track is deleted while selected.
     */
    private MusicInfo mSelectedMusicInfo;
    private List<MusicInfo> mLocalMusicList;
    private int mPlayMode = MUSIC_PLAY_MODE_SEQ;

    public VoiceMusicMusicManager() {

    }

    public MusicInfo getSelectedMusicInfo() {
        return mSelectedMusicInfo;
    }

    public void setLocalMusicList(List<MusicInfo> localMusicList) {
        mLocalMusicList = localMusicList;
    }

    public List<MusicInfo> getLocalMusicList() {
        return mLocalMusicList;
    }

    public void setPlayMode(int playMode) {
        mPlayMode = playMode;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /**
     * Returns null when the list fails CheckParamUtil.checkParam; never changes the selection, so
     * callers pass the result on to playOrPauseMusic.
     */
    public MusicInfo findNextMusic() {
        if (!CheckParamUtil.checkParam(mLocalMusicList)) {
            return null;
        }
        int size = mLocalMusicList.size();
        switch (mPlayMode) {
            case MUSIC_PLAY_MODE_RANDOM:
                // 随机模式
                if (size > 1) {
                    // nextInt(size) gives 0 to size-1, e.g. size 3 gives 0, 1 or 2, and may pick
                    // the current track again.
                    Random random = new Random();
                    int index = random.nextInt(size);
                    if (index >= size) {
                        findNextMusic();
                    } else {
                        return mLocalMusicList.get(index);
                    }
                } else {
                    return mLocalMusicList.get(0);
                }
                break;
            case MUSIC_PLAY_MODE_SINGLE:
                // 单曲模式
                if (mSelectedMusicInfo != null) {
                    return mSelectedMusicInfo;
                }
                if (mLocalMusicList.size() >= 1) {
                    return mLocalMusicList.get(0);
                }
                break;
            case MUSIC_PLAY_MODE_SEQ:
            default:
                // 顺序播放
                if (mLocalMusicList.size() == 1 || mSelectedMusicInfo == null) {
                    return mLocalMusicList.get(0);
                }
                boolean isNext = false;
                MusicInfo nextMusicInfo = null;
                // Takes the element after the selected id: ids [5,7,9] with 7 selected gives 9;
                // with 9 selected the loop ends without a match, so it wraps to 5, as it also does
                // when the selected id is not in the list.
                for (MusicInfo musicInfo : mLocalMusicList) {
                    if (isNext) {
                        nextMusicInfo = musicInfo;
                        break;
                    }
                    if (musicInfo.getMusicId() == mSelectedMusicInfo.getMusicId()) {
                        isNext = true;
                    }
                }
                if (nextMusicInfo == null) {
                    nextMusicInfo = mLocalMusicList.get(0);
                }
                return nextMusicInfo;
        }
        return null;
    }

    /**
     * Also drops the id through AppDataManager.deleteExcludeMusics. For the selected track the
     * successor is found before removal, because findNextMusic needs the track still in the list
     * to locate its position.
     */
    public void deleteMusicInfo(MusicInfo musicInfo) {
        AppDataManager.deleteExcludeMusics(musicInfo.getMusicId());
        if (mSelectedMusicInfo != null && musicInfo.getMusicId() == mSelectedMusicInfo.getMusicId()) {
            if (CheckParamUtil.checkParam(mLocalMusicList)) {
                if (mLocalMusicList.size() == 1) {
                    mLocalMusicList.remove(musicInfo);
                    AgoraVoiceRoomManager.getInstance().stopAudioMixing();
                    mSelectedMusicInfo = null;
                } else {
                    MusicInfo nextMusicInfo = findNextMusic();
                    // Random and single modes can return the deleted track itself, so sequential
                    // mode is set just for one call to get the track after it, then the caller's
                    // mode is restored.
                    if (nextMusicInfo != null && nextMusicInfo.getMusicId() == musicInfo.getMusicId()) {
                        int playMode = mPlayMode;
                        mPlayMode = MUSIC_PLAY_MODE_SEQ;
                        nextMusicInfo = findNextMusic();
                        mPlayMode = playMode;
                    }
                    if (nextMusicInfo != null) {
                        mLocalMusicList.remove(musicInfo);
                        // Status 0 sends playOrPauseMusic down its start branch instead of
                        // pausing.
                        nextMusicInfo.setPlayStatus(0);
                        playOrPauseMusic(nextMusicInfo);
                    }
                }
            }
        } else {
            if (CheckParamUtil.checkParam(mLocalMusicList)) {
                mLocalMusicList.remove(musicInfo);
            }
        }
    }

    public void resetMusicStatus() {
        if (!CheckParamUtil.checkParam(mLocalMusicList)) {
            return;
        }
        for (MusicInfo musicInfo : mLocalMusicList) {
            if (musicInfo != null) {
                musicInfo.setPlayStatus(0);
            }
        }
    }

    /**
     * A different track marks the old one 2 and becomes the selection; the same track toggles.
     * Status 1 becomes 2 and mixing stops; any other status becomes 1 and mixing starts from
     * getMusicPath. Example: A at 1, call with B at 0, so A becomes 2 and B starts at 1.
     */
    public void playOrPauseMusic(MusicInfo info) {
        if (mSelectedMusicInfo != null) {
            if (info.getMusicId() != mSelectedMusicInfo.getMusicId()) {
                mSelectedMusicInfo.setPlayStatus(2);
                mSelectedMusicInfo = info;
            }
        } else {
            mSelectedMusicInfo = info;
        }
        if (info.getPlayStatus() == 1) {
            info.setPlayStatus(2);
            // 暂停播放音乐
            AgoraVoiceRoomManager.getInstance().stopAudioMixing();
        } else {
            info.setPlayStatus(1);
            // 播放音乐
            AgoraVoiceRoomManager.getInstance().startAudioMixing(info.getMusicPath());
        }
    }

    /**
     * Position of the selected id in the list, or -1 with no list, no selection or no match.
     */
    public int getCurPosition() {
        if (!CheckParamUtil.checkParam(mLocalMusicList) || null == mSelectedMusicInfo) {
            return -1;
        }
        int index = -1;
        for (MusicInfo musicInfo : mLocalMusicList) {
            index++;
            if (musicInfo.getMusicId() == mSelectedMusicInfo.getMusicId()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Selection and play mode are left as they are.
     */
    public void release() {
        if (mLocalMusicList != null) {
            mLocalMusicList.clear();
        }
        mLocalMusicList = null;
    }
}
