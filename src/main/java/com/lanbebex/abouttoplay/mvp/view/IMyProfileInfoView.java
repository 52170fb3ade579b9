package com.lanbebex.abouttoplay.mvp.view;

import android.widget.RelativeLayout;

import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;

/**
 * Has the same two audio methods as IMyProfileView but extends only IBaseView.
 */
public interface IMyProfileInfoView extends IBaseView {

    /**
     * 显示动画特效
     *
     * @param isStart       true 为开启动画 false 为关闭动画
     */
    void showAudioIntroduceAnimation(ScopeInfo careerInfo, boolean isStart);

    /**
     * 暂停其他录音特效隐藏，显示点击播放特效
     *
     * @param recordLLy RelativeLayout
     * @param careerInfo  数据模型
     */
    void changeAudioIntroducePlaying(RelativeLayout recordLLy, ScopeInfo careerInfo);

}
