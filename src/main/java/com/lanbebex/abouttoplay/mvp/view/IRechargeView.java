/*
 * Operation view that fills a recharge item list and a payment channel list, and jumps onward when
 * payment succeeds.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;

import java.util.List;

/**
 * 充值界面
 */
public interface IRechargeView extends IOperationView {

    void fillRechangeItemList(List<RechargeItemVo> rechargeList);

    void fillRechargeChannelList(List<OrderItemVo.RechargeChannelVo> payTypes);

    void jumpPaySuccess();
}
