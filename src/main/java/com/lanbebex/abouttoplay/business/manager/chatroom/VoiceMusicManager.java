/*
 * Holds the local music playlist, the selected track and the play mode, and chooses which track
 * plays next. Playback goes through AgoraVoiceRoomManager's start and stop audio mixing. A play
 * status of 1 means playing; 2 is set on pause or when another track takes over the selection; 0
 * is set by resetMusicStatus and before a replacement track starts. deleteMusicInfo removes a
 * track from the stored exclusions and from the list, and if it was the selected track it plays
 * the one findNextMusic picks.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.List;
import java.util.Random;

public class VoiceMusicManager {

    public static final int MUSIC_PLAY_MODE_SEQ = 0;//顺序播放
    public static final int MUSIC_PLAY_MODE_RANDOM = 1;//随机播放
    public static final int MUSIC_PLAY_MODE_SINGLE = 2;//单曲循环

    private MusicInfo mSelectedMusicInfo;
    private List<MusicInfo> mLocalMusicList;
    private int mPlayMode = MUSIC_PLAY_MODE_SEQ;

    public MusicInfo getSelectedMusicInfo() {
        return mSelectedMusicInfo;
    }

    //用于外部修改播放列表中数据之后,直接传入播放器中
    public void setLocalMusicList(List<MusicInfo> mLocalMusicList) {
        // Only the reference is stored, so deleteMusicInfo and release change the caller's list.
        this.mLocalMusicList = mLocalMusicList;
    }

    public List<MusicInfo> getLocalMusicList() {
        return mLocalMusicList;
    }

    public void setPlayMode(int playMode){
        this.mPlayMode = playMode;
    }

    public int getPlayMode(){
        return mPlayMode;
    }

    //获取下一首歌曲
    public MusicInfo findNextMusic(){
        if(!CheckParamUtil.checkParam(mLocalMusicList)){
            return null;
        }
        MusicInfo nextMusicInfo = null;
        switch (mPlayMode){
            case MUSIC_PLAY_MODE_SEQ:
            default:
                // In sequential mode, a single-track list or an empty selection gives the first
                // track.
                if(mLocalMusicList.size() == 1 || mSelectedMusicInfo == null){
                    return mLocalMusicList.get(0);
                }
                boolean next = false;
                // Matches by id and returns the entry after it. With ids [4,7,9], selecting 7
                // gives 9; selecting 9, or an id not in the list, gives 4.
                for(MusicInfo item : mLocalMusicList){
                    if(next){
                        nextMusicInfo = item;
                        break;
                    }
                    if(item.getMusicId() == mSelectedMusicInfo.getMusicId()){
                        next = true;
                    }
                }
                if(nextMusicInfo == null){
                    return mLocalMusicList.get(0);
                }
                break;
            case MUSIC_PLAY_MODE_RANDOM:
                int size = mLocalMusicList.size();
                if(size > 1){
                    // nextInt(size) returns 0 to size-1, so it may pick the current track.
                    int index = new Random().nextInt(size);
                    if(index < size){
                        return mLocalMusicList.get(index);
                    }else{
                        findNextMusic();
                    }
                }else{
                    return mLocalMusicList.get(0);
                }
                break;
            case MUSIC_PLAY_MODE_SINGLE:
                // With nothing selected, the first track is returned.
                if(mSelectedMusicInfo != null){
                    return mSelectedMusicInfo;
                }
                if(mLocalMusicList.size() > 0){
                    return mLocalMusicList.get(0);
                }
                break;
        }
        return nextMusicInfo;
    }

    public void deleteMusicInfo(MusicInfo item){
        // The exclusion is deleted before any other check, even when the list is empty.
        AppDataManager.deleteExcludeMusics(item.getMusicId());
        //判断是否是正在播放的音乐
        if(mSelectedMusicInfo == null || item.getMusicId() != mSelectedMusicInfo.getMusicId()){
            //未播放
            if(CheckParamUtil.checkParam(mLocalMusicList)){
                // List.remove(Object) matches by equals, not by music id.
                mLocalMusicList.remove(item);
            }
            return;
        }
        //判断是否是列表中唯一一项
        if(!CheckParamUtil.checkParam(mLocalMusicList)){
            return;
        }
        // When the selected track is the only one left, playback stops and the selection is
        // cleared.
        if(mLocalMusicList.size() == 1){
            mLocalMusicList.remove(item);
            AgoraVoiceRoomManager.getInstance().stopAudioMixing();
            mSelectedMusicInfo = null;
            return;
        }
        // The next track is chosen while the deleted one is still listed, so sequential mode finds
        // the track that followed it.
        MusicInfo nextMusicInfo = findNextMusic();
        if(nextMusicInfo == null){
            return;
        }
        mLocalMusicList.remove(item);
        // Random or single mode can return the deleted track itself; in that case the first
        // remaining track is used instead.
        if(nextMusicInfo.getMusicId() == item.getMusicId()){
            nextMusicInfo = mLocalMusicList.get(0);
        }
        // Status 0 makes playOrPauseMusic start the track rather than pause it.
        nextMusicInfo.setPlayStatus(0);
        playOrPauseMusic(nextMusicInfo);
    }

    public void resetMusicStatus(){
        if(!CheckParamUtil.checkParam(mLocalMusicList)){
            return;
        }
        for(MusicInfo item : mLocalMusicList){
            if(item == null){
                continue;
            }
            item.setPlayStatus(0);
        }
    }

    public void playOrPauseMusic(MusicInfo musicInfo){
        if(mSelectedMusicInfo == null){
            mSelectedMusicInfo = musicInfo;
        }else{
            // When the selection switches to a different id, the old track is marked 2.
            if(musicInfo.getMusicId() != mSelectedMusicInfo.getMusicId()){
                mSelectedMusicInfo.setPlayStatus(2);
                mSelectedMusicInfo = musicInfo;
            }
        }

        // Calling again with the same track toggles between play (1) and pause (2).
        boolean isPlaying = musicInfo.getPlayStatus() == 1;
        if(isPlaying){
            musicInfo.setPlayStatus(2);
            AgoraVoiceRoomManager.getInstance().stopAudioMixing();
        }else{
            musicInfo.setPlayStatus(1);
            AgoraVoiceRoomManager.getInstance().startAudioMixing(musicInfo.getMusicPath());
        }
    }

    public int getCurPosition(){
        // Returns the index of the selected track, matched by id, or -1 when there is no list, no
        // selection or no match.
        if(!CheckParamUtil.checkParam(mLocalMusicList) || mSelectedMusicInfo == null){
            return -1;
        }
        int position = -1;
        for(MusicInfo item : mLocalMusicList){
            position++;
            if(item.getMusicId() == mSelectedMusicInfo.getMusicId()){
                return position;
            }
        }
        return -1;
    }

    public void release(){
        if(mLocalMusicList != null){
            // Clears the list object itself, which may be shared with the caller.
            mLocalMusicList.clear();
        }
        mLocalMusicList = null;
    }

}
