/*
 * Carries a single flag that tells whether the account's password has been set; it defaults to
 * false.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class PasswordSettedVo {
   private boolean passwordHasSet;

   public boolean isPasswordHasSet() {
      return passwordHasSet;
   }

   public void setPasswordHasSet(boolean passwordHasSet) {
      this.passwordHasSet = passwordHasSet;
   }
}
