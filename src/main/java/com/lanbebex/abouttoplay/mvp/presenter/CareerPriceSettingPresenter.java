/*
 * Lets a player set the price for one game. The presenter holds the game id and a verification
 * serial from construction, and loads the game's level info with its allowed fee range.
 * modifyPrice checks an entered whole-number price against that range after scaling it by 100.
 * With a serial it saves the price on the server; with serial 0 it skips the request. Either way
 * it ends by posting a CareerPriceChangedEvent on the default EventBus and closing the view.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.CareerPriceChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.career.CareerLevelInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CareerPriceSettingModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerPriceSettingModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *
 * 游戏价格设置（逻辑处理者）
 */
public class CareerPriceSettingPresenter extends BasePresenter<IOperationView> {

    public static final String CAREER_ID = "career_id";
    public static final String VERIFYSN = "verifySn";

    private ICareerPriceSettingModel mModel; // 数据模型
    private int mCareerId;
    private long mVerifySn;
    /**
     * Null until doQueryCareerLevelInfo succeeds; modifyPrice needs it for the fee limits.
     */
    private CareerLevelInfo mCareerLevelInfo;

    /**
     * 游戏价格设置（逻辑处理者）
     * @param view 游戏价格设置（视图）
     * @param careerId 游戏id
     * @param verifySn 认证序号
     */
    public CareerPriceSettingPresenter(IOperationView view, int careerId, long verifySn) {
        super(view);
        mCareerId = careerId;
        mVerifySn = verifySn;
        mModel = new CareerPriceSettingModel();
    }

    /**
     * 发起请求，查询游戏级别信息
     */
    public void doQueryCareerLevelInfo() {
        mModel.doQueryCareerLevelInfo(mCareerId, new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object result) {
                onCareerLevelResponse((ApiResponse<CareerLevelInfo>) result);
            }

            public void onCareerLevelResponse(ApiResponse<CareerLevelInfo> apiResponse) {
                if (apiResponse.getData() != null) {
                    mCareerLevelInfo = apiResponse.getData();
                    operationView.fillData(mCareerLevelInfo);
                } else {
                    operationView.showToast("获取数据失败，请重试！");
                }
            }
        });
    }

    /**
     * 修改价格
     * @param price 新价格
     */
    public void modifyPrice(String price) {
        // Empty or non-numeric text is rejected with the same out-of-range message as a price
        // outside the limits.
        if (TextUtils.isEmpty(price) || !CommonUtil.isNumeric(price)) {
            operationView.showToast("设置失败，您设置的价格不再价格设置要求区间之内，请重新修改");
            return;
        }
        if (mCareerLevelInfo == null) {
            // Without level info the query is sent again and the user has to try again; this call
            // does not wait for the answer.
            doQueryCareerLevelInfo();
            operationView.showToast("正在查询，请重试");
            return;
        }
        // Entered prices are whole units and the limits are in hundredths: "25" becomes 2500,
        // which is accepted only if it lies between getMinFee and getMaxFee inclusive.
        int currentPrice = Integer.parseInt(price) * 100;
        if (currentPrice < mCareerLevelInfo.getMinFee() || currentPrice > mCareerLevelInfo.getMaxFee()) {
            operationView.showToast("设置失败，您设置的价格不再价格设置要求区间之内，请重新修改");
            return;
        }
        if (mVerifySn == 0) {
            // 没有认证序号时不请求接口，只通知价格变化
            EventBus.getDefault().post(new CareerPriceChangedEvent(mCareerId, Integer.valueOf(price)));
            operationView.close();
            return;
        }

        // The server receives the scaled price as a string, for example "2500".
        mModel.doModifyCareerPrice(mVerifySn, currentPrice + "", new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object result) {
                onModifyPriceResponse((ApiResponse<String>) result);
            }

            public void onModifyPriceResponse(ApiResponse<String> apiResponse) {
                operationView.showToast("设置成功");
                // The event carries the price as entered, for example 25, not the scaled 2500.
                EventBus.getDefault().post(new CareerPriceChangedEvent(mCareerId, Integer.valueOf(price)));
                operationView.close();
            }
        });
    }

    /**
     * 获取游戏等级信息
     * @return 游戏等级信息
     */
    public CareerLevelInfo getCareerLevelInfo() {
        return mCareerLevelInfo;
    }

}
