/*
 * Operation view that shows one main career item and a list of unopened career items.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;

import java.util.List;

public interface ICareerQualiManageView extends IOperationView {

    void showCareerNoOpenedList(List<CareerInfoVo2> careerInfo);

    void showMainCareerInfo(CareerInfoVo2 careerList);

}
