/*
 * Loads the user's career qualification groups, picks out the main career, and flattens the groups
 * into one header-plus-items list for the view. In doQueryCareerQualiInfo, the success callback
 * first runs findUserMainCareerInfo, which stores and shows mMainCareerInfo, and then
 * convertCommonItem, which builds the list. doCancelCareer deletes an application and then reloads
 * through the same query. The constructor registers an IM listener with NIMManager, and
 * registerMessageListener(false) removes it. While AppDataManager.careerAuthMessageOn is set, that
 * listener turns rejected career-verification notices into a CareerAuditResultEvent on the default
 * EventBus.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.NIMManager;
import com.lanbebex.abouttoplay.entity.events.CareerAuditResultEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnReceivedIMessageListener;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CareerQualiManageModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerQualiManageModel;
import com.lanbebex.abouttoplay.mvp.view.ICareerQualiManageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CareerQualiManagePresenter extends BasePresenter<ICareerQualiManageView> {

    private ICareerQualiManageModel mModel;
    /**
     * The main career found by the last query or given to setMainCareerInfo. It stays null until
     * one of these runs, and a query that finds no main career keeps the old value.
     */
    private CareerInfoVo2 mMainCareerInfo;

    /**
     * Held in a field so that the same instance is passed to both NIMManager register and
     * unregister calls.
     */
    private OnReceivedIMessageListener receivedIMessageListener =  new OnReceivedIMessageListener(){
        @Override
        public void notifyMessage(IMMessage message) {
            OfficeNotifyVo.OfficeNotify officeNotifyInfo =
                    MessageParserHelper.parseOfficeNotifyMessage(message);
            // Messages that do not parse as office notices are ignored.
            if(officeNotifyInfo == null) {
                return;
            }
            if (AppDataManager.careerAuthMessageOn) {
                if (TextUtils.equals("CAREER_VERIFY", officeNotifyInfo.getEventCode())
                        && TextUtils.equals("REJECTED", officeNotifyInfo.getVerifyStatus())) {
                    // A null or empty career name becomes "", so the posted event never carries
                    // null.
                    CareerAuditResultEvent event = new CareerAuditResultEvent(TextUtils.isEmpty(officeNotifyInfo.getCareerName()) ? "" : officeNotifyInfo.getCareerName());
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    public CareerQualiManagePresenter(ICareerQualiManageView view) {
        super(view);
        mModel = new CareerQualiManageModel();
        // Registration happens on construction, and it stays active until the owner calls
        // registerMessageListener(false).
        registerMessageListener(true);
    }

    public void doQueryCareerQualiInfo() {
        mModel.doQueryCareerQualiInfo(new OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<CareerTypeInfoVo2>> response) {
                // Order matters for the view: the main career is found and shown before the list
                // is built. Both steps read the same response data.
                findUserMainCareerInfo(response.getData());
                convertCommonItem(response.getData());
            }
        });
    }

    //撤销职业认证申请
    public void doCancelCareer(final CareerInfoVo2 item) {
        // The verify serial number is sent as a string by concatenating it with an empty string.
        mModel.doDeleteCareer("" + item.getVerifySn(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("撤销成功");
                // Re-queries so that the view's list and main career reflect the cancelled
                // application.
                doQueryCareerQualiInfo();
            }
        });
    }

    //判断使用原来的那项还是同一职业未认证通过的那项
    public CareerInfoVo judgeUseOrignalOrCopiedCareer(List<CareerInfoVo2> datas, CareerInfoVo2 careerInfoVo) {
        // Only an approved career triggers the search. For example, if datas holds an approved
        // item and a pending item with the same careerId, the pending item is converted and
        // returned. In every other case the passed item itself is converted.
        if ("APPROVED".equals(careerInfoVo.getOperatorStatus())) {//认证通过时，查找同一职业未认证通过的项
            CareerInfoVo2 waitInfoVo = null;
            for (CareerInfoVo2 child : datas) {
                if (child != null //同一职业项
                        && (child.getCareerId() == careerInfoVo.getCareerId())
                        && !"APPROVED".equals(child.getOperatorStatus())) {
                    waitInfoVo = child;
                    // The first non-approved item with the same careerId wins, and later matches
                    // are not checked.
                    break;
                }
            }
            if (waitInfoVo != null) {
                return convert(waitInfoVo);
            } else {
                return convert(careerInfoVo);
            }
        } else {
            return convert(careerInfoVo);
        }
    }

    /**
     * Copies only id, name, introduction, icon and status into a new CareerInfoVo. Other
     * CareerInfoVo2 fields are not carried over.
     */
    public CareerInfoVo convert(CareerInfoVo2 careerInfoVo2) {
        CareerInfoVo careerInfoVo = new CareerInfoVo();
        careerInfoVo.setCareerId(careerInfoVo2.getCareerId());
        careerInfoVo.setCareerName(careerInfoVo2.getCareerName());
        careerInfoVo.setIntroduce(careerInfoVo2.getIntroduce());
        careerInfoVo.setIcon(careerInfoVo2.getIcon());
        careerInfoVo.setOperatorStatus(careerInfoVo2.getOperatorStatus());
        return careerInfoVo;
    }

    public void setMainCareerInfo(CareerInfoVo2 mainCareerInfo) {
        mMainCareerInfo = mainCareerInfo;
    }

    public void registerMessageListener(boolean register) {
        if (register) {
            NIMManager.getInstance().registerMessageListener(receivedIMessageListener);
        } else {
            NIMManager.getInstance().unRegisterMessageListener(receivedIMessageListener);
        }
    }
    /**
     * Each group with items yields a header item, followed by that group's own items. The header
     * has layoutId 0, the group name, and the group id as an integer. Two groups holding 2 and 3
     * items give a list of 7 entries. Null or empty groups add nothing, so an all-empty response
     * shows an empty list.
     */
    private void convertCommonItem(List<CareerTypeInfoVo2> datas) {
        List<CareerInfoVo2> commonItems = new ArrayList<>();

        for (CareerTypeInfoVo2 itemVo : datas) {
            if (itemVo == null) {
                continue;
            }
            if (itemVo.getList() == null || itemVo.getList().size() == 0) {
                continue;
            }
            CareerInfoVo2 commonItem = new CareerInfoVo2();
            commonItem.setLayoutId(0);
            commonItem.setCareerName(itemVo.getName());
            // Integer.valueOf throws NumberFormatException when the group id string is not a whole
            // number.
            commonItem.setCareerId(Integer.valueOf(itemVo.getId()));
            commonItems.add(commonItem);
            commonItems.addAll(itemVo.getList());
        }
        operationView.showCareerNoOpenedList(commonItems);
    }

    private void findUserMainCareerInfo(List<CareerTypeInfoVo2> datas) {
        for (CareerTypeInfoVo2 itemVo : datas) {
            if (itemVo == null) {
                continue;
            }
            if (itemVo.getList() == null || itemVo.getList().size() == 0) {
                continue;
            }
            for (CareerInfoVo2 career : itemVo.getList()) {
                if(career == null) {
                    continue;
                }
                // Only the value "T" marks a main career. The break leaves just the inner loop, so
                // a "T" item in a later group replaces mMainCareerInfo and is shown again.
                if (!TextUtils.isEmpty(career.getIsMain()) && "T".equals(career.getIsMain())) {
                    mMainCareerInfo = career;
                    operationView.showMainCareerInfo(mMainCareerInfo);
                    break;
                }
            }
        }
    }
}
