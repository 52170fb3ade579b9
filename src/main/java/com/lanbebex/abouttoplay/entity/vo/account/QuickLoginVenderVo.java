/*
 * Holds four string settings for a quick-login vendor, with one getter and one setter per field.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class QuickLoginVenderVo {
   /**
    * These fields start with a capital letter, and the setters assign them without "this." because
    * each parameter differs from its field only in case. Renaming a parameter to match its field
    * exactly would make the setter assign the parameter to itself.
    */
   private String KeyParam;
   private String VendorAccessId;
   private String VendorAccessSecret;
   private String VendorKey;

   public String getKeyParam() {
      return KeyParam;
   }

   public void setKeyParam(String keyParam) {
      KeyParam = keyParam;
   }

   public String getVendorAccessId() {
      return VendorAccessId;
   }

   public void setVendorAccessId(String vendorAccessId) {
      VendorAccessId = vendorAccessId;
   }

   public String getVendorAccessSecret() {
      return VendorAccessSecret;
   }

   public void setVendorAccessSecret(String vendorAccessSecret) {
      VendorAccessSecret = vendorAccessSecret;
   }

   public String getVendorKey() {
      return VendorKey;
   }

   public void setVendorKey(String vendorKey) {
      VendorKey = vendorKey;
   }
}
