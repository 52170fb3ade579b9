/*
 * Holds an app upgrade check result: flags for hiding, forcing and offering the upgrade, an MD5
 * value, release text, a download URL and a version string, two browse counters and a skip flag.
 * Every field is plain storage; no method here compares versions or checks the MD5.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class AppUpgradeInfoVo {

    /**
     * androidHide : false
     * isForce : false
     * isUpgrade : true
     * md5Value : string
     * upgradeContent : string
     * upgradeUrl : string
     */

    private boolean androidHide;
    /**
     * isForce and isUpgrade are read through isIsForce and isIsUpgrade, keeping the whole field
     * name after the is prefix.
     */
    private boolean isForce;
    private boolean isUpgrade;
    /**
     * Kept as a string; nothing here computes it or compares it with a file.
     */
    private String md5Value;
    private String upgradeContent;
    private String upgradeUrl;
    private String appVersion;
    /**
     * Counters start at 0 and every boolean starts false until set.
     */
    private int browseHomePageTimes;
    private int browseSkillTimes;
    private boolean skip;

    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean isIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isAndroidHide() {
        return androidHide;
    }

    public void setAndroidHide(boolean androidHide) {
        this.androidHide = androidHide;
    }

    public int getBrowseHomePageTimes() {
        return browseHomePageTimes;
    }

    public void setBrowseHomePageTimes(int browseHomePageTimes) {
        this.browseHomePageTimes = browseHomePageTimes;
    }

    public int getBrowseSkillTimes() {
        return browseSkillTimes;
    }

    public void setBrowseSkillTimes(int browseSkillTimes) {
        this.browseSkillTimes = browseSkillTimes;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }



}
