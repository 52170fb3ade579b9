/*
 * Operation view that displays a whole list of career items at once.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;

import java.util.List;

public interface IMyMainScopeView extends IOperationView {

    void showMyAllScopesList(List<CareerInfoVo2> careerList);

}
