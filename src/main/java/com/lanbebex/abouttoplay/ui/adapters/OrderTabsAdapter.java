/*
 * Binds each tab-name string into its row and paints the row background from a fixed cycle of four
 * colours chosen by the row's adapter position.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;

public class OrderTabsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public OrderTabsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_name,item);
        helper.itemView.setBackgroundColor(Color.parseColor(getRandomColor(position)));
    }

    /**
     * Position picks a colour in a cycle of four: (position + 1) % 4 yields 1, 2, 3, 0 for
     * positions 0 to 3, so rows go #FF5572, #56A6FF, #FF9F43, #65C46A, and position 4 starts again
     * at #FF5572.
     */
    private String getRandomColor(int position) {
        switch ((position + 1) % 4) {
            case 1:
                return "#FF5572";
            case 2:
                return "#56A6FF";
            case 3:
                return "#FF9F43";
            case 0:
            case 4:
                return "#65C46A";

            default:
                return "#FF5572";
        }
    }
}
