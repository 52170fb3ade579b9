/*
 * Wraps an IM SDK message together with the OfficeNotify content it carries, so a notification row
 * can show the parsed fields and still reach the raw message. OfficeNotify extends CustomMessage
 * and holds a careerId and careerName, a verifySn, verifyStatus, reason and verifyMsg, verifyTime
 * and sendTime, an icon, a verifyVideo, a uri, a title and content. All members are plain getters
 * and setters with no checks or conversions.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.lanbebex.abouttoplay.entity.vo.message.CustomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.Serializable;

public class OfficeNotifyVo implements Serializable {
    /**
     * Null until a caller sets it. The two fields are set separately, and nothing checks that
     * officeNotify was taken from this message.
     */
    private IMMessage message;
    private OfficeNotify officeNotify;

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public OfficeNotify getOfficeNotify() {
        return officeNotify;
    }

    public void setOfficeNotify(OfficeNotify officeNotify) {
        this.officeNotify = officeNotify;
    }

    public static class OfficeNotify extends CustomMessage {
        /**
         * careerId is an int here, a String in CareerBasicInfoVo and an Integer in
         * CareerCategoryInfo.ListBean, so matching ids across these types needs a conversion. An
         * unset value reads as 0.
         */
        private int careerId;
        /**
         * A long, so values beyond the int range fit. It reads 0 when not set.
         */
        private long verifySn;
        private String content;
        /**
         * Kept as a string, so callers compare text values rather than numbers or enum constants.
         */
        private String verifyStatus;
        private String careerName;
        private String icon;
        private String verifyVideo;
        private String uri;
        private String title;
        private String verifyTime;
        private String sendTime;
        private String reason;
        private String verifyMsg;

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }

        public long getVerifySn() {
            return verifySn;
        }

        public void setVerifySn(long verifySn) {
            this.verifySn = verifySn;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getCareerName() {
            return careerName;
        }

        public void setCareerName(String careerName) {
            this.careerName = careerName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getVerifyVideo() {
            return verifyVideo;
        }

        public void setVerifyVideo(String verifyVideo) {
            this.verifyVideo = verifyVideo;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVerifyTime() {
            return verifyTime;
        }

        public void setVerifyTime(String verifyTime) {
            this.verifyTime = verifyTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getVerifyMsg() {
            return verifyMsg;
        }

        public void setVerifyMsg(String verifyMsg) {
            this.verifyMsg = verifyMsg;
        }
    }
}
