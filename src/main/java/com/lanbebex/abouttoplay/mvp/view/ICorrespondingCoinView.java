/*
 * Operation view that pops up a coin exchange dialog built from an exchange type code, rate data,
 * and four display strings.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;

public interface ICorrespondingCoinView extends IOperationView{

    void popupCoinExchangeDialog(int exchangeType, CoinExchangeRateVo rateVo, String title, String inputTip, String accountTip, String coinRateTip);

}
