/*
 * Binds voice-room channel entries into either a two-column grid card or a list row, depending on
 * which layout id the adapter was built with. convert picks the grid or list binder, and then
 * loads the cover image for both modes. Both binders choose the same type icon from the channel
 * type name, fill the name and online count, and decide whether the favourite button shows. The
 * favourite-list flag is set from outside through setFavorList and is read on every bind.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

/**
 * 频道列表的适配器：
 */

public class VoiceRoomChannelAdapter extends BaseQuickAdapter<VoiceRoomInfo, BaseViewHolder> {

    /**
     * Fixed at construction from the layout id and never changed afterwards, so one adapter
     * instance stays in one display mode.
     */
    private boolean isDisplayGrid;  //当前是否是grid显示，否则就是list显示
    /**
     * Defaults to false; on a favourites list the favourite button is always hidden.
     */
    private boolean isFavorList;    //当前是否是收藏列表，否则就是普通频道列表

    public VoiceRoomChannelAdapter(int layoutResId) {
        super(layoutResId);
        // Only the grid item layout switches on grid mode; any other layout id is bound as a list
        // row.
        isDisplayGrid=(layoutResId== R.layout.view_voice_room_grid_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomInfo item) {
        // The grid path also resizes the item and its cover, which the list path leaves to the
        // layout.
        if(isDisplayGrid) { //grid展示
            convertGridList(helper,item);
        }else {
            convertList(helper,item);
        }
        // The cover is only loaded when a URL is present, so an item with no cover keeps whatever
        // the view already shows.
        if(!TextUtils.isEmpty(item.getCoverPic())) {    //显示封面的预览图片
            GlideUtil.glideBibiPrimary(mContext,item.getCoverPic(), helper.getView(R.id.room_cover_iv));
        }
    }

    /**
     * Does not refresh the list; rows bound before the call keep their old favourite-button state
     * until they are bound again.
     */
    public void setFavorList(boolean favorList) {
        isFavorList = favorList;
    }

    /*
     * 列表展示频道
     */
    private void convertList(BaseViewHolder helper,VoiceRoomInfo item) {

        int resId;
        // Unknown or null type names fall through to the community icon; this same three-way
        // choice is repeated in the grid binder.
        if(TextUtils.equals("派单",item.getChannelTypeName())) {    //派单类
            resId=R.drawable.icon_voice_room_order2;
        }else if(TextUtils.equals("点唱",item.getChannelTypeName())) {
            resId=R.drawable.icon_voice_room_sing2;
        }else {
            resId=R.drawable.icon_voice_room_community2;
        }

        // setGone shows the favourite button only when this is not the favourites list and the
        // channel is not yet collected; its clicks go to the adapter's item-child click listener.
        helper.setText(R.id.room_name_tv,item.getChannelName())
                .setBackgroundRes(R.id.room_type_iv,resId)         //房间类型
                .setText(R.id.room_number_tv,"" + item.getOnlineNum())                  //房间在线人数
                .setGone(R.id.favor_iv,!isFavorList && !item.isCollect())  //是否收藏的按钮
                .addOnClickListener(R.id.favor_iv);

    }

    /*
     * Grid展示频道
     */
    private void convertGridList(BaseViewHolder helper,VoiceRoomInfo item) {
        // Splits the screen width, less 31dp of spacing, into two columns. For example, at 1080px
        // and density 3, (1080 - 93) / 2 = 493px.
        int itemWidth=(ScreenUtil.getScreenWidth(mContext)-CommonUtil.dp2px(mContext,31)) / 2;    //宽度

        int index=helper.getAdapterPosition();
        boolean isLast=false;   //是否是最后一行
        // Only positions from 2 upward can count as the last row. So with one or two items, even
        // the single row gets the normal 10dp margin.
        if(index >= 2) {
            // With 6 items, positions 4 and 5 form the last row. With 5 items, only position 4
            // does.
            if(this.getData().size() % 2 == 0) {
                //偶数
                isLast=(index == this.getData().size()-2 || index == this.getData().size()-1);
            }else {
                isLast=(index == this.getData().size()-1);
            }
        }

        //设置宽高
        RecyclerView.LayoutParams itemParams=(RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        itemParams.width=itemWidth;
        // The card is its square cover plus 72dp for the text below it; at the 493px width above,
        // that gives 493 + 216 = 709px.
        itemParams.height=itemWidth + CommonUtil.dp2px(mContext,72);
        // The last row gets 30dp of bottom space and every other row gets 10dp.
        itemParams.bottomMargin=CommonUtil.dp2px(mContext,isLast ? 30 : 10);    //距离下方的整体距离
        helper.itemView.setLayoutParams(itemParams);

        //设置预览宽高
        ViewGroup.LayoutParams coverParams=helper.getView(R.id.room_cover_iv).getLayoutParams();
        // The cover is kept square at the column width.
        coverParams.width=itemWidth;
        coverParams.height=itemWidth;
        helper.getView(R.id.room_cover_iv).setLayoutParams(coverParams);


        int resId;
        if(TextUtils.equals("派单",item.getChannelTypeName())) {    //派单类
            resId=R.drawable.icon_voice_room_order2;
        }else if(TextUtils.equals("点唱",item.getChannelTypeName())) {
            resId=R.drawable.icon_voice_room_sing2;
        }else {
            resId=R.drawable.icon_voice_room_community2;
        }

        helper.setText(R.id.room_name_tv,item.getChannelName())
                .setBackgroundRes(R.id.room_type_iv,resId)                   //房间类型
                .setText(R.id.room_number_tv,"" + item.getOnlineNum())         //房间在线人数
                .setGone(R.id.favor_iv,!isFavorList && !item.isCollect())  //是否收藏的按钮
                .addOnClickListener(R.id.favor_iv);

    }
}
