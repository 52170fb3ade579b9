/*
 * Mutable serializable holder pairing a list of BannerInfo items with a list of ranking entries,
 * each entry carrying only an avatar string.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import java.io.Serializable;
import java.util.List;

public class RecommendBannerInfo implements Serializable {
    private List<BannerInfo> appIndexRecommend;
    private List<RankingListBean> rankingList;

    /**
     * Returns the stored list itself, or null if never set, so a caller's changes to it show in
     * this object.
     */
    public List<BannerInfo> getAppIndexRecommend() {
        return appIndexRecommend;
    }

    public void setAppIndexRecommend(List<BannerInfo> appIndexRecommend) {
        this.appIndexRecommend = appIndexRecommend;
    }

    public List<RankingListBean> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<RankingListBean> rankingList) {
        this.rankingList = rankingList;
    }

    /**
     * Static nested, so it can be built without an enclosing instance; it holds one avatar string.
     */
    public static class RankingListBean implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
