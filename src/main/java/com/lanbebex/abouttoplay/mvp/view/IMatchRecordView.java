/*
 * Operation view over a list of match orders. It fills the list with a refresh flag, ends refresh
 * and load more, exposes the current list, and re-requests data. It also drives an audio intro
 * animation and moves a playing indicator to an image view.
 */
package com.lanbebex.abouttoplay.mvp.view;

import android.widget.ImageView;

import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;

import java.util.List;

public interface IMatchRecordView extends IOperationView {

    void fillData(List<MatchOrderInfo> data, boolean isRefresh);

    void finishRefreshLoadMore();

    List<MatchOrderInfo> getMatchDataList();

    void refreshData();

    void showAudioIntroduceAnimation(MatchOrderInfo data, boolean b);

    void changeAudioIntroducePlaying(ImageView imageView, MatchOrderInfo data);
}
