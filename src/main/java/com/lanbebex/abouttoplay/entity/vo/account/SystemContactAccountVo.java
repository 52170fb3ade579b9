/*
 * Pairs a contact value, kept in the field accound, with a type string; both are stored as plain
 * text with no validation.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class SystemContactAccountVo {
   private String accound;
   private String type;

   public String getAccound() {
      return accound;
   }

   public void setAccound(String accound) {
      this.accound = accound;
   }

   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }
}
