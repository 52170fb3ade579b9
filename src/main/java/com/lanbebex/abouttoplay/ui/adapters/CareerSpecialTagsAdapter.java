/*
 * Binds special-label rows for a career in one of two modes chosen by a flag. In edit mode each
 * row asks the presenter for the label the user has picked for that group, showing its name or a
 * "去选择" prompt. In show mode the row shows the group's stored type name instead. Both modes colour
 * the value #56A6FF when there is nothing to show and #333333 otherwise.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerQualiEditPresenter;

import java.util.List;

public class CareerSpecialTagsAdapter extends BaseQuickAdapter<UserCareerDetailInfoVo.SpecialLabelBean, BaseViewHolder> {

    // 是否可编辑
    private boolean isEdit = true;

    private CareerQualiEditPresenter mPresenter;

    public CareerSpecialTagsAdapter(int layoutResId, @Nullable List<UserCareerDetailInfoVo.SpecialLabelBean> data, CareerQualiEditPresenter presenter) {
        super(layoutResId, data);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCareerDetailInfoVo.SpecialLabelBean item) {
        if (isEdit) {
            convertEdit(helper, item);
        } else {
            convertShow(helper, item);
        }
    }

    /**
     * convert reads the flag at bind time, so a change only affects rows bound afterwards.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private void convertEdit(BaseViewHolder helper, UserCareerDetailInfoVo.SpecialLabelBean item) {
        // A null result means no label is chosen for this group yet.
        UserCareerDetailInfoVo.SpecialLabelDTOBean selectedTag = this.mPresenter.findSpecialLabelDTO(item);
        helper.setText(R.id.tag_name_tv, item.getLabelGroupName())
                .setText(R.id.tag_value_tv, selectedTag != null ? selectedTag.getLabelName() : "去选择")
                    .setTextColor(R.id.tag_value_tv, Color.parseColor(selectedTag == null || TextUtils.isEmpty(selectedTag.getLabelName()) ? "#56A6FF" : "#333333"));
    }

    private void convertShow(BaseViewHolder helper, UserCareerDetailInfoVo.SpecialLabelBean item) {
        helper.setText(R.id.tag_name_tv, item.getLabelGroupName())
                .setText(R.id.tag_value_tv, item.getLabelGroupTypeName())
                    .setTextColor(R.id.tag_value_tv, Color.parseColor(TextUtils.isEmpty(item.getLabelGroupTypeName()) ? "#56A6FF" : "#333333"));
    }

}
