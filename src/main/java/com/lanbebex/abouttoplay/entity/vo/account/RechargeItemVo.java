/*
 * Describes one recharge package as plain fields. These cover the asset amount and type it grants,
 * the money paid, a first-charge reward, commission and ratio values, and channel, package, sort
 * and status fields. The class has no logic: int fields default to 0 and String fields to null
 * until set.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class RechargeItemVo {
   private  int assetNum;
   private String assetType;
   private  int channelId;
   private String description;
   /**
    * The first-charge reward has its own count and type, kept apart from assetNum and assetType.
    */
   private  int firstChargeRewardNum;
   private  String firstChargeRewardType;
   private  int packageId;
   /**
    * Only stored here; nothing in this class orders items by it.
    */
   private  int sortId;
   private String status;
   /**
    * topUpCommission, topUpMoney and topUpRatio are stored independently. Nothing here checks that
    * they agree with one another or with assetNum.
    */
   private  int topUpCommission;
   private  int topUpMoney;
   private  int topUpRatio;

   public int getAssetNum() {
      return assetNum;
   }

   public void setAssetNum(int assetNum) {
      this.assetNum = assetNum;
   }

   public String getAssetType() {
      return assetType;
   }

   public void setAssetType(String assetType) {
      this.assetType = assetType;
   }

   public int getChannelId() {
      return channelId;
   }

   public void setChannelId(int channelId) {
      this.channelId = channelId;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public int getFirstChargeRewardNum() {
      return firstChargeRewardNum;
   }

   public void setFirstChargeRewardNum(int firstChargeRewardNum) {
      this.firstChargeRewardNum = firstChargeRewardNum;
   }

   public String getFirstChargeRewardType() {
      return firstChargeRewardType;
   }

   public void setFirstChargeRewardType(String firstChargeRewardType) {
      this.firstChargeRewardType = firstChargeRewardType;
   }

   public int getPackageId() {
      return packageId;
   }

   public void setPackageId(int packageId) {
      this.packageId = packageId;
   }

   public int getSortId() {
      return sortId;
   }

   public void setSortId(int sortId) {
      this.sortId = sortId;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public int getTopUpCommission() {
      return topUpCommission;
   }

   public void setTopUpCommission(int topUpCommission) {
      this.topUpCommission = topUpCommission;
   }

   public int getTopUpMoney() {
      return topUpMoney;
   }

   public void setTopUpMoney(int topUpMoney) {
      this.topUpMoney = topUpMoney;
   }

   public int getTopUpRatio() {
      return topUpRatio;
   }

   public void setTopUpRatio(int topUpRatio) {
      this.topUpRatio = topUpRatio;
   }
}
