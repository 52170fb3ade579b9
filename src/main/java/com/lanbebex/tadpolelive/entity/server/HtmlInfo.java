/*
 * Holds twenty-four String values, most named as URLs or rule pages, each with one getter and one
 * setter that pass the value through unchanged. There is no validation, defaulting or derived
 * logic, so a value reads as null until its setter runs, and empty or malformed strings are kept
 * as given. Fields and accessors are interleaved in no fixed order; Java resolves fields by class
 * scope, so a getter may appear above the field it returns.
 */
package com.lanbebex.tadpolelive.entity.server;

public class HtmlInfo {

    /**
     * Held as text like every other field here, with no numeric parsing or format check.
     */
    private String serviceQQ;
    private String transferUrl;
    private String rankUrl;
    private String pkRankRuleUrl;
    private String loveTeamRule;
    private String redPacketRule;
    private String blindBoxRule;
    private String aboutUs;
    private String commonProblems;
    private String suggestUrl;
    private String userProtocolUrl;
    private String privacy;
    private String staticUrl;
    private String royalUrl;
    private String activityUrl;
    private String hostUrl;
    private String weekRuleUrl;
    /**
     * Separate from transferUrl; setting one leaves the other untouched.
     */
    private String activityTransferUrl;
    private String welfareUrl;
    /**
     * Distinct from redPacketRule; the two are read and written through separate accessor pairs.
     */
    private String redPackedUrl;

    public String getVoiceLoveTeamRule() {
        return voiceLoveTeamRule;
    }

    public void setVoiceLoveTeamRule(String voiceLoveTeamRule) {
        this.voiceLoveTeamRule = voiceLoveTeamRule;
    }

    /**
     * This and the three fields after it are declared below their own accessors; like the others
     * they stay null until set.
     */
    private String voiceLoveTeamRule;

    public String getVoiceBlindBoxRule() {
        return voiceBlindBoxRule;
    }

    public void setVoiceBlindBoxRule(String voiceBlindBoxRule) {
        this.voiceBlindBoxRule = voiceBlindBoxRule;
    }

    private String voiceBlindBoxRule;

    public String getVoiceStarRule() {
        return voiceStarRule;
    }

    public void setVoiceStarRule(String voiceStarRule) {
        this.voiceStarRule = voiceStarRule;
    }

    private String voiceStarRule;

    public String getTopRankH5() {
        return topRankH5;
    }

    public void setTopRankH5(String topRankH5) {
        this.topRankH5 = topRankH5;
    }

    private String topRankH5;



    /**
     * The accessors from here on do not follow the field order, but each field above has exactly
     * one getter and one setter.
     */
    public String getTransferUrl() {
        return transferUrl;
    }

    public void setTransferUrl(String transferUrl) {
        this.transferUrl = transferUrl;
    }
    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getRoyalUrl() {
        return royalUrl;
    }

    public void setRoyalUrl(String royalUrl) {
        this.royalUrl = royalUrl;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getSuggestUrl() {
        return suggestUrl;
    }

    public void setSuggestUrl(String suggestUrl) {
        this.suggestUrl = suggestUrl;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getWeekRuleUrl() {
        return weekRuleUrl;
    }

    public void setWeekRuleUrl(String weekRuleUrl) {
        this.weekRuleUrl = weekRuleUrl;
    }

    public String getActivityTransferUrl() {
        return activityTransferUrl;
    }

    public void setActivityTransferUrl(String activityTransferUrl) {
        this.activityTransferUrl = activityTransferUrl;
    }

    public String getWelfareUrl() {
        return welfareUrl;
    }

    public void setWelfareUrl(String welfareUrl) {
        this.welfareUrl = welfareUrl;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getCommonProblems() {
        return commonProblems;
    }

    public void setCommonProblems(String commonProblems) {
        this.commonProblems = commonProblems;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }


    public String getRedPackedUrl() {
        return redPackedUrl;
    }

    public void setRedPackedUrl(String redPackedUrl) {
        this.redPackedUrl = redPackedUrl;
    }

    public String getPkRankRuleUrl() {
        return pkRankRuleUrl;
    }

    public void setPkRankRuleUrl(String pkRankRuleUrl) {
        this.pkRankRuleUrl = pkRankRuleUrl;
    }

    public String getLoveTeamRule() {
        return loveTeamRule;
    }

    public void setLoveTeamRule(String loveTeamRule) {
        this.loveTeamRule = loveTeamRule;
    }

    public String getRedPacketRule() {
        return redPacketRule;
    }

    public void setRedPacketRule(String redPacketRule) {
        this.redPacketRule = redPacketRule;
    }

    public String getBlindBoxRule() {
        return blindBoxRule;
    }

    public void setBlindBoxRule(String blindBoxRule) {
        this.blindBoxRule = blindBoxRule;
    }
}
