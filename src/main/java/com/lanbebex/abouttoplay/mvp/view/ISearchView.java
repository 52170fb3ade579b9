package com.lanbebex.abouttoplay.mvp.view;

import android.widget.ImageView;

import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;

/**
 * Extends IOperationView.
 */
public interface ISearchView extends IOperationView {

    String getSearchText();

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
