/*
 * Holds three status strings for a user's social relation: attention, black and message status,
 * each stored and returned as given. They are free text rather than an enum, so callers must
 * compare them as strings.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class UserSocialInfoVo {
   private String attentionStatus;
   private String blackStatus;
   private String msgStatus;

   public String getAttentionStatus() {
      return attentionStatus;
   }

   public void setAttentionStatus(String attentionStatus) {
      this.attentionStatus = attentionStatus;
   }

   public String getBlackStatus() {
      return blackStatus;
   }

   public void setBlackStatus(String blackStatus) {
      this.blackStatus = blackStatus;
   }

   public String getMsgStatus() {
      return msgStatus;
   }

   public void setMsgStatus(String msgStatus) {
      this.msgStatus = msgStatus;
   }
}
