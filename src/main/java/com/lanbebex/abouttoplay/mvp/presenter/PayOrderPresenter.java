/*
 * Presenter for an order-payment screen. The constructor stores the order message it is given and
 * creates a PayBusiness helper and a MyMainIntroductionModel for use by this presenter. initData
 * has an empty body.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.mvp.model.MyMainIntroductionModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyMainIntroductionModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;

public class PayOrderPresenter extends BasePresenter<IOperationView> {

    private IMyMainIntroductionModel mModel;

    private OrderMessageVo.OrderMessage mOrderMessage;

    private CoinExchangeRateVo mCoinExchangeRate;

    private PayBusiness mPayBusiness;

    public PayOrderPresenter(IOperationView operationView, OrderMessageVo.OrderMessage orderMessage) {
        super(operationView);
        mOrderMessage = orderMessage;
        mPayBusiness = new PayBusiness();
        mModel = new MyMainIntroductionModel();
    }

    public void initData() {
    }
}
