/*
 * Pages through wallet transaction records for one money type and record type, both fixed when the
 * presenter is constructed. doQueryWalletRecordDetail(true) restarts at page 1, while doNext
 * raises the page and fetches the next one. The recharge record type uses its own recharge query
 * and ignores the money type. Every other record type sends a money type string with the detail
 * query. Both queries pass their results to fillData with the refresh flag, and on failure they
 * lower the page again after a load-more and stop the refresh indicator.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderRecordType;
import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.WalletRecordDetailModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IWalletRecordDetailModel;
import com.lanbebex.abouttoplay.mvp.view.IWalletRecordDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包交易记录Presenter
 */
public class WalletRecordDetailPresenter extends BasePresenter<IWalletRecordDetailView> {

    /**
     * These defaults are always overwritten by the constructor arguments.
     */
    private OrderRecordType mRecordType = OrderRecordType.ALL;
    private MoneyType mMoneyType = MoneyType.DIAMOND;
    /**
     * Starts at 1, is reset to 1 by a refresh and is raised by doNext.
     */
    private int mPage = 1;
    private int mPageSize = 20;

    private IWalletRecordDetailModel mModel;

    public WalletRecordDetailPresenter(IWalletRecordDetailView operationView, MoneyType moneyType, OrderRecordType orderRecordType) {
        super(operationView);

        mModel = new WalletRecordDetailModel();

        mMoneyType = moneyType;
        mRecordType = orderRecordType;
    }

    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Only the recharge record type gets the recharge title. Every other type shares the
     * transaction title.
     */
    public String getTitle() {
        return OrderRecordType.RECHARGE == mRecordType ? "充值记录" : "交易记录";
    }


    /**
     * The page is raised before the request goes out, and the failure handlers lower it again if
     * that page cannot be loaded.
     */
    public void doNext() {
        mPage ++;

        doQueryWalletRecordDetail(false);
    }


    public void doQueryWalletRecordDetail(boolean isRefresh) {
        boolean isRecharge = OrderRecordType.RECHARGE == mRecordType;

        if (isRefresh) {
            mPage = 1;
        }

        // For recharge records the money type plays no part in the request.
        if (isRecharge) {
            doQueryRechargeRecord(isRefresh);
        } else {
            // Stays as this initial value for coupon or any other money type not matched below.
            String moneyType = "";
            if (MoneyType.BALANCE == mMoneyType) {
                moneyType = MoneyType.BALANCE.getValue();
            } else if (MoneyType.DIAMOND == mMoneyType) {
                moneyType = MoneyType.DIAMOND.getValue();
            } else if (MoneyType.RICE == mMoneyType) {
                moneyType = MoneyType.RICE.getValue();
            } else if (MoneyType.COUPON == mMoneyType) {
                // 优惠券不传类型
            }

            doQueryWalletRecordDetail(isRefresh, moneyType);
        }

    }


    /**
     * Queries recharge records for the current page with getPageSize() rows.
     */
    private void doQueryRechargeRecord(final boolean isRefresh) {
        mModel.doQueryRechargeRecord(mPage, getPageSize(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<List<WalletFlowRecordVo>>) response);
            }

            public void handleResponse(ApiResponse<List<WalletFlowRecordVo>> response) {
                // A non-empty list goes straight to the view. For an empty list or null data, a
                // toast appears only on page 1, and fillData is still called with an empty list in
                // place of null.
                if (response.getData() != null && response.getData().size() > 0) {
                    operationView.fillData(response.getData(), isRefresh);
                } else {
                    if (mPage == 1) {
                        operationView.showToast("暂无数据");
                    }

                    operationView.fillData(response.getData() != null ? response.getData() : new ArrayList<WalletFlowRecordVo>(), isRefresh);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String result) {
                super.onMergeFailedResponse(code, result);
                // On failure the refresh indicator is stopped and a load-more page number is
                // rolled back.
                if (!isRefresh) mPage--;
                operationView.finishRefresh();
            }
        });
    }


    /**
     * Same handling as doQueryRechargeRecord, but against the detail query with a money type. It
     * reads mPageSize directly, which equals getPageSize().
     */
    private void doQueryWalletRecordDetail(final boolean isRefresh, String moneyType) {
        mModel.doQueryWalletRecordDetail(mPage, mPageSize, moneyType, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<List<WalletFlowRecordVo>>) response);
            }

            public void handleResponse(ApiResponse<List<WalletFlowRecordVo>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    operationView.fillData(response.getData(), isRefresh);
                } else {
                    if (mPage == 1) {
                        operationView.showToast("暂无数据");
                    }

                    operationView.fillData(response.getData() != null ? response.getData() : new ArrayList<WalletFlowRecordVo>(), isRefresh);
                }
            }

            @Override
            public void onMergeFailedResponse(int result, String msg) {
                super.onMergeFailedResponse(result, msg);
                // Example: doNext moved the page from 2 to 3, the request failed, and the page
                // goes back to 2. A failed refresh keeps page 1.
                if (!isRefresh) mPage--;
                operationView.finishRefresh();
            }

        });
    }

    public String getRecordText(WalletFlowRecordVo walletFlowRecordVo) {
        if (mMoneyType == MoneyType.BALANCE) {

        } else if (mMoneyType == MoneyType.DIAMOND) {

        } else if (mMoneyType == MoneyType.COUPON) {

        } else if (mMoneyType == MoneyType.COUPON && mRecordType == OrderRecordType.RECHARGE) {

        }

        return "";
    }
}
