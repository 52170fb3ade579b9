/*
 * Shows click-to-send emoji in a grid, where each data item is a drawable resource id rendered
 * into a fixed-size cell.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

/**
 * Des:语音房间的点击表情的适配器
 */

public class VoiceRoomEmojiAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    public VoiceRoomEmojiAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Five columns share the screen width less 20dp; for example, at 1080px and density 3,
        // (1080 - 60) / 5 = 204px per cell.
        int size=(ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext,20))/5;

        // The cast assumes the list uses a grid layout manager.
        GridLayoutManager.LayoutParams itemParams=(GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        itemParams.width=size;
        // Each cell is half of 196dp tall, so two rows fill 196dp.
        itemParams.height=CommonUtil.dp2px(mContext,196)/2;
        helper.itemView.setLayoutParams(itemParams);

        GlideUtil.glideDrawable(mContext,item.intValue(),helper.getView(R.id.emotion_iv));
    }
}
