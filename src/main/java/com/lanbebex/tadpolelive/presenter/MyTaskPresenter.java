/*
 * Drives a task screen whose mode is fixed at construction as "newer", "daily" or "sign": initData
 * picks the matching list query, and each successful response is pushed to the view through
 * fillData. In "sign" mode the fetched SignTaskData is kept in mSignTaskData. Every entry gets
 * layout type 2, and an extra layout-type-3 item is appended when a week award exists. doSaveMend,
 * setTodaySigned and isMendTask all read that stored list, so they depend on the sign query having
 * returned first. doTask routes a tapped task either to award collection or, in sign mode, to a
 * make-up sign-in prompt.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.model.MyTaskModel;
import com.lanbebex.tadpolelive.model.imodel.IMyTaskModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IMyAnchorView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.UMManager;

public class MyTaskPresenter extends BasePresenter<IMyAnchorView>{

    /**
     * Normalized to "" so null never reaches the TextUtils.equals checks; isCommonTask treats
     * every value except "sign" as a common task.
     */
    private String mType = "";
    private IMyTaskModel mModel;
    /**
     * Overwritten on every sign-list response, even one without data, and read by the make-up and
     * today-signed logic below.
     */
    private SignTaskData mSignTaskData;

    public MyTaskPresenter(IMyAnchorView operationView, String type){
        super(operationView);
        mModel = new MyTaskModel();
        mType = TextUtils.isEmpty(type) ? "" : type;
    }

    /**
     * 获取数据
     */
    public void initData(){
        // Any type other than these three loads nothing.
        if(TextUtils.equals("newer", mType)){
            doQueryNewerTaskList();
        } else if(TextUtils.equals("daily", mType)){
            doQueryDailyTaskList();
        } else if(TextUtils.equals("sign", mType)){
            doQueryDailySignTaskList();
        }
    }

    /**
     * 新手任务列表
     */
    private void doQueryNewerTaskList(){
        mModel.doQueryNewerTaskList(new OnResponseListener<ApiResponse<TaskData>>() {
            @Override
            public void onSuccessResponse(ApiResponse<TaskData> response) {
                // Only non-null data whose list passes CheckParamUtil.checkParam reaches the view;
                // otherwise the view is left as it was.
                if(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList())){
                    operationView.fillData(response.getData(), "");
                }
            }
        });
    }

    /**
     * 每日任务列表
     */
    private void doQueryDailyTaskList(){
        mModel.doQueryDailyTaskList(new OnResponseListener<ApiResponse<TaskData>>() {
            @Override
            public void onSuccessResponse(ApiResponse<TaskData> response) {
                if(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList())){
                    operationView.fillData(response.getData(), "");
                }
            }
        });
    }


    /**
     * 每日签到列表
     */
    private void doQueryDailySignTaskList(){
        mModel.doQueryDailySignTaskList(new OnResponseListener<ApiResponse<SignTaskData>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SignTaskData> response) {
                // Stored before the check, so a response without data leaves this null; isMendTask
                // then returns 0 and setTodaySigned does nothing.
                mSignTaskData = response.getData();
                if(mSignTaskData != null && CheckParamUtil.checkParam(mSignTaskData.getList())){

                    // Layout types are set before the summary item is appended, so the appended
                    // item keeps type 3 instead of being turned into 2.
                    setTaskLayout(mSignTaskData);
                    appendSignAwardItem(mSignTaskData);
                    operationView.fillData(mSignTaskData, "");
                }
            }
        });
    }

    /**
     * 签到
     */
    public void doSign(OnResponseListener<Boolean> listener){
        // The caller's listener is called, with true, only from this success path.
        mModel.doSign(new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("签到成功");
                listener.onSuccessResponse(true);
            }
        });
    }

    /**
     * 补签
     */
    public void doSaveMend(TaskData.Task task){
        // num ends as the 1-based position of task, matched by identity (==), so task should be an
        // object taken from mSignTaskData's list; for the third entry the request sends "3".
        int num = 0;
        for(TaskData.Task itemTask : mSignTaskData.getList()){
            num ++;
            if(itemTask == task){
                break;
            }
        }
        // The week award id falls back to 0 when the sign data has no week block.
        mModel.doSaveMend(task.getAwardId(), mSignTaskData.getWeek() == null ? 0 : mSignTaskData.getWeek().getAwardId(), num + "", new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // After a make-up sign-in the account is re-queried, the task is marked GRANT
                // locally and only that single task is pushed to the view.
                AppDataManager.getInstance().doQueryAccountInfo(null);
                operationView.showToast("补签成功");
                task.setStatus("GRANT");
                operationView.fillData(task, "");
                UMManager.onEvent("tongji_21", "完成补签数");
            }
        });
    }

    /**
     * 领取奖励
     */
    public void doReceiveAward(TaskData.Task task){
        // Regular awards are claimed by award serial number, while the royal path below uses the
        // award id.
        mModel.doReceiveAward(task.getAwardSn(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("领取成功");
                task.setStatus("GRANT");
                operationView.fillData(task, "");
            }
        });
    }

    /**
     * 领取皇家奖励
     */
    private void doRoyalReceiveAward(TaskData.Task task){
        mModel.doRoyalReceiveAward(task.getAwardId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("领取成功");
                task.setStatus("GRANT");
                operationView.fillData(task, "");
            }
        });
    }


    /**
     * 执行任务
     */
    public void doTask(TaskData.Task task){
        if(isCommonTask()){
            // In common modes a missing mobile number blocks any claim: the view receives a
            // DialogUtil tagged "phone" instead.
            if(TextUtils.isEmpty(KDApplicationOptions.getInstance().getAccount().getMobile())){
                operationView.fillData(new DialogUtil(), "phone");
                return;
            }

            // Only tasks in status "UNGRANT" are claimed; condition "ROYAL" selects the royal
            // endpoint.
            if(TextUtils.equals("UNGRANT", task.getStatus())){
                if(TextUtils.equals(task.getCondition(), "ROYAL")) {
                    doRoyalReceiveAward(task);
                }
                else {
                    doReceiveAward(task);
                }
            }
        } else {
            // In sign mode only result 1, a missed past day, prompts the make-up dialog; today's
            // entry (2) does nothing here.
            if(isMendTask(task) == 1){
                operationView.fillData(task, "sign");
            }
        }
    }

    /**
     * 是否是普通任务
     */
    public boolean isCommonTask(){
        return !TextUtils.equals("sign", mType);
    }

    /**
     * 设置当天任务为已签到
     */
    public void setTodaySigned(){
        if(mSignTaskData == null){
            return;
        }
        // getToday is a 1-based day position: with today 3, the third list entry becomes GRANT.
        mSignTaskData.setIsSign("T");
        int num = 0;
        for(TaskData.Task task : mSignTaskData.getList()){
            num ++;
            if(num == mSignTaskData.getToday()){
                task.setStatus("GRANT");
            }
        }
    }

    /**
     * 是否是补签任务 1是补签任务，2是今天的任务，0不是
     */
    public int isMendTask(TaskData.Task task){
        if(mSignTaskData == null || mSignTaskData.getList() == null || mSignTaskData.getList().size() == 0){
            return 0;
        }

        // index becomes the 1-based position of the first entry with the same award id; e.g. a
        // match on entry 2 with today 4 and status INACTIVE returns 1.
        int index = 0;
        for(TaskData.Task itemTask : mSignTaskData.getList()){
            index ++;
            if(task.getAwardId() == itemTask.getAwardId()){
                break;
            }
        }

        // Only INACTIVE tasks qualify: before today means a missed day (1), equal means today (2),
        // later days fall through to 0.
        if(index != 0 && TextUtils.equals("INACTIVE", task.getStatus())){
            if(index < mSignTaskData.getToday()){
                return 1;
            } else if(index == mSignTaskData.getToday()){
                return 2;
            }

        }
        return 0;
    }

    public SignTaskData getSignTaskData(){
        return mSignTaskData;
    }

    /**
     * Layout type 2 marks each day entry for the view; a null or empty list is left untouched.
     */
    private void setTaskLayout(SignTaskData signTaskData){
        if(signTaskData == null || signTaskData.getList() == null || signTaskData.getList().size() == 0){
            return;
        }

        // 签到项布局
        for(TaskData.Task task : signTaskData.getList()){
            task.setLayoutType(2);
        }
    }

    /**
     * The blank layout-type-3 item is added at the end, so the 1-based day positions used by
     * isMendTask and setTodaySigned stay the same.
     */
    private void appendSignAwardItem(SignTaskData signTaskData){
        if(signTaskData.getWeek() != null){
            // 底部签到奖励项布局
            TaskData.Task task = new TaskData.Task();
            task.setLayoutType(3);
            signTaskData.getList().add(task);
        }
    }
}
