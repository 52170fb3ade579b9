package com.lanbebex.abouttoplay.mvp.view;

import android.widget.RelativeLayout;

import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;

/**
 * Extends IOperationView, and adds order prompts to the audio methods.
 */
public interface IMyProfileView extends IOperationView {

    /**
     * 删除语音动画特效
     * @param recordLLy 父控件
     * @param nextCareerInfo
     */
    void changeAudioIntroducePlaying(RelativeLayout recordLLy, ScopeInfo nextCareerInfo);

    /**
     * 显示语音介绍特效
     * @param scopeInfo 传入当前CareerInfo
     * @param isStart 开启播放或者停止
     */
    void showAudioIntroduceAnimation(ScopeInfo scopeInfo, boolean isStart);

    void showFreeOrderToast();

    void showPayOrder(boolean b);

    void setOrderTip(String msg);

}
