/*
 * Binds community circle rows whose backgrounds cycle through three colours by position, and
 * offers a helper that picks a scroll target from the current visible range. computePositionOffset
 * needs the adapter attached to a RecyclerView whose layout manager is a LinearLayoutManager.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;

public class CommunityGroupAdapter extends BaseQuickAdapter<CommunityCircleInfo, BaseViewHolder> {

    public CommunityGroupAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityCircleInfo item) {
        // Shifting to one-based makes position 0 purple, 1 pink and 2 yellow, and the cycle
        // repeats from there.
        int position = helper.getAdapterPosition() + 1;
        helper.setText(R.id.circle_name_tv, item.getGroupName())
                .setText(R.id.circle_activity_number_tv, item.getMemberNum()+"人活跃");
        helper.itemView.setBackgroundResource(position % 3 == 1 ?
                R.drawable.shape_circle_purple_bg : position % 3 == 2 ?
                R.drawable.shape_circle_pink_bg : R.drawable.shape_circle_yellow_bg);
    }

    // Moves the position half a visible page further in the direction of travel, clamped to the list
    public int computePositionOffset(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        firstVisibleItemPosition = firstVisibleItemPosition >= 0 ? firstVisibleItemPosition : 0;
        // When no rows are laid out, a range of 0 to 3 is assumed, giving a step of 1.
        lastVisibleItemPosition = lastVisibleItemPosition >= 1 ? lastVisibleItemPosition : 3;
        final int maxTo = getItemCount() - 1;
        final int step = ((lastVisibleItemPosition - firstVisibleItemPosition) / 2);
        // With visible rows 2 to 6 (step 2): position 1 gives -1, clamped to 0; position 8 gives
        // 10; position 3 is nearer the top and gives 1; position 5 is nearer the bottom and gives
        // 7. A position exactly in the middle moves down.
        position = firstVisibleItemPosition > position ? position - step : lastVisibleItemPosition < position ?
                position + step : (lastVisibleItemPosition - position) > (position - firstVisibleItemPosition) ?
                position - step : position + step;
        // This clamps to 0 through getItemCount() - 1. For an empty list maxTo is -1, so a
        // positive result becomes -1.
        position = position < 0 ? 0 : position > maxTo ? maxTo : position;
        return position;
    }

}
