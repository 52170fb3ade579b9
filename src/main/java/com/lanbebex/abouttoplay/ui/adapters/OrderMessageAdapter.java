/*
 * Shows order messages in two row layouts chosen by each item's type. Common rows get a title,
 * content, formatted time and an icon picked from the event code and the current user's role.
 * Every row whose layout has a divider hides it on the last position.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;

import java.util.List;

/**
 * 订单信息adapter
 */
public class OrderMessageAdapter extends BaseMultiItemQuickAdapter<OrderMessageVo, BaseViewHolder> {

    /**
     * Maps each item type to its row layout; the switch in convert handles the same two types.
     */
    public OrderMessageAdapter(@Nullable List<OrderMessageVo> data) {
        super(data);
        addItemType(OrderMessageVo.ITEM_TYPE_COMMON, R.layout.view_order_message_list_item);
        addItemType(OrderMessageVo.ITEM_TYPE_HISTORY, R.layout.view_interactive_message_history_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMessageVo item) {

        switch (helper.getItemViewType()) {

            case OrderMessageVo.ITEM_TYPE_COMMON: {

                convertCommon(helper, item);
                break;
            }
            case OrderMessageVo.ITEM_TYPE_HISTORY: {

                convertHistory(helper, item);
                break;
            }
        }

        int position = helper.getLayoutPosition();

        // Guards layouts that have no divider view.
        if (helper.getView(R.id.line) != null) {

            // The divider shows on every row except the last: with 3 items, rows 0 and 1 show it
            // and row 2 hides it.
            helper.setGone(R.id.line, position != getData().size() - 1);
        }
    }

    /**
     * 通用 任意一条消息
     *
     * @param helper
     * @param item
     */
    private void convertCommon(BaseViewHolder helper, OrderMessageVo item) {


        OrderMessageVo.OrderMessage orderMessage = item.getOrderMessage();

        if (orderMessage == null) {
            return;
        }

        int icon = R.drawable.icon_accept_order;

        //匹配订单
        if (TextUtils.equals(orderMessage.getEventCode(), "MATCH_SUCCESS")
                || TextUtils.equals(orderMessage.getEventCode(), "MATCH_SYSTEM_CANCEL")) {
            // Match events get the match icon whatever the user's role. Other events use the
            // accept icon when the message's player is not the current user, and the plain order
            // icon otherwise.
            icon = R.drawable.icon_match_order;

        } else {

            int myUserId = MainApplication.getInstance().getAccount().getUserId();

            //我不是下单玩家，即接单方
            boolean order = orderMessage.getPlayerUserId() != myUserId;

            icon = order ? R.drawable.icon_accept_order : R.drawable.icon_order;
        }


        // Prefers the publish time and falls back to the send time only when the publish time is
        // null or empty.
        String time = !TextUtils.isEmpty(orderMessage.getPublishTime()) ? orderMessage.getPublishTime() : orderMessage.getSendTime();

        helper.setText(R.id.title_tv, orderMessage.getTitle())
                .setText(R.id.message_tv, orderMessage.getContent())//消息内容
                .setText(R.id.time_tv, MergedOfficeMessagePresenter.getDateTime(time))//发送时间
                .setImageResource(R.id.icon_iv, icon);

    }

    private void convertHistory(BaseViewHolder helper, OrderMessageVo item) {

    }
}
