/*
 * Renders each career category as a title plus a grid of its careers, built by hand inside a
 * LinearLayout instead of a nested list. convert splits the category's career list into chunks of
 * four and passes each chunk to setRow, which inflates a row layout and fills its cells through
 * setCareerItem. Taps on a cell go to the OnCareerItemListener given to setListener, which must be
 * set before any cell is tapped because the click handler calls it directly.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class AllCategoryCareeresAdapter extends BaseQuickAdapter<CareerCategoryInfo, BaseViewHolder> {

    private OnCareerItemListener mListener;

    public AllCategoryCareeresAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerCategoryInfo item) {
        helper.setText(R.id.name_tv, item.getTitle());
        LinearLayout careeresLly = helper.getView(R.id.careeres_lly);
        int size = 4;
        // Bound views are recycled, so rows added for a previous category are cleared before the
        // new ones are added.
        careeresLly.removeAllViews();
        List<CareerCategoryInfo.ListBean> careeres = item.getList();

        // The row count is the list size divided by four, rounded up: 10 careers give 3 rows
        // holding 4, 4 and 2, and an empty list gives 0 rows and adds nothing.
        int count = careeres.size() % size == 0
                ? careeres.size() / size
                : (careeres.size() / size) + 1;
        for (int i = 0; i < count; i++) {
            // Only the last row may be short, because its sublist ends at the list size; for 10
            // careers row 2 covers indices 8 and 9.
            setRow(careeresLly, i, i == count - 1
                    ? careeres.subList(i * size, careeres.size())
                    : careeres.subList(i * size, (i + 1) * size));
        }
    }

    public void setListener(OnCareerItemListener listener) {
        this.mListener = listener;
    }

    public interface OnCareerItemListener {
        void onCareerInfo(CareerCategoryInfo.ListBean category);
    }

    private void setRow(LinearLayout careeresLly, int rowIndex, List<CareerCategoryInfo.ListBean> itemInfos) {
        // The row is inflated with a null parent, so its own layout params are not applied, and
        // rowParam below supplies width and height instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_category_careeres_row_list_item, null);
        // Up to four cells are filled in order, and cells past the chunk's size are left as the
        // row layout defines them.
        if (itemInfos.size() > 0) {
            LinearLayout item0Lly = view.findViewById(R.id.item_cell0_lly);
            setCareerItem(item0Lly, itemInfos.get(0));
        }

        if (itemInfos.size() > 1) {
            LinearLayout item1Lly = view.findViewById(R.id.item_cell1_lly);
            setCareerItem(item1Lly, itemInfos.get(1));
        }

        if (itemInfos.size() > 2) {
            LinearLayout item2Lly = view.findViewById(R.id.item_cell2_lly);
            setCareerItem(item2Lly, itemInfos.get(2));
        }

        if (itemInfos.size() > 3) {
            LinearLayout item3Lly = view.findViewById(R.id.item_cell3_lly);
            setCareerItem(item3Lly, itemInfos.get(3));
        }

        // The row layout has a fifth cell that is always hidden, so each row shows at most four
        // careers.
        LinearLayout item4Lly = view.findViewById(R.id.item_cell4_lly);
        item4Lly.setVisibility(View.GONE);

        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every row after the first is pushed down by 30 dp, while the first sits flush at the
        // top.
        rowParam.topMargin = rowIndex == 0 ? 0 : CommonUtil.dp2px(mContext, 30);
        careeresLly.addView(view, rowParam);
    }

    private void setCareerItem(LinearLayout careerLly, CareerCategoryInfo.ListBean careerInfo) {
        ImageView careerIconIv = careerLly.findViewById(R.id.career_iv);
        GlideUtil.glidePrimary(mContext, careerInfo.getIcon(), careerIconIv);
        TextView carrerNameTv = careerLly.findViewById(R.id.career_name_tv);
        carrerNameTv.setText(careerInfo.getCareerName());
        careerLly.setOnClickListener(v -> mListener.onCareerInfo(careerInfo));
    }
}
