/*
 * Carries a set of page addresses and text strings plus one boolean flag, each kept in its own
 * private field with a plain getter and setter. Nothing is computed, validated or defaulted: every
 * String stays null and the flag stays false until its setter runs.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class HtmlVo {

    /**
     * These strings are stored as given, and no check confirms that any of them is a well-formed
     * address.
     */
    private String guideInfo;
    private String playersInfo;
    private String questionInfo;
    private String sharedInfo;
    private String serviceInfo;
    private String privacyInfo;

    private String freeActivityInfo;
    private String openNoticeInfo;
    private String freeOrderImage;
    private String staticAccessInfo;// 不需要登陆获取权限的地址
    private String staticBibiAccessInfo;//必须要登陆后获取权限的地址
    private String userListUrl;//用户列表地址
    private String accountCancelUrl;//账号注销
    /**
     * The field is named isShowNewUser while its accessors are isShowNewUser() and
     * setShowNewUser(), so JavaBeans introspection sees a property called showNewUser, whereas
     * tools that read fields directly see isShowNewUser.
     */
    private boolean isShowNewUser;
    private String levelH5;

    /**
     * The two lottery fields sit apart from the others but work the same way and are null until
     * set.
     */
    private String lotteryRecordH5;//抽奖记录
    private String lotteryRuleH5;//抽奖规则

    public String getLotteryRecordH5() {
        return lotteryRecordH5;
    }

    public void setLotteryRecordH5(String lotteryRecordH5) {
        this.lotteryRecordH5 = lotteryRecordH5;
    }

    public String getLotteryRuleH5() {
        return lotteryRuleH5;
    }

    public void setLotteryRuleH5(String lotteryRuleH5) {
        this.lotteryRuleH5 = lotteryRuleH5;
    }

    public String getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    public String getPlayersInfo() {
        return playersInfo;
    }

    public void setPlayersInfo(String playersInfo) {
        this.playersInfo = playersInfo;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getSharedInfo() {
        return sharedInfo;
    }

    public void setSharedInfo(String sharedInfo) {
        this.sharedInfo = sharedInfo;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getStaticAccessInfo() {
        return staticAccessInfo;
    }

    public void setStaticAccessInfo(String staticAccessInfo) {
        this.staticAccessInfo = staticAccessInfo;
    }

    public String getPrivacyInfo() {
        return privacyInfo;
    }

    public void setPrivacyInfo(String privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

    public String getFreeActivityInfo() {
        return freeActivityInfo;
    }

    public void setFreeActivityInfo(String freeActivityInfo) {
        this.freeActivityInfo = freeActivityInfo;
    }

    public String getOpenNoticeInfo() {
        return openNoticeInfo;
    }

    public void setOpenNoticeInfo(String openNoticeInfo) {
        this.openNoticeInfo = openNoticeInfo;
    }

    public String getFreeOrderImage() {
        return freeOrderImage;
    }

    public void setFreeOrderImage(String freeOrderImage) {
        this.freeOrderImage = freeOrderImage;
    }


    public String getStaticBibiAccessInfo() {
        return staticBibiAccessInfo;
    }

    public void setStaticBibiAccessInfo(String staticBibiAccessInfo) {
        this.staticBibiAccessInfo = staticBibiAccessInfo;
    }

    public String getUserListUrl() {
        return userListUrl;
    }

    public void setUserListUrl(String userListUrl) {
        this.userListUrl = userListUrl;
    }

    /**
     * The method shares its name with the field, which Java allows because methods and fields live
     * in separate namespaces.
     */
    public boolean isShowNewUser() {
        return isShowNewUser;
    }

    /**
     * Writes the field without this., which works because the parameter name showNewUser differs
     * from the field name.
     */
    public void setShowNewUser(boolean showNewUser) {
        isShowNewUser = showNewUser;
    }

    public String getAccountCancelUrl() {
        return accountCancelUrl;
    }

    public void setAccountCancelUrl(String accountCancelUrl) {
        this.accountCancelUrl = accountCancelUrl;
    }

    public String getLevelH5() {
        return levelH5;
    }

    public void setLevelH5(String levelH5) {
        this.levelH5 = levelH5;
    }
}
