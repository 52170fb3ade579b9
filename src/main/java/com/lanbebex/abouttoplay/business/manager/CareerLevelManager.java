/*
 * Queues career-level notices for the current account and shows them one at a time by starting
 * FloatActivity. add discards notices whose "userId" entry differs from the account's id, appends
 * the rest, and then tries to show one. The isShow flag gates display: showing a notice sets it,
 * and the next queued notice appears only after setShow(false) and another popupCareerLevelDialog
 * call. release empties the queue and drops the singleton.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.app.Activity;
import android.content.Intent;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.ui.activities.common.FloatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CareerLevelManager {
    private static CareerLevelManager gInstance;
    private boolean isShow; //是否正在展示消息
    private List<OfficeNotifyVo.OfficeNotify> dataList = new ArrayList<>();

    private CareerLevelManager() { }

    public static CareerLevelManager getInstance() {
        if (gInstance == null) {
            synchronized (CareerLevelManager.class) {
                if (gInstance == null) {
                    gInstance = new CareerLevelManager();
                }
            }
        }
        return gInstance;
    }

    public void release() {
        isShow = false;
        dataList.clear();
        // After this, getInstance builds a fresh manager with an empty queue.
        gInstance = null;
    }

    public void add(Activity mContext,OfficeNotifyVo.OfficeNotify notify) {
        int userId = MainApplication.getInstance().getAccount().getUserId(); //当前用户id

        Map<String, Object> param = notify.getDataMap();
        // A missing "userId" entry counts as 0, so the notice is kept only if the account id is
        // also 0.
        int currentId = param.get("userId")==null?0:((Integer) param.get("userId")).intValue();
        if (userId != currentId) { //收到与当前非同一个id的消息，说明不是自己的消息，直接丢弃
            return;
        }

        //只弹出自己的消息
        dataList.add(notify);
        popupCareerLevelDialog(mContext);
    }

    /**
     * 修改变量
     * @param isShow
     */
    public void setShow(boolean isShow){
        this.isShow = isShow;
    }

    public synchronized void popupCareerLevelDialog(Activity mContext) {
        if(isShow)
            return;
        if (dataList==null||dataList.size()==0) {
            return;
        }

        OfficeNotifyVo.OfficeNotify notice = dataList.get(0);
        if (notice == null)
            return;

        // The head is removed before the launch, giving first-in-first-out order; each notice is
        // shown at most once.
        dataList.remove(0);//移除第一个元素

        // This stays true until setShow(false) is called, so later add calls only queue.
        isShow = true; //开始展示一个升级提示

        Intent openFloat = new Intent(mContext, FloatActivity.class);
        openFloat.putExtra("type","type_career_level_up");
        openFloat.putExtra("career_level_up", notice);

        mContext.startActivity(openFloat);
    }
}
