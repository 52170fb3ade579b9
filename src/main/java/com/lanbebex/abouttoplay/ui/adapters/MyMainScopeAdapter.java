/*
 * Shows a list that mixes section titles with career rows and picks the layout from each item's
 * type. Title rows show only a career name. Career rows show an icon, name and introduction plus a
 * button whose label reflects whether that career is the main one. Taps on that button go to the
 * adapter's child-click listener.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

/**
 * 我的主营业务列表adapter
 */
public class MyMainScopeAdapter extends BaseMultiItemQuickAdapter<CareerInfoVo2,BaseViewHolder> {

    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_CAREER = 1;

    public MyMainScopeAdapter(List<CareerInfoVo2> data) {
        super(data);
        // Each type constant is tied to its row layout here, so item types must use these
        // constants.
        addItemType(ITEM_TYPE_TITLE,R.layout.view_noopend_career_title_item);
        addItemType(ITEM_TYPE_CAREER, R.layout.view_scope_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerInfoVo2 item) {
        switch (helper.getItemViewType()){
            case ITEM_TYPE_TITLE:
                convertTitle(helper,item);
                break;
            case ITEM_TYPE_CAREER:
                convertScopeItem(helper,item);
                break;
            default:
                break;
        }

    }

    private void convertTitle(BaseViewHolder helper, CareerInfoVo2 item){
        helper.setText(R.id.career_type_name_tv,item.getCareerName());
    }

    private void convertScopeItem(BaseViewHolder helper,CareerInfoVo2 item){
        GlideUtil.glidePrimaryHeader(mContext,item.getIcon(),helper.getView(R.id.career_icon_iv));
        String isMainText;
        // Only the exact value "T" marks the main career. Any other value, including null, offers
        // the set-as-main action.
        if("T".equals(item.getIsMain())){
            isMainText = "主职";
        } else {
            isMainText ="设为主职";
        }
        helper.setText(R.id.career_name_tv, item.getCareerName())
                .setText(R.id.career_desc, item.getIntroduce())
                .setText(R.id.main_scope_set_tv, isMainText)
                .addOnClickListener(R.id.main_scope_set_tv);
    }
}
