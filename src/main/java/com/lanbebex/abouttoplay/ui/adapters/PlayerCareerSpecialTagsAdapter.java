/*
 * Renders a career card whose cover, icon, name and special-tag grid come from the presenter, not
 * from the item passed in for the row. Binding stores the view holder in a field and then lays out
 * the card. A single tag fills two fixed text views. Two or more tags are inflated as half-width
 * cells, placed two per row inside a RelativeLayout, with thin vertical divider views between
 * them. The card height is then set from the number of tag rows, so the presenter's scope info and
 * tag list must be ready before the adapter binds.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.PlayerCareerDetailInfoPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class PlayerCareerSpecialTagsAdapter extends BaseQuickAdapter<UserCareerDetailInfoVo.SpecialLabelBean, BaseViewHolder> {


    /**
     * Holder from the most recent bind; fillData reads it, so convert must assign it before
     * calling fillData.
     */
    private BaseViewHolder helper;
    private PlayerCareerDetailInfoPresenter mPresenter;

    public PlayerCareerSpecialTagsAdapter(int layoutResId, PlayerCareerDetailInfoPresenter presenter) {
        super(layoutResId);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCareerDetailInfoVo.SpecialLabelBean item) {
        this.helper = helper;
        fillData();
    }

    /**
     * Does nothing unless scope info exists and isSpecal() is false. The tag list is read from the
     * presenter on every call, so each bound row shows the whole list.
     */
    private void fillData() {
        if(helper == null){
            return;
        }
        if(mPresenter.getScopeInfo() != null && !mPresenter.getScopeInfo().isSpecal()){
            GlideUtil.glidePrimary(mContext, mPresenter.getScopeInfo().getCareerCover(), ((ImageView) helper.getView(R.id.player_career_cover_iv)));
            GlideUtil.glidePrimary(mContext, mPresenter.getScopeInfo().getCareerIcon(), ((ImageView) helper.getView(R.id.career_icon_iv)));
            helper.setText(R.id.career_name_tv, mPresenter.getScopeInfo().getCareerName());
            helper.getView(R.id.bg_iv).setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            List<UserCareerDetailInfoVo.SpecialLabelBean> datas = mPresenter.getSpecialTags();
            if (datas.size() == 1) {//一个标签的样式
                UserCareerDetailInfoVo.SpecialLabelBean bean = datas.get(0);
                helper.setText(R.id.tag_name_tv, bean.getLabelGroupName())//标签名称
                        .setText(R.id.tag_value_tv, bean.getLabelGroupTypeName());//标签值
                layoutParams.height = CommonUtil.dp2px(mContext, 186);
            } else {
                // Each cell takes half of the screen width left after 50dp of side space; a 1080px
                // screen at density 3 gives (1080 - 150) / 2 = 465px.
                int viewWidth = (ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext, 50)) / 2;
                RelativeLayout specialTagRtly = (RelativeLayout) helper.itemView.findViewById(R.id.tags_list_rtly);
                // The first bind records how many children the layout already has from XML. Later
                // binds of a recycled holder can then remove only the views added below and not
                // pile up duplicate cells.
                if (specialTagRtly.getTag(R.id.tags_list_rtly) == null) {
                    specialTagRtly.setTag(R.id.tags_list_rtly, specialTagRtly.getChildCount());
                }
                int staticCount = (Integer) specialTagRtly.getTag(R.id.tags_list_rtly);
                specialTagRtly.removeViews(staticCount, specialTagRtly.getChildCount() - staticCount);
                // index counts from 1, so odd values go to the left column and even values to the
                // right.
                int index = 0;
                for (UserCareerDetailInfoVo.SpecialLabelBean bean : datas) {
                    index += 1;
                    View view = LayoutInflater.from(mContext).inflate(R.layout.view_special_tag_list_item2, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((TextView) view.findViewById(R.id.tag_name_tv)).setText(bean.getLabelGroupName());
                    ((TextView) view.findViewById(R.id.tag_value_tv)).setText(bean.getLabelGroupTypeName());
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Row number of the cell: index 1 and 2 give 0, 3 and 4 give 1, 5 gives 2.
                    // Each row sits 42dp below the previous one, starting 35dp from the top.
                    int finalIndex = (index + 1) / 2 - 1;
                    llp.topMargin = finalIndex == 0 ? CommonUtil.dp2px(mContext, 35) : CommonUtil.dp2px(mContext, 35)  + (CommonUtil.dp2px(mContext,42) * finalIndex);
                    llp.addRule(index % 2 == 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                    specialTagRtly.addView(view, llp);

                    if(datas.size() == 2) {//如果只有两个就只用竖线了
                        RadiusTextView radiusView = new RadiusTextView(mContext);
                        radiusView.getDelegate().setBackgroundColor(Color.parseColor("#F0F0F0"));
                        radiusView.getDelegate().setRadius(3);
                        llp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(mContext, 1), CommonUtil.dp2px(mContext, 22));
                        // This margin is in pixels, 12px past the right edge of the left cell, not
                        // in dp.
                        llp.leftMargin = viewWidth + 12;
                        llp.topMargin = CommonUtil.dp2px(mContext, 35);
                        specialTagRtly.addView(radiusView, llp);
                    }

                    // True only for the left cell of each row after the first (index 3, 5, 7 and
                    // so on). Index 3 gives a 34dp line at 46dp from the top, and each later row
                    // moves it down by 48dp.
                    if (index == (finalIndex * 2) + 1 && finalIndex > 0) {//添加下面的竖线
                        RadiusTextView radiusView = new RadiusTextView(mContext);
                        radiusView.getDelegate().setBackgroundColor(Color.parseColor("#F0F0F0"));
                        radiusView.getDelegate().setRadius(3);
                        llp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(mContext, 1), CommonUtil.dp2px(mContext, 34));
                        llp.leftMargin = viewWidth - 2;
                        llp.topMargin = CommonUtil.dp2px(mContext, 46) + ((finalIndex - 1) * CommonUtil.dp2px(mContext,48));
                        specialTagRtly.addView(radiusView, llp);
                    }
                }
                // Row count rounded up for an odd number of tags: 5 tags give 3 rows and a height
                // of 186dp plus dp2px(25 + 2 * 44), which is 113dp.
                int row = (datas.size() % 2 == 0 ? datas.size() : datas.size() + 1) / 2;
                layoutParams.height = CommonUtil.dp2px(mContext, 186) + CommonUtil.dp2px(mContext, 25 + ((row - 1) * 44));
            }

            helper.itemView.setLayoutParams(layoutParams);
            // The tag layout is hidden only when the presenter's list is empty.
            helper.setVisible(R.id.tags_list_rtly, datas.size() != 0);//隐藏、显示
        }
    }
}
