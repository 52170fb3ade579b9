/*
 * Refreshable base view, generic in its list item type, that adds audio introduction controls: a
 * duration update, a start or stop animation for one anchor item, and a switch of the playing
 * indicator to a given view.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.ui.views.CareerAudioIntroduceView;

public interface ICareerMainHallView<T> extends IBaseRefreshView<T> {

    void refreshAudioDuration(int duration);

    /**
     * 播放动画显示
     */
    void showAudioIntroduceAnimation(AnchorInfoVo data, boolean isStart);

    void changeAudioIntroducePlaying(CareerAudioIntroduceView careerAudioIntroduceView, AnchorInfoVo data);
}
