/*
 * Groups three parts of one response: a BannerList object, a list of ProgramInfo entries and a
 * list of TopList entries. Each TopList entry pairs a userId with a lastUpdateTime. All getters
 * return the stored references unchanged.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import java.util.List;

public class HotLiveInfo {

    /**
     * Holds a whole BannerList rather than its entries, so the banners sit one level deeper,
     * reached through getBannerList().getShuffling().
     */
    private BannerList bannerList;
    private List<ProgramInfo> liveList;
    /**
     * Any of the three parts may be null on its own; nothing here requires all of them to be
     * present together.
     */
    private List<TopList> topList;

    public BannerList getBannerList() {
        return bannerList;
    }

    public void setBannerList(BannerList bannerList) {
        this.bannerList = bannerList;
    }

    public List<ProgramInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<ProgramInfo> liveList) {
        this.liveList = liveList;
    }

    public List<TopList> getTopList() {
        return topList;
    }

    public void setTopList(List<TopList> topList) {
        this.topList = topList;
    }

    public static class TopList {

        private int userId;
        /**
         * Kept as an int with no unit fixed in this class; an unset value reads 0.
         */
        private int lastUpdateTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(int lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
