/*
 * Carries the fields of an order-match-success message: the match id, the grab user id, a display
 * image, the nickname, the service count, the score and a voice introduction. It is a plain bean
 * of getters and setters with no logic, and each numeric field reads as 0 until it is set.
 */
package com.lanbebex.abouttoplay.entity.vo.message;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, its stream id is computed from the class
 * shape. Adding, removing or retyping a field therefore stops objects written earlier from being
 * read back.
 */
public class OrderMatchSuccessMessage implements Serializable {
        // "matchId": "",     //约单ID
        private int matchId;
        /**
         * Kept as an int, so a message that omits it leaves 0.
         */
        private int grabUserId;
        // "showImage": "",    //主页展示图片
        private String showImage;
        // "nickName": "",    //昵称
        private String nickName;
        // "serviceNum": "",   //服务单数
        private int serviceNum;
        // "serviceScore": "", //服务评分
        private float serviceScore;
        // "voiceIntroduce": "", //语音介绍
        private String voiceIntroduce;

        public int getMatchId() {
                return matchId;
        }

        public void setMatchId(int matchId) {
                this.matchId = matchId;
        }

        public int getGrabUserId() {
                return grabUserId;
        }

        public void setGrabUserId(int grabUserId) {
                this.grabUserId = grabUserId;
        }

        public String getShowImage() {
                return showImage;
        }

        public void setShowImage(String showImage) {
                this.showImage = showImage;
        }

        public String getNickName() {
                return nickName;
        }

        public void setNickName(String nickName) {
                this.nickName = nickName;
        }

        public int getServiceNum() {
                return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
                this.serviceNum = serviceNum;
        }

        public float getServiceScore() {
                return serviceScore;
        }

        public void setServiceScore(float serviceScore) {
                this.serviceScore = serviceScore;
        }

        public String getVoiceIntroduce() {
                return voiceIntroduce;
        }

        public void setVoiceIntroduce(String voiceIntroduce) {
                this.voiceIntroduce = voiceIntroduce;
        }
}
