package com.lanbebex.abouttoplay.mvp.view;

import android.widget.ImageView;

import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;

import java.util.List;

/**
 * Extends IBaseView only. Refresh methods are declared here directly.
 */
public interface IScopeSubCategoryView extends IBaseView {

    /**
     * Same parameter shape as IRefreshView.refreshData with the element type fixed, but no
     * IRefreshView inheritance.
     */
    void refreshShowList(List<AnchorInfoVo> data,boolean clear);

    /**
     * 显示动画特效
     *
     * @param flag       true 为开启动画 false 为关闭动画
     */
    void showAudioIntroduceAnimation(AnchorInfoVo anchorInfo, boolean flag);

    /**
     * 暂停其他录音特效隐藏，显示点击播放特效
     *
     * @param downLoadImg ImageView
     * @param anchorInfo  数据模型
     */
    void changeAudioIntroducePlaying(ImageView downLoadImg, AnchorInfoVo anchorInfo);

    void finishRefresh();
}
