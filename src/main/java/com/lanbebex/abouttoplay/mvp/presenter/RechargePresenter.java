/*
 * Drives a recharge screen: it loads payment channels, loads the packages for a channel, places an
 * order and reports the payment outcome. Loading channels selects the first one and chains
 * straight into loading its packages. The user's choices are then stored through
 * setRechargeChannelVo and setRechargeItem. doPay checks both choices, and for channel 10004 that
 * the WeChat client is installed, before doRechargeOrder asks the server for a signed order.
 * jumpToApp then passes that order to the Alipay or WeChat call in PayBusiness by channel id.
 * doPayResult reads the payment event that arrives afterwards and refreshes the account balance on
 * success.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.RechargeModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IRechargeModel;
import com.lanbebex.abouttoplay.mvp.view.IRechargeView;
import com.lanbebex.abouttoplay.wxapi.WXManager;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter extends BasePresenter<IRechargeView>
{
    private IRechargeModel mModel;
    /**
     * Selected package; doRechargeOrder reads its package id and channel id, so it must be set
     * before an order is placed.
     */
    private RechargeItemVo mRechargeItem;
    /**
     * Selected channel; starts as the first channel returned by the server and decides both the
     * doPay client check and which payment call jumpToApp makes.
     */
    private OrderItemVo.RechargeChannelVo mRechargeChannelVo;
    /**
     * Performs the Alipay and WeChat payment calls once a signed order exists.
     */
    private PayBusiness mPayBusiness;

    public RechargePresenter(IRechargeView view)
    {
        super(view);
        mModel = new RechargeModel();
        mPayBusiness = new PayBusiness();
    }

    public void doQueryAllRechargeChannelList()
    {
        mModel.doQueryAllRechargeChannelList(new OnResponseListener()
        {
            @Override
            public void onSuccessResponse(Object data)
            {
                handleResponse((ApiResponse<List<OrderItemVo.RechargeChannelVo>>) data);
            }

            public void handleResponse(ApiResponse<List<OrderItemVo.RechargeChannelVo>> apiResponse)
            {
                if (apiResponse.getData() != null && apiResponse.getData().size() > 0)
                {
                    operationView.fillRechargeChannelList(apiResponse.getData());
                    // The first channel becomes the default and its packages load at once, so the
                    // screen shows packages before the user picks anything.
                    mRechargeChannelVo = apiResponse.getData().get(0);
                    doQueryRechargeInfoList(mRechargeChannelVo);
                }
                else
                {
                    operationView.showToast("暂无充值渠道");
                }
            }
        });
    }

    public void doQueryRechargeInfoList(OrderItemVo.RechargeChannelVo channelVo)
    {
        // Converts the numeric channel id to a string by concatenation, e.g. 10004 becomes
        // "10004".
        String channelId = "" + channelVo.getChannelId();

        mModel.doQueryRechargeInfoList(channelId, new OnResponseListener()
        {
            @Override
            public void onSuccessResponse(Object data)
            {
                handleResponse((ApiResponse<List<RechargeItemVo>>) data);
            }

            public void handleResponse(ApiResponse<List<RechargeItemVo>> apiResponse)
            {
                if (apiResponse.getData() != null && apiResponse.getData().size() > 0)
                {
                    operationView.fillRechangeItemList(apiResponse.getData());
                }
                else
                {
                    // An empty list is still passed so that packages shown for a previous channel
                    // are cleared.
                    operationView.fillRechangeItemList(new ArrayList<RechargeItemVo>());
                    operationView.showToast("暂无充值套餐");
                }
            }
        });
    }

    public void doRechargeOrder(final Activity activity)
    {
        int userId = MainApplication.getInstance().getAccount().getUserId();

        // Sends the channel id stored on the package, not the one in mRechargeChannelVo. doPay
        // checks that mRechargeItem is non-null; a caller that skips doPay must set it first.
        mModel.doRechargeOrder(userId, mRechargeItem.getPackageId(), mRechargeItem.getChannelId(), new OnResponseListener()
        {
            @Override
            public void onSuccessResponse(Object data)
            {
                handleResponse((ApiResponse<RechargeOrderVo>) data);
            }

            public void handleResponse(ApiResponse<RechargeOrderVo> apiResponse)
            {
                // A non-empty sign is required because the Alipay path passes only the sign on to
                // PayBusiness.
                if (apiResponse.getData() != null && !TextUtils.isEmpty(apiResponse.getData().getSign()))
                {
                    jumpToApp(activity, apiResponse.getData());
                }
                else
                {
                    operationView.showToast("获取下单数据失败，请重试");
                }
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg)
            {
                // Server code and message are not shown; the user always sees the same retry text
                // as for a missing sign.
                operationView.showToast("获取下单数据失败，请重试");
            }
        });
    }

    // Channel 10003 is Alipay, channel 10004 is WeChat Pay
    public void doPay(Activity activity)
    {
        if (mRechargeChannelVo == null)
        {
            operationView.showToast("请选择充值渠道");
            return;
        }

        if (mRechargeItem == null)
        {
            operationView.showToast("请选择充值金额");
            return;
        }

        // Channels other than 10003 and 10004 skip all checks and still place an order. For
        // example, channel 10005 gets an order, and jumpToApp then shows the unsupported-method
        // toast.
        if (mRechargeChannelVo.getChannelId() == 10003)
        {
            // Alipay needs no client check
        }
        else if (mRechargeChannelVo.getChannelId() == 10004)
        {
            if (!WXManager.getInstance().isWXAppInstalled())
            {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
        }

        doRechargeOrder(activity);
    }

    public void doPayResult(PayResultEvent event)
    {
        // Branches on the pay way carried by the event, not on the currently selected channel.
        if (event.getPayWay() == 10003)
        {
            // Parses the raw result string into PayResultVo to read its status. "9000" takes the
            // success branch, "6001" shows a cancel message, and any other status except "8000"
            // reports failure.
            PayResultVo resultVo = new PayResultVo(event.getPayResult());
            String resultStatus = resultVo.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000"))
            {
                operationView.showToast("支付成功");
                operationView.jumpPaySuccess();
                // Refreshes the account balance so the new amount is shown after a successful
                // payment.
                AppDataManager.getInstance().doQueryAccountMoney();
            }
            else if (TextUtils.equals(resultStatus, "8000"))
            {
                // The result is still waiting for confirmation
                operationView.showToast("支付结果确认中");
            }
            else if (TextUtils.equals(resultStatus, "6001"))
            {
                operationView.showToast("支付取消");
            }
            else
            {
                operationView.showToast("支付失败");
            }
        }
        else if (event.getPayWay() == 10004)
        {
            // A result code of 1 is the only success value here; any other code shows the event's
            // own result text as the toast.
            if (event.getPayResultCode() == 1)
            {
                operationView.showToast("支付成功");
                operationView.jumpPaySuccess();
                AppDataManager.getInstance().doQueryAccountMoney();
            }
            else
            {
                operationView.showToast(event.getPayResult());
            }
        }
    }

    public void setRechargeItem(RechargeItemVo rechargeItem)
    {
        mRechargeItem = rechargeItem;
    }

    public RechargeItemVo getRechargeItem()
    {
        return mRechargeItem;
    }

    /**
     * Same effect as setRechargeItem.
     */
    public void setmRechargeItem(RechargeItemVo rechargeItem)
    {
        this.mRechargeItem = rechargeItem;
    }

    public void setRechargeChannelVo(OrderItemVo.RechargeChannelVo rechargeChannelVo)
    {
        mRechargeChannelVo = rechargeChannelVo;
    }

    public OrderItemVo.RechargeChannelVo getRechargeChannelVo()
    {
        return mRechargeChannelVo;
    }

    /**
     * Returns the input when it equals the value of DIAMOND, RICE or BALANCE. Any other input
     * gives an empty string, and so does null, because equals on a non-null value returns false
     * for null.
     */
    public static String getMoneyType(String type)
    {
        if (MoneyType.DIAMOND.getValue().equals(type))
        {
            return MoneyType.DIAMOND.getValue();
        }
        else if (MoneyType.RICE.getValue().equals(type))
        {
            return MoneyType.RICE.getValue();
        }
        else if (MoneyType.BALANCE.getValue().equals(type))
        {
            return MoneyType.BALANCE.getValue();
        }
        else
        {
            return "";
        }
    }

    private void jumpToApp(Activity activity, RechargeOrderVo orderVo)
    {
        // Reads the channel selected at the time the order response arrives.
        if (mRechargeChannelVo.getChannelId() == 10003)
        {
            mPayBusiness.doAliPay(activity, orderVo.getSign());
        }
        else if (mRechargeChannelVo.getChannelId() == 10004)
        {
            mPayBusiness.doWxPay(orderVo);
        }
        else
        {
            operationView.showToast("不支持该支付方式");
        }
    }
}
