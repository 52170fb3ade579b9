/*
 * Carries hot search label texts and the most popular playmates as AnchorInfoVo entries; both
 * lists start null and are stored by reference, so callers should null-check them before
 * iterating.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;

import java.util.List;

/**
 * 热搜标签和陪玩师集合
 **/
public class HotSearchLabelsAndPlaymates {
    /** 热搜标签 */
    private List<String> searchTextList;
    /** 最热陪玩师  */
    private List<AnchorInfoVo> mostPopularList;

    public List<String> getSearchTextList() {
        return searchTextList;
    }

    public void setSearchTextList(List<String> searchTextList) {
        this.searchTextList = searchTextList;
    }

    public List<AnchorInfoVo> getMostPopularList() {
        return mostPopularList;
    }

    public void setMostPopularList(List<AnchorInfoVo> mostPopularList) {
        this.mostPopularList = mostPopularList;
    }
}
