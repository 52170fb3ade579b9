/*
 * Operation view that shows a banner list and a list of career categories not yet opened. Both are
 * delivered as whole lists rather than as single items.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;

import java.util.List;

public interface ICareerOpenView extends IOperationView{

    /**
     * 填充Banner 滚动视图
     * @param bannerList
     */
    void showBannersList(List<BannerInfo> bannerList);

    /**
     * 显示未开通的技能分类列表
     * @param careerList
     */
    void showCareerNoOpenedList(List<CareerInfoVo> careerList);
}
