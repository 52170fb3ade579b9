/*
 * Wallet screen callbacks: fill the recharge channels and items, open a coin exchange dialog, and
 * report payment success.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;

import java.util.List;

public interface IWalletView extends IBaseView {

    void fillRechargeChannelList(List<OrderItemVo.RechargeChannelVo> list);

    void fillRechargeItemList(List<RechargeItemVo> list);

    /**
     * The dialog's rate, mode and every tip string come from the caller.
     */
    void popupCoinExchangeDialog(int rateMode, CoinExchangeRateVo exchangeRate,String title,String inputTip,String accountTip,String coinRateTip);

    void jumpPaySuccess();

}
