/*
 * Multi-type list adapter. Type 1 rows use the message layout and are filled from the nested
 * InteractiveMessage: nickname, content, formatted time and avatar. Type 2 rows use the history
 * layout, and their binder currently fills nothing. After either branch, each row's divider is
 * shown or hidden by whether it is the last row.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

/**
 * 公会交互消息、交友历史记录
 *
 */
public class InteractiveMessageAdapter extends BaseMultiItemQuickAdapter<InteractiveMessageVo, BaseViewHolder> {

    public InteractiveMessageAdapter(@Nullable List<InteractiveMessageVo> data) {
        super(data);
        // 1 and 2 are the only types registered here, so convert's switch handles just these two.
        addItemType(1, R.layout.view_interactive_message_list_item);
        addItemType(2, R.layout.view_interactive_message_history_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractiveMessageVo item) {
        switch (helper.getItemViewType()) {
            case 1:
                convertCommon(helper, item);
                break;
            case 2:
                convertHistory(helper, item);
                break;
        }

        // BRVAH's setGone takes the visible state, so every row except the one at position size -
        // 1 keeps its divider.
        int position = helper.getLayoutPosition();
        if (helper.getView(R.id.line) != null)
            helper.setGone(R.id.line, position != getData().size() - 1);
    }

    // 公会交互消息
    private void convertCommon(BaseViewHolder helper, InteractiveMessageVo item) {
        InteractiveMessageVo.InteractiveMessage interactiveMessage = item.getInteractiveMessage();
        // With no nested message the row's views are left as they were.
        if (interactiveMessage == null)
            return;

        helper.setText(R.id.nick_tv, interactiveMessage.getNickName())
                .setText(R.id.message_tv, interactiveMessage.getContent())
                .setText(R.id.time_tv, MergedOfficeMessagePresenter.getDateTime(interactiveMessage.getHappenTime()));

        GlideUtil.glidePrimary(mContext, interactiveMessage.getAvatar(), helper.getView(R.id.avatar_iv));
    }

    // 交友历史纪录暂不用
    private void convertHistory(BaseViewHolder helper, InteractiveMessageVo item) {

    }
}
