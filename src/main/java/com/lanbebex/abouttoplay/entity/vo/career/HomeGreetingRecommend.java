/*
 * Groups the three lists of the home recommend page: daily greetings, free playmates as
 * FreeOrderPlaymateItem entries and recommended careers as CareerInfoVo2 entries. No list is
 * initialised, so each getter returns null until its setter runs, and each setter keeps the passed
 * list reference rather than a copy.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.DailyGreetingsVo;
import com.lanbebex.abouttoplay.entity.vo.activity.FreeOrderPlaymateItem;

import java.util.List;

/**
 * 首页 推荐页面
 **/
public class HomeGreetingRecommend {
    /** 每日问候集合 */
    private List<DailyGreetingsVo> everyDayGreeting;
    /** 免费陪玩（首页上新）*/
    private List<FreeOrderPlaymateItem> freePlayerList;
    /** 推荐当前用户所属用户下的主题  */
    private List<CareerInfoVo2> recommendCareer;

    public List<DailyGreetingsVo> getEveryDayGreeting() {
        return everyDayGreeting;
    }

    public void setEveryDayGreeting(List<DailyGreetingsVo> everyDayGreeting) {
        this.everyDayGreeting = everyDayGreeting;
    }

    public List<FreeOrderPlaymateItem> getFreePlayerList() {
        return freePlayerList;
    }

    public void setFreePlayerList(List<FreeOrderPlaymateItem> freePlayerList) {
        this.freePlayerList = freePlayerList;
    }

    public List<CareerInfoVo2> getRecommendCareer() {
        return recommendCareer;
    }

    public void setRecommendCareer(List<CareerInfoVo2> recommendCareer) {
        this.recommendCareer = recommendCareer;
    }
}
