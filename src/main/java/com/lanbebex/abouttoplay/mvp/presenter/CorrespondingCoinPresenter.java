/*
 * Drives the dialog for converting balance or rice into diamonds, and formats the amount shown for
 * the screen's money type. doQueryCoinExchangeRate fetches the rate for one pair.
 * popupCoinExchangeDialog then builds the title, input hint, available-amount line and rate line
 * and hands them to the view. exchangeCoin later sends the entered amount with the asset types
 * carried in that same rate object. Account amounts are read from the AppDataManager singleton,
 * and when it holds none a refresh is requested and blank text is used for now. mType, fixed at
 * construction, decides the wording of the text helpers.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderRecordType;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CorrespondingCoinModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICorrespondingCoinModel;
import com.lanbebex.abouttoplay.mvp.view.ICorrespondingCoinView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.text.DecimalFormat;

public class CorrespondingCoinPresenter extends BasePresenter<ICorrespondingCoinView> {

    /**
     * Money type of the screen; it selects the amount getMoneyValue formats and the wording of the
     * dialog texts.
     */
    private MoneyType mType;
    private OrderRecordType mOrderRecordType;

    private ICorrespondingCoinModel mModel;

    /**
     * Exchange-type codes passed from the rate query through to the dialog; any value other than 1
     * is handled as the rice-to-diamond pair.
     */
    public static final int EXCHANGE_COIN_RMB_DIAMONDS = 1;//余额兑换钻石
    public static final int EXCHANGE_COIN_RICE_DIAMONDS = 2;//米粒兑换钻石

    public CorrespondingCoinPresenter(ICorrespondingCoinView view, MoneyType type, OrderRecordType orderRecordType) {
        super(view);
        this.mModel = new CorrespondingCoinModel();
        this.mType = type;
        this.mOrderRecordType = orderRecordType;
    }

    /**
     * 查询兑换资产的兑换率
     */
    public void doQueryCoinExchangeRate(final int exchangeType) {
        String fromAssetType = null;
        String toAssetType = null;
        // Only the balance code is checked, so every other code queries rice to diamond.
        if (EXCHANGE_COIN_RMB_DIAMONDS == exchangeType) {
            fromAssetType = MoneyType.BALANCE.getValue();
            toAssetType = MoneyType.DIAMOND.getValue();
        } else {
            fromAssetType = MoneyType.RICE.getValue();
            toAssetType = MoneyType.DIAMOND.getValue();
        }

        // The rate object from the response goes straight to the dialog builder, and the view
        // later passes it back into exchangeCoin.
        mModel.doQueryCoinExchangeRate(fromAssetType, toAssetType, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleExchangeRate((ApiResponse<CoinExchangeRateVo>) response);
            }

            public void handleExchangeRate(ApiResponse<CoinExchangeRateVo> response) {
                popupCoinExchangeDialog(exchangeType, response.getData());
            }
        });
    }

    //兑换资产
    public void exchangeCoin(CoinExchangeRateVo exchangeRateVo, String exchangeValue) {
        // exchangeValue must be a plain decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException and no request is sent.
        int exchangeCount = Integer.valueOf(exchangeValue).intValue();
        // Asset types come from the rate object, so the exchange uses the same pair whose rate was
        // shown in the dialog.
        mModel.doExchangeCoin(exchangeCount, exchangeRateVo.getExchangeFromAssetType(), exchangeRateVo.getExchangeToAssetType(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleExchangeResult((ApiResponse<String>) response);
            }

            public void handleExchangeResult(ApiResponse<String> response) {
                operationView.showToast("兑换成功");
                // Refreshes the cached account amounts so later reads from AppDataManager see the
                // new totals.
                AppDataManager.getInstance().doQueryAccountMoney();//更新资金
            }
        });
    }

    public MoneyType getMoneyType() {
        return mType;
    }

    public String getMoneyValue() {
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            String moneyValue = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(mType.getValue());
            // Balance is shown with grouping and two decimals, e.g. "12345.6" becomes "12,345.60";
            // other types go through CommonUtil.subZeroAndDot and must then parse as a whole long.
            if (TextUtils.equals(MoneyType.BALANCE.getValue(), mType.getValue())) {
                DecimalFormat formater = new DecimalFormat("#,##0.00");
                return formater.format(Double.valueOf(moneyValue)).toString();
            } else {
                return Long.valueOf(CommonUtil.subZeroAndDot(moneyValue)).toString();
            }

        } else {
            // No cached amounts yet, so a refresh is requested and this call returns an empty
            // string.
            AppDataManager.getInstance().doQueryAccountMoney();
        }
        return "";
    }

    public String getTitle() {
        return MoneyType.getCnName(mType.getValue());
    }

    //弹出兑换金额对话框
    private void popupCoinExchangeDialog(int exchangeType, CoinExchangeRateVo exchangeRateVo) {
        String exchangeDlgTitle = getExchangeDialogTitle(exchangeType);
        String inputTip = getInputTip(exchangeType);
        String accountUsedTip = getAccountUsedTip(exchangeType);
        String exchangeTip = getExchangeRateTip(exchangeType, exchangeRateVo);
        operationView.popupCoinExchangeDialog(exchangeType, exchangeRateVo, exchangeDlgTitle, inputTip, accountUsedTip, exchangeTip);
    }

    private String getExchangeDialogTitle(int exchangeType) {
        // RICE and BALANCE screens name their own pair; only a DIAMOND screen picks the source
        // wording by exchangeType.
        if (MoneyType.RICE == mType) {
            return "饭票" + "兑换" + MoneyType.DIAMOND.getName();
        } else if (MoneyType.DIAMOND == mType) {
            return (exchangeType == EXCHANGE_COIN_RMB_DIAMONDS ? "余额兑换" : "饭票兑换") + MoneyType.DIAMOND.getName();
        } else {
            return "余额" + "兑换" + MoneyType.DIAMOND.getName();
        }
    }

    private String getInputTip(int exchangeType) {
        return (MoneyType.RICE == mType ? "请输入你要兑换的" + "饭票" : (MoneyType.DIAMOND == mType ? "请输入你要兑换的" + (exchangeType == EXCHANGE_COIN_RMB_DIAMONDS ? "余额" : "饭票") : "请输入你要兑换的" + "余额")) + ":";
    }

    private String getAccountUsedTip(int exchangeType) {
        String accountCanUsedTip = null;
        String accountValue = null;
        MoneyInfoVo moneyInfoVo = AppDataManager.getInstance().getMoneyInfo();
        // The refresh is started, but this call still uses the null info, so the amount part of
        // the text stays blank.
        if (moneyInfoVo == null) {
            AppDataManager.getInstance().doQueryAccountMoney();
        }

        if (MoneyType.RICE == mType) {
            accountCanUsedTip = "您的账户内可用" + "饭票" + "为：";
            accountValue = moneyInfoVo == null ? "" : moneyInfoVo.getMoneyValue(MoneyType.RICE.getValue());
            accountCanUsedTip += accountValue;
        } else if (MoneyType.DIAMOND == mType) {
            accountCanUsedTip = "您的账户内可用" + (exchangeType == EXCHANGE_COIN_RMB_DIAMONDS ? "余额" : "饭票") + "为：";
            if (EXCHANGE_COIN_RMB_DIAMONDS == exchangeType) {
                accountCanUsedTip += moneyInfoVo == null ? "" : moneyInfoVo.getMoneyValue(MoneyType.BALANCE.getValue());
            } else {
                accountCanUsedTip += moneyInfoVo == null ? "" : moneyInfoVo.getMoneyValue(MoneyType.RICE.getValue());
            }
        } else if (MoneyType.BALANCE == mType) {
            accountCanUsedTip = "您的账户内可用" + "余额" + "为：¥";
            accountValue = moneyInfoVo == null ? "" : moneyInfoVo.getMoneyValue(MoneyType.BALANCE.getValue());
            accountCanUsedTip += accountValue;

        } else {
            // Any other money type gets a generic label with no amount appended.
            accountCanUsedTip = "您的账户内可用" + "货币" + "为:";
        }
        return accountCanUsedTip;
    }

    private String getExchangeRateTip(int exchangeType, CoinExchangeRateVo exchangeRateVo) {
        String exchangeTip = null;
        // The label lists the target asset first, then the source, each turned into its display
        // name by MoneyType.getCnName.
        String tmp = MoneyType.getCnName(exchangeRateVo.getExchangeToAssetType()) + ":" + MoneyType.getCnName(exchangeRateVo.getExchangeFromAssetType()) + "=";
        exchangeTip = "*当前兑换比例为: " + tmp;
        // 1 is EXCHANGE_COIN_RMB_DIAMONDS; for it the ratio is scaled by 100 and truncated, e.g.
        // 0.5 shows as "50:1", while for rice the ratio value is printed as is.
        if (1 == exchangeType) {
            exchangeTip += (int) (exchangeRateVo.getExchangeRatio() * 100) + ":1";//余额兑换时比例按百倍取整显示
        } else {
            exchangeTip += exchangeRateVo.getExchangeRatio() + ":1";
        }

        return exchangeTip;
    }
}
