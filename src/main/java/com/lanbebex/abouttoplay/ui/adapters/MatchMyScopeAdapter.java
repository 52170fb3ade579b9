/*
 * Horizontal career strip with one focused item, which is scaled up by an animation and shows a
 * selection mark. selectedView holds the focused cell's view and focusIndex its position.
 * setSelectedView and setCurrentItem move the focus, convert re-applies it when the focused row is
 * bound, and computePositionOffset picks a scroll target that keeps the focus near the middle.
 * Career ids -1 and -2 are the "any" entries and use built-in covers.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

/**
 * 用户信息-我的交友范围适配器--职业部分。
 *
 */
public class MatchMyScopeAdapter extends BaseQuickAdapter<CareerInfo.CareerBean, BaseViewHolder> {

    /**
     * A view, not data; always paired with focusIndex.
     */
    private View selectedView;
    private int focusIndex = 0;

    public MatchMyScopeAdapter(int layoutResId, @Nullable List<CareerInfo.CareerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerInfo.CareerBean item) {

        int position = helper.getLayoutPosition();
        // Holders are marked non-recyclable, so a view kept in selectedView stays tied to its
        // position while its fill-after animation persists.
        helper.setIsRecyclable(false);
        // Only the first cell gets a dp2px(10) left margin.
        if (position == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.leftMargin = CommonUtil.dp2px(mContext, 10);
            helper.itemView.setLayoutParams(layoutParams);
        }

        int careerId = item.getCareerId();
        switch (careerId) {
            case -1://不限聊天
            case -2://不限游戏
                convertAny(helper, item);
                break;

            default:
                convertCommon(helper, item);
                break;
        }

        // Selects the first cell only when it is bound while nothing is selected yet and the focus
        // is still 0.
        if (selectedView == null && position == 0 && focusIndex == 0) {
            setSelectedView(helper.itemView, position);//默认选中第一个
        }

        View view = helper.itemView.findViewById(R.id.scope_selected_iv);//选中标记
        // Binding the focused position while its mark is still hidden applies the focus scale and
        // makes this view the selected one. This covers a focus recorded by setCurrentItem for a
        // row that was off screen.
        if (focusIndex == position && view.getVisibility() != View.VISIBLE) {
            focusScaleIn(helper.itemView);
            selectedView = helper.itemView;
        }
    }

    //普通项
    private void convertCommon(BaseViewHolder helper, CareerInfo.CareerBean item) {
        helper.setText(R.id.scope_name_tv, item.getCareerName());
        if (!TextUtils.isEmpty(item.getCover()))
            GlideUtil.glidePrimary(mContext, item.getCover(), helper.getView(R.id.scope_cover_iv));
    }

    //不限的item
    private void convertAny(BaseViewHolder helper, CareerInfo.CareerBean item) {
        helper.setText(R.id.scope_name_tv, item.getCareerName());
        if (item.getCareerId() == -1)
            helper.setImageResource(R.id.scope_cover_iv, R.drawable.bg_match_any_chat);
        else if (item.getCareerId() == -2)
            helper.setImageResource(R.id.scope_cover_iv, R.drawable.bg_match_any_game);
        else
            GlideUtil.glidePrimary(mContext, item.getCover(), helper.getView(R.id.scope_cover_iv));
    }

    /**
     * 设置当前选中的item
     *
     * @param newView
     */
    public void setSelectedView(View newView, int position) {
        // The same view is ignored so its scale animation isn't replayed.
        if (selectedView == newView)
            return;

        if (selectedView != null) {
            scaleOut(selectedView);
            selectedView.findViewById(R.id.scope_selected_iv).setVisibility(View.GONE);
        }
        selectedView = newView;
        if (selectedView != null) {
            scaleIn(selectedView);
            selectedView.findViewById(R.id.scope_selected_iv).setVisibility(View.VISIBLE);
        }
        // focusIndex is updated even when newView is null.
        focusIndex = position;
    }

    /**
     * 设置当前item索引
     *
     * @param position
     * @return 是否设置成功
     */
    public boolean setCurrentItem(int position) {
        // Positions past the end return false with no change. A position in range with no
        // on-screen view records the focus, unmarks the old view and returns false, leaving
        // convert to apply the focus when that row binds.
        if (position <= getItemCount() - 1) {
            View view = getViewByPosition(position, R.id.item_frtly);
            if (view != null) {
                setSelectedView(view, position);
                return true;
            } else {
                focusIndex = position;
                if (selectedView != null) {
                    scaleOut(selectedView);
                    selectedView.findViewById(R.id.scope_selected_iv).setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    /* 计算item偏移索引，返回目标位置使其附近保持居中状态 */
    public int computePositionOffset(int focusPosition) {
        // Needs an attached RecyclerView with a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // A negative first position (nothing visible) becomes 0, and a last position below 1
        // defaults to 3.
        first = first < 0 ? 0 : first;
        last = last < 1 ? 3 : last;
        int size = getItemCount() - 1;
        // With first=2 and last=6, offset is 2. Focus 5 is nearer the end (1 against 3), so the
        // target is 7; focus 3 gives 1. A focus outside the visible range moves a further offset
        // away from it. The result is clamped to 0..itemCount-1.
        int offset = (last - first) / 2;
        if (first > focusPosition)
            focusPosition -= offset;
        else if (last < focusPosition) {
            focusPosition += offset;
        } else if ((last - focusPosition) > (focusPosition - first)) {
            focusPosition -= offset;
        } else {
            focusPosition += offset;
        }

        if (focusPosition < 0)
            focusPosition = 0;
        else if (focusPosition > size)
            focusPosition = size;
        return focusPosition;
    }

    private void scaleIn(View view) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scope_scale_in);
        // setFillAfter keeps the end scale after the animation finishes.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void scaleOut(View view) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scope_scale_out);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Uses its own scale animation and also shows the selection mark, because convert calls it
     * without going through setSelectedView.
     */
    private void focusScaleIn(View view) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scope_scale_in2);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        view.findViewById(R.id.scope_selected_iv).setVisibility(View.VISIBLE);
    }
}
