/*
 * Loads and edits a player's per-career order settings: the list of careers with their fees, the
 * grab-order status, price options, on/off switches, prices and the order welcome text. The flag
 * given at construction picks the mode: it decides which on/off field a toggle changes and which
 * master switch isMasterOnOff reads. The loaded list has every fee price divided by 100 and header
 * rows inserted before the view gets it. A successful edit changes the passed-in settings object
 * directly and calls refresh; nothing is reloaded from the server. Welcome text is length-checked
 * on the client before it is sent.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.entity.vo.OrderWelcomeText;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.OrderSettingsModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderSettingsModel;
import com.lanbebex.abouttoplay.mvp.view.IOrderSettingsView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

public class OrderSettingsPresenter extends BasePresenter<IOrderSettingsView> {
    /**
     * True means grab-order mode: toggles write isOrders and the master switch reads isOrders;
     * false means toggles write isClose and the master switch reads isService.
     */
    private boolean mIsGrabOrder;
    private IOrderSettingsModel mModel = new OrderSettingsModel();
    /**
     * Stays null until the grab query succeeds or setGrabOrderStatus is called, and until then
     * isMasterOnOff returns false.
     */
    private GrabOrderStatusVo mGrabOrderStatus;

    public OrderSettingsPresenter(IOrderSettingsView operationView, boolean isGrabOrder) {
        super(operationView);

        this.mIsGrabOrder = isGrabOrder;
    }

    /**
     * 查询所有接单设置
     */
    public void doQueryAllOrderSettings() {
        mModel.doQueryAllOrderSettings(new OnResponseListener<ApiResponse<List<CareerOrderSettingVo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<CareerOrderSettingVo>> data) {
                handleAllSettingsResponse(data);
            }

            public void handleAllSettingsResponse(ApiResponse<List<CareerOrderSettingVo>> data) {
                // A null or empty list leaves the view untouched.
                if (data.getData() != null && data.getData().size() > 0) {
                    operationView.fillData(convertCommonItem(data.getData()));
                }
            }
        });
    }

    /**
     * 查询抢单信息
     */
    public void doQueryGrabOrderSettings() {
        mModel.doQueryOrderAllSetting(new OnResponseListener<ApiResponse<GrabOrderStatusVo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<GrabOrderStatusVo> data) {
                handleGrabSettingsResponse(data);
            }

            public void handleGrabSettingsResponse(ApiResponse<GrabOrderStatusVo> data) {
                if (data.getData() != null) {
                    mGrabOrderStatus = data.getData();
                    operationView.fillData(mGrabOrderStatus);
                }
            }
        });
    }

    /**
     * 查询服务价格
     */
    public void doQueryCareerPrice(final CareerOrderSettingVo careerSetting) {
        // careerSetting and its players DTO must be non-null; the career id is sent as a string.
        mModel.doQueryCareerPrice("" + careerSetting.getPlayersCareerDTO().getCareerId(), new OnResponseListener<ApiResponse<List<CareerFreeVo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<CareerFreeVo>> data) {
                handleCareerPriceResponse(data);
            }

            public void handleCareerPriceResponse(ApiResponse<List<CareerFreeVo>> data) {
                if (data.getData() != null) {
                    operationView.popupCareerServicePriceDialog(careerSetting, data.getData());
                } else {
                    operationView.showToast("查询服务消耗失败");
                }
            }
        });
    }

    /**
     * 设置服务开关
     *
     * @param isOn 是否开启
     */
    public void doSetOrderSettingOnOff(final CareerOrderSettingVo careerSetting, final boolean isOn) {
        if (careerSetting == null) {
            return;
        }

        // Only a null setting is checked here; a null players DTO would fail while building the
        // request.
        mModel.doSetOrderSettingOnOff("" + careerSetting.getPlayersCareerDTO().getCareerId(), isOn, mIsGrabOrder, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                handleOnOffResponse(data);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast("设置失败");
            }

            public void handleOnOffResponse(ApiResponse<String> data) {
                operationView.showToast("设置成功");

                if (mIsGrabOrder) {
                    // The local "T"/"F" copy is updated to match the server, and refresh redraws
                    // from it without another query.
                    careerSetting.getPlayersCareerDTO().setIsOrders(isOn ? "T" : "F");
                } else {
                    careerSetting.getPlayersCareerDTO().setIsClose(isOn ? "T" : "F");
                }
                operationView.refresh();
            }
        });
    }

    /**
     * 设置服务价格
     */
    public void doSetCareerPrice(final CareerOrderSettingVo careerSetting, final CareerFreeVo fee, final int price) {
        if (fee == null) {
            operationView.showToast("服务消耗数据存在问题");
            return;
        }

        // The fee DTO's verifySn goes with the request, so careerSetting must carry a players fee
        // DTO.
        mModel.doSetCareerPrice("" + careerSetting.getPlayersCareerDTO().getCareerId(), "" + fee.getFeeId(), "" + careerSetting.getPlayersCareerFeeDTO().getVerifySn(), price, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                handleSetPriceResponse(data);
            }

            public void handleSetPriceResponse(ApiResponse<String> data) {
                operationView.showToast("设置成功");

                // The price is stored as given, in the same divided-by-100 unit that convertPrice
                // produced for the list.
                careerSetting.getPlayersCareerFeeDTO().setFeeId(fee.getFeeId());
                careerSetting.getPlayersCareerFeeDTO().setFeePrice(price);
                operationView.refresh();
            }
        });
    }

    public void setGrabOrderStatus(GrabOrderStatusVo status) {
        mGrabOrderStatus = status;
    }

    public boolean isMasterOnOff() {
        if (mGrabOrderStatus != null) {
            if (mIsGrabOrder) {
                // Only the exact string "T" counts as on; null or any other value is off.
                return TextUtils.equals("T", mGrabOrderStatus.getIsOrders());
            } else {
                return TextUtils.equals("T", mGrabOrderStatus.getIsService());
            }
        }
        return false;
    }

    public boolean isValidServicePrice(CareerFreeVo fee, String price) {
        if (TextUtils.isEmpty(price)) {
            operationView.showToast("请输入价格");
            return false;
        }
        if (!CommonUtil.isNumeric(price)) {
            operationView.showToast("价格只能是数字哦");
            return false;
        }
        // With no fee there is no range to check, so any numeric input is accepted.
        if (fee == null) {
            return true;
        }

        int p = Integer.valueOf(price);
        // Integer division gives the bounds, inclusive at both ends: minFee 550 and maxFee 2000
        // allow 5 through 20.
        if (p < (fee.getMinFee() / 100) || p > (fee.getMaxFee() / 100)) {
            operationView.showToast("价格请设置在支付区间");
            return false;
        }

        return true;
    }

    public void doSubmit() {
        operationView.close();
    }

    public boolean isGrabOrder() {
        return mIsGrabOrder;
    }

    public boolean isCareerLevelPrice(CareerOrderSettingVo cost) {
        // A career counts as level-priced only when its career DTO's fee type is exactly
        // "CAREER_LEVEL".
        return TextUtils.equals("CAREER_LEVEL", cost.getCareerDTO().getFeeType());
    }

    public void doQueryOrderWelcomeText(final OnResponseListener<OrderWelcomeText> l) {
        mModel.doQueryOrderWelcomeText(new OnResponseListener<ApiResponse<OrderWelcomeText>>() {
            @Override
            public void onSuccessResponse(ApiResponse<OrderWelcomeText> data) {
                handleWelcomeTextResponse(data);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // A failure is shown only when the caller passed a callback; with a null callback
                // it is silent.
                if (l != null) {
                    operationView.showToast(message);
                }
            }

            public void handleWelcomeTextResponse(ApiResponse<OrderWelcomeText> data) {
                if (l != null) {
                    // The callback gets the inner OrderWelcomeText, not the ApiResponse wrapper.
                    l.onSuccessResponse(data.getData());
                }
            }
        });
    }

    public void doSubmitOrderWelcomeText(String text) {
        int length = text.length();
        int chineseCount = CommonUtil.getChineseNum(text);
        // 非中文字符按两个算一个字
        length = (length - chineseCount) / 2 + chineseCount;
        // Above 500 counted characters the text is rejected with a toast and no request is sent.
        int count = 500;
        if (length > count) {
            operationView.showToast("文字最多" + count + "个字");
            return;
        }

        mModel.doSubmitOrderWelcomeText(text, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                handleSubmitTextResponse(data);
            }

            public void handleSubmitTextResponse(ApiResponse<String> data) {
                operationView.close();
            }
        });
    }

    /**
     * Changes the list in place and returns it. For [A(main), B, C] it gives [header "主要职业", A,
     * header "其它职业", B, C]. A single main career gives [header, A]. With no main career, the
     * "其它职业" header goes in at index 0.
     */
    private List<CareerOrderSettingVo> convertCommonItem(List<CareerOrderSettingVo> list) {
        // size is taken before any header is inserted, so 1 means the main career is the only
        // entry.
        int size = list.size();
        convertPrice(list);
        CareerOrderSettingVo mainSetting = findMainCareer(list);

        int index = 0;
        if (mainSetting != null) {
            list.remove(mainSetting);
            CareerOrderSettingVo commonMainVo = new CareerOrderSettingVo();
            // Header rows are bare objects with layout id 0 and a name, with no career or fee
            // DTOs.
            commonMainVo.setLayoutId(0);
            commonMainVo.setName("主要职业");
            list.add(index++, commonMainVo);
            list.add(index++, mainSetting);

            if (size == 1) {
                return list;
            }
        }

        CareerOrderSettingVo commonOthersVo = new CareerOrderSettingVo();
        commonOthersVo.setLayoutId(0);
        commonOthersVo.setName("其它职业");
        list.add(index, commonOthersVo);
        return list;
    }

    private CareerOrderSettingVo findMainCareer(List<CareerOrderSettingVo> list) {
        for (CareerOrderSettingVo vo : list) {
            // Entries that are null or have no players DTO are skipped; the first one with isMain
            // "T" is the main career.
            if (vo == null
                    || vo.getPlayersCareerDTO() == null) {
                continue;
            }

            if ("T".equals(vo.getPlayersCareerDTO().getIsMain())) {
                return vo;
            }
        }
        return null;
    }

    private void convertPrice(List<CareerOrderSettingVo> list) {
        for (CareerOrderSettingVo vo : list) {
            // Only null fee DTOs are skipped; a null entry would fail here.
            if (vo.getPlayersCareerFeeDTO() == null) {
                continue;
            }

            int price = vo.getPlayersCareerFeeDTO().getFeePrice();
            // Integer division drops the remainder: 1999 becomes 19.
            vo.getPlayersCareerFeeDTO().setFeePrice(price / 100);
        }
    }
}
