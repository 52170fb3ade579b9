/*
 * Loads the user's chosen scopes from the model, flattens the groups into one list with a header
 * row before each group's careers, and hands that list to the view. Setting a main scope calls the
 * model, remembers the career, posts a MyMainScopeChangedEvent and reloads the list so the flags
 * refresh.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.MyMainScopeChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MyMainScopeModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyMainScopeModel;
import com.lanbebex.abouttoplay.mvp.view.IMyMainScopeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMainScopePresenter extends BasePresenter<IMyMainScopeView> {

    private IMyMainScopeModel mModel;

    /**
     * Null until doSetMyMainScope succeeds; it is not filled from the queried list.
     */
    private CareerInfoVo2 mMainCareer;

    public MyMainScopePresenter(IMyMainScopeView view) {
        super(view);
        mModel = new MyMainScopeModel();
    }

    /**
     * 查询自己所选的领域列表
     */
    public void doQueryMyScopesList(){
        mModel.doQueryMyScopesList(new OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<CareerTypeInfoVo2>> response) {
                convertCommonItem(response.getData());
            }
        });
    }

    public void doSetMyMainScope(CareerInfoVo2 career){
        // A career already flagged T is the main one, so no request is made.
        if ("T".equals(career.getIsMain())) {
            return;
        }

        mModel.doSetMyMainScope(career.getCareerId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("设置成功");

                mMainCareer = career;
                EventBus.getDefault().post(new MyMainScopeChangedEvent(mMainCareer));
                // Reloads so the list shows the new main flag from the server.
                doQueryMyScopesList();
            }
        });
    }

    public CareerInfoVo2 getMainCareer(){
        return mMainCareer;
    }

    /**
     * 将数据分组归类
     * @param list
     */
    private void convertCommonItem(List<CareerTypeInfoVo2> list){
        List<CareerInfoVo2> tmpList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            CareerTypeInfoVo2 vo = list.get(i);

            // Null or empty groups are skipped, so no header appears without careers under it.
            if (vo == null || vo.getList() == null || vo.getList().size() == 0) {
                continue;
            }
            
            CareerInfoVo2 temp = new CareerInfoVo2();
            // A header row is a CareerInfoVo2 with layout id 0 that carries the group's name and
            // id; Integer.valueOf throws NumberFormatException if the group id is not numeric.
            temp.setLayoutId(0); // 分组标题项
            temp.setCareerName(vo.getName());
            temp.setCareerId(Integer.valueOf(vo.getId()));
            tmpList.add(temp);
            tmpList.addAll(vo.getList());
        }

        // An empty result still reaches the view, after a toast.
        if (tmpList.size() == 0) {
            operationView.showToast("暂无数据");
        }
        operationView.showMyAllScopesList(tmpList);
    }

    private List<CareerInfoVo2> filterMainScope(List<CareerInfoVo2> list) {
        CareerInfoVo2 mainScopeVo = null;
        for (CareerInfoVo2 vo : list) {
            // Removes only the first item flagged T, changing the passed list in place and
            // returning that same list.
            if (vo != null && !TextUtils.isEmpty(vo.getIsMain()) && "T".equals(vo.getIsMain())) {
                mainScopeVo = vo;
                break;
            }
        }

        if (mainScopeVo != null) {
            list.remove(mainScopeVo);
        }

        return list;
    }
}
