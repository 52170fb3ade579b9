/*
 * Shows photo thumbnails as square grid cells, each with an audit badge. convert sizes the cell,
 * loads the image into cover_iv and lets setAuditStatus style the badge from the item's status
 * code.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class PhotosShowApapter extends BaseQuickAdapter<PhotoItemVo, BaseViewHolder> {
    public PhotosShowApapter(int layoutResId, @Nullable List<PhotoItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemVo item) {
        // The cell side is a quarter of the screen width minus 16dp; for example, a 1080px screen
        // at density 3 gives (1080 - 48) / 4 = 258px. The cast below requires the RecyclerView to
        // use a GridLayoutManager.
        int w = (ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext, 16)) / 4;
        android.support.v7.widget.GridLayoutManager.LayoutParams clp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        clp.width = w;
        clp.height = w;
        helper.itemView.setLayoutParams(clp);

        GlideUtil.glidePrimary(mContext, item.getImage_path(), helper.getView(R.id.cover_iv));

        setAuditStatus((RadiusTextView) helper.getView(R.id.cover_status_tv), item.getStatus());
    }

    //1 审核通过; -1 审核中; 0 审核不通过;
    private void setAuditStatus(RadiusTextView status_tv, int status) {
        // Statuses 1, -1 and 0 each set the badge's text and visibility, and -1 and 0 also set its
        // colours. Any other value changes nothing, so a recycled view keeps the badge it showed
        // before.
        if (1 == status) {
            status_tv.setText("");
            status_tv.setVisibility(View.GONE);
        } else if (-1 == status) {
            status_tv.setText("\u5ba1\u6838\u4e2d");
            status_tv.setTextColor(Color.parseColor("#964A01"));
            status_tv.getDelegate().setBackgroundColor(Color.parseColor("#FFE456"));
            status_tv.setVisibility(View.VISIBLE);
        } else if (0 == status) {
            status_tv.setText("\u672a\u901a\u8fc7");
            status_tv.setTextColor(Color.parseColor("#FFFFFF"));
            status_tv.getDelegate().setBackgroundColor(Color.parseColor("#ff5572"));
            status_tv.setVisibility(View.VISIBLE);
        }
    }

}
