/*
 * Lists music tracks by name, and shows a pause or play icon depending on each track's play
 * status.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;

public class VoiceRoomMusicAdapter extends BaseQuickAdapter<MusicInfo,BaseViewHolder> {


    public VoiceRoomMusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo item) {
        // A play status of 1 shows the pause icon, and any other value shows the play icon; clicks
        // on the close icon go to the item-child click listener.
        helper.setText(R.id.music_name_tv, item.getMusicName())
                .setGone(R.id.music_play_pause_iv, item.getPlayStatus() == 1)
                .setGone(R.id.music_play_play_iv, item.getPlayStatus() != 1)
                .addOnClickListener(R.id.close_iv);
    }

}
