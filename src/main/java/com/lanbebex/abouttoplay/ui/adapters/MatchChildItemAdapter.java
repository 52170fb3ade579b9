/*
 * Builds a matching-preference list. Rows of type 1 and 3 are label groups, each holding a
 * three-column grid of labels through a nested ChildAdapter that keeps at most one label checked.
 * A type 2 row is a title bar whose tap flips a checkbox and sets the show flag of the rows after
 * it. A full refresh follows, and type 3 rows then turn invisible or visible from that flag.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.server.CareerChildInfo;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

public class MatchChildItemAdapter extends BaseMultiItemQuickAdapter<CareerChildInfo, BaseViewHolder> {


    public MatchChildItemAdapter(List<CareerChildInfo> data) {
        super(data);
        addItemType(1, R.layout.item_matching_child);
        addItemType(2, R.layout.view_matcher_preference);
        // Types 1 and 3 share a layout; only type 3 honours the show flag.
        addItemType(3, R.layout.item_matching_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerChildInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                convertCommon(helper, item);
                break;
            case 2:
                convertTitle(helper, item);
                break;
            case 3:
                convertCommon(helper, item);
                break;

        }
    }

    private void convertCommon(BaseViewHolder holder, CareerChildInfo item) {
        if (item.getItemType() == 3) {
            // INVISIBLE rather than GONE, so a hidden group still keeps its space in the list.
            holder.itemView.setVisibility(item.isShow() ? View.VISIBLE : View.INVISIBLE);
        }
        // Every row first gets a dp2px(12) top padding; position 0 then replaces it with
        // dp2px(10), and the size check adds dp2px(16) bottom padding.
        int padding = CommonUtil.dp2px(holder.itemView.getContext(), 12);
        holder.itemView.setPadding(0, padding, 0, 0);

        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setPadding(0, CommonUtil.dp2px(holder.itemView.getContext(), 10), 0, 0);
        } else if (holder.getAdapterPosition() == getData().size()) {
            holder.itemView.setPadding(0, padding, 0, CommonUtil.dp2px(holder.itemView.getContext(), 16));
        }

        holder.setText(R.id.tv_title, item.getLabelGroupName());

        RecyclerView rvContent = holder.getView(R.id.rv_content);
        // The layout manager and spacing decoration are added only on a row's first bind;
        // rebinding would otherwise stack decorations.
        if (rvContent.getLayoutManager() == null) {
            rvContent.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
            rvContent.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(holder.itemView.getContext(), 8),
                CommonUtil.dp2px(holder.itemView.getContext(), 5)));
        }
        final ChildAdapter childAdapter;
        // A recycled row reuses its ChildAdapter, forgets the old checked item and swaps the data.
        if (rvContent.getAdapter() == null) {
            childAdapter = new ChildAdapter(R.layout.item_matching_child_child, item.getLabelDTOs());
            rvContent.setAdapter(childAdapter);
        } else {
            childAdapter = (ChildAdapter) rvContent.getAdapter();
            childAdapter.checkItem = null;
            childAdapter.setNewData(item.getLabelDTOs());
        }

        // The listener is replaced on every bind. A click reads the tapped label from the child
        // data and makes it the single checked one.
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            CareerChildInfo.LabelDTOsBean labelDTOsBean = (CareerChildInfo.LabelDTOsBean) adapter.getData().get(position);
            ((ChildAdapter)adapter).setCheckItem(labelDTOsBean);
        });
    }

    private void convertTitle(final BaseViewHolder holder, final CareerChildInfo item) {
        holder.getView(R.id.favourite_lly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = holder.getView(R.id.more_cb);
                // isChecked is the state before the tap. The new checked state means expanded: up
                // arrow, grey background and show set to true.
                boolean isChecked = checkBox.isChecked();
                checkBox.setButtonDrawable(!isChecked ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
                checkBox.setChecked(!isChecked);
                // favouritesIndex records the last type 2 position seen, and favouritesPosition
                // counts the index. For data [1, 2, 3, 3], index 1 sets favouritesIndex to 1, then
                // indices 2 and 3 get setShow(!isChecked). A type 2 row at index 0 leaves
                // favouritesIndex at 0, so no row is changed.
                int favouritesIndex = 0;
                int favouritesPosition = -1;
                for (CareerChildInfo childInfo : getData()) {
                    favouritesPosition++;
                    if (childInfo.getItemType() == 2) {
                        favouritesIndex = favouritesPosition;
                        continue;
                    }
                    if (favouritesIndex != 0) {
                        childInfo.setShow(!isChecked);
                    }
                }
                RadiusLinearLayout favouritesLly = holder.getView(R.id.favourite_lly);
                favouritesLly.getDelegate().setBackgroundColor(Color.parseColor(!isChecked ? "#F0F0F0" : "#FFFFFF"));
                // A full refresh is needed so every type 3 row re-reads its show flag in
                // convertCommon.
                notifyDataSetChanged();
            }
        });
        CheckBox checkBox = holder.getView(R.id.more_cb);
        // Each bind resets the arrow drawable to the down icon.
        checkBox.setButtonDrawable(R.drawable.icon_arrow_down);
    }

    /**
     * Grid of labels within one group; the item layout's root view must be a RadiusTextView.
     */
    public static class ChildAdapter extends BaseQuickAdapter<CareerChildInfo.LabelDTOsBean, BaseViewHolder> {
        public ChildAdapter(int layoutResId, @Nullable List<CareerChildInfo.LabelDTOsBean> data) {
            super(layoutResId, data);
        }

        /**
         * The single checked label. It is also picked up in convert whenever a bound item already
         * carries the checked flag, so data loaded with a checked label becomes the current
         * choice.
         */
        private CareerChildInfo.LabelDTOsBean checkItem;

        public void setCheckItem(CareerChildInfo.LabelDTOsBean checkItem) {
            // Unchecks the previous label first, then checks the new one. The argument must be
            // non-null because it is dereferenced right after.
            if(this.checkItem != null){
                this.checkItem.setChecked(false);
            }
            this.checkItem = checkItem;
            this.checkItem.setChecked(true);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, CareerChildInfo.LabelDTOsBean item) {
            RadiusTextView textView = (RadiusTextView) helper.itemView;
            textView.setText(item.getLabelName());
            // Checked labels get an orange stroke, pale yellow fill and orange text. Others are
            // reset to grey and white, since views are reused.
            if (item.isChecked()) {
                checkItem = item;
                textView.getDelegate().setStrokeColor(Color.parseColor("#FF9F43"));
                textView.getDelegate().setBackgroundColor(Color.parseColor("#FFF6D0"));
                textView.setTextColor(Color.parseColor("#FF9F43"));
            } else {
                textView.getDelegate().setStrokeColor(Color.parseColor("#F1F1F1"));
                textView.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
                textView.setTextColor(Color.parseColor("#576574"));
            }
        }
    }
}
