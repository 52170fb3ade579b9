package com.lanbebex.abouttoplay.mvp.view;

import android.widget.ImageView;

import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;

import java.util.List;

/**
 * Extends IBaseView only.
 */
public interface IPlayersView extends IBaseView {

    /**
     * 显示下拉列表
     * @param data
     * @param nextPage
     */
    void refreshShowList(List<AnchorInfoVo> data, boolean nextPage);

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

    /**
     * 填充Banner 滚动视图
     * @param bannerList
     */
    void showBannersList(List<BannerInfo> bannerList);

    /**
     * 填充推荐板块的Banner
     */
    void showRecommendBanner(RecommendBannerInfo recommendBanner);

    /**
     * 分类下 是否有直播房间开启
     */
    boolean hasShowList();

    /**
     *  显示动画view
     */
    void showVideoAnimView(boolean showOrHide, boolean startOrStop);
}
