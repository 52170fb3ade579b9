/*
 * Operation view that pops up a service price dialog from order setting data and a list of free
 * options, and can refresh itself.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;

import java.util.List;

public interface IOrderSettingsView extends IOperationView {

    void popupCareerServicePriceDialog(CareerOrderSettingVo data, List<CareerFreeVo> careerFreeVoList);

    void refresh();
}
