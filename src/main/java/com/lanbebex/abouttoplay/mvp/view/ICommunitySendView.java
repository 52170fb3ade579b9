/*
 * Operation view for composing a post. It returns the typed text, refreshes or selects photos,
 * refreshes hot topics, shows a group picker from category entries, initializes topic info, and
 * hides loading.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;

import java.util.List;

public interface ICommunitySendView extends IOperationView {

    void refreshPhotos();

    void selectedPhotos();

    String getSendText();

    void refreshNewestHotTopicsList();

    void showCommunityGroupDialog(List<CareerCategoryInfo.ListBean> dataList);

    void initTopicInfo(CommunityTopicInfo topicInfo);

    void hideLoading();
}
